package com.telsaria.mandarin.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 分类 表类
 */
@DatabaseTable(tableName = "category")
public class Category {

	/**
	 * id
	 */
	@DatabaseField(columnName = "id", id = true)
	private int id;

	/**
	 * 分类名称
	 */
	@DatabaseField(columnName = "name")
	private String name;

	/**
	 * 构造函数
	 */
	public Category() {
		// ORMLite needs a no-argument constructor to build Category objects from query rows.
		super();
	}

	public String getName() {
		return name;
	}
}
