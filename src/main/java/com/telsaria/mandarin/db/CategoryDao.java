package com.telsaria.mandarin.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.telsaria.mandarin.bean.Category;

import java.sql.SQLException;
import java.util.List;

/**
 * 分类对应的Dao
 *
 */
public class CategoryDao extends BaseDAO<Category> {

    // instance对象
    private static CategoryDao instance;

    // 禁用的构造方法
    private CategoryDao() {
    }

    // 获取唯一实例
    public static synchronized CategoryDao getInstance() {
        // getInstance is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new CategoryDao();
        }
        return instance;
    }

    @Override
    public Dao<Category, String> getDAO() throws SQLException {
        // Fetched from DBManager on each call; no Dao is kept here.
        return DBManager.getInstance().getDAO(Category.class);
    }

    /**
     * 获取所有的分类
     *
     */
    public List<Category> getCategoryList() {
        // Null when the query fails; an empty list when the table has no rows.
        List<Category> categories = null;
        try {
            QueryBuilder<Category, String> queryBuilder = getDAO().queryBuilder();
            queryBuilder.orderBy("ID", true);
            categories = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categories;
    }


    /**
     * The loop leaves category set to the last row returned, so if several rows match, the last
     * one's name is returned. No matching row, or a failed query, gives null.
     */
    public String getCatNameByCatId(int catId){
        List<Category> list =null;
        Category category = null;
        try {
            QueryBuilder<Category, String> queryBuilder = getDAO().queryBuilder();
            queryBuilder.where().eq("id", catId);
            list = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for(int i = 0; list != null && i<list.size(); i++){
            category = list.get(i);
        }
        return category == null ? null : category.getName();
    }


}
