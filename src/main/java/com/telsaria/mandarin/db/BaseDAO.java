/*
 * Gives each entity type the same create, update, query and delete helpers over the ORMLite Dao
 * that a subclass returns from getDAO. Every method catches SQLException, prints its stack trace
 * and then either does nothing or returns null, so callers get no exception and must check for
 * null.
 */
package com.telsaria.mandarin.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDAO<T> {

    public abstract Dao<T, String> getDAO() throws SQLException;

    /**
     * 新增、更新
     *
     * @param t 数据对象
     */
    public void addOrUpdate(T t) {
        try {
            // Inserts the object when no row has its id; otherwise updates that row.
            getDAO().createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有对象
     *  按照id的ASC排序
     * @return 数据列表
     */
    public List<T> queryForAllAscByID() {
        try {
            return getDAO().queryBuilder().orderBy("ID", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a SQLException, so null means the query failed, while an empty list
        // means there were no rows.
        return null;
    }

    /**
     * 按ID查询
     *
     * @param id 对象ID
     * @return 查询到的对象，出错时为null
     */
    public T queryById(String id) {
        try {
            return getDAO().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除
     *
     * @param entity 数据对象
     */
    public void delete(T entity) {
        try {
            getDAO().delete(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按ID删除
     *
     * @param id 对象ID
     */
    public void delete(String id) {
        try {
            // Loads the row by id first and then deletes the loaded object, so this costs two
            // database calls through getDAO.
            getDAO().delete(getDAO().queryForId(id));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
