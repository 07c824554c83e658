/*
 * Maps one row of the ORMLite "term" table to an object, one annotated field per column, with id
 * as the primary key. TermDao queries these rows by catid, by fav and by a substring of zh. The
 * fav column is an int flag, and TermDao treats the value 1 as a favourite.
 */
package com.telsaria.mandarin.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 词条 表类
 */
@DatabaseTable(tableName = "term")
public class Term {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@DatabaseField(columnName = "id", id = true)
	private int id;

	@DatabaseField(columnName = "fdetail")
	private int fdetail;

	/**
	 * 类别id
	 */
	@DatabaseField(columnName = "catid")
	private int catId;

	/**
	 * 子类别
	 */
	@DatabaseField(columnName = "subcat")
	private String subcat;

	/**
	 * 中文
	 */
	@DatabaseField(columnName = "zh")
	private String zh;

	/**
	 * 拼音
	 */
	@DatabaseField(columnName = "py")
	private String py;

	/**
	 * 英文翻译
	 */
	@DatabaseField(columnName = "en")
	private String en;

	/**
	 * 音频文件名
	 */
	@DatabaseField(columnName = "audio")
	private String audio;

	/**
	 * 是否收藏
	 */
	@DatabaseField(columnName = "fav")
	private int fav;

	/**
	 * 构造函数
	 */
	public Term() {
		// ORMLite builds each Term it reads from a row through this no-argument constructor, then
		// fills in the fields.
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getFdetail() {
		return fdetail;
	}

	public void setFdetail(int fdetail) {
		this.fdetail = fdetail;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getSubcat() {
		return subcat;
	}

	public void setSubcat(String subcat) {
		this.subcat = subcat;
	}

	public String getZh() {
		return zh;
	}

	public void setZh(String zh) {
		this.zh = zh;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	/**
	 * This returns the value loaded with the row. TermDao.setTermFav updates the column with raw
	 * SQL, so a Term loaded earlier keeps its old value until it is read again.
	 */
	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}
}
