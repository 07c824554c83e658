package com.telsaria.mandarin.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Holds the app's open database: init opens it through CipherDbHelper, and the Dao classes fetch
 * their ORMLite Dao here.
 */
public class DBManager {

    private static DBManager instance;

    private final CipherDbHelper helper;

    private DBManager(Context context, String databaseName, String password) {
        helper = new CipherDbHelper(context, databaseName, password);
    }

    /**
     * 初始化数据库, 在 SharedPrefers.initDatabaseFile 之后调用
     */
    public static void init(Context context, String databaseName, String password) {
        instance = new DBManager(context, databaseName, password);
    }

    public static DBManager getInstance() {
        return instance;
    }

    /**
     * 获取指定实体类的Dao
     */
    public <T> Dao<T, String> getDAO(Class<T> clazz) throws SQLException {
        return helper.getDao(clazz);
    }
}
