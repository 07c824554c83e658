package com.telsaria.mandarin.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 数据库建立类
 */
public class CipherDbHelper extends OrmLiteSqliteOpenHelper {


    // 数据库版本
    public final static int databaseVersion = 1;

    /**
     * Instantiates a new cipher DB helper.
     *
     * @param context      the Context
     * @param databaseName the database file name
     * @param password     the database password
     */
    public CipherDbHelper(Context context, String databaseName, String password) {
        // The password goes to the SQLCipher-backed helper, which opens the database with it. Null
        // selects the default cursor factory. onUpgrade runs only after databaseVersion is raised
        // above 1.
        super(context, databaseName, password, null, databaseVersion);
    }

    /**
     * 数据库首次创建时调用
     */
    @Override
    public void onCreate(final SQLiteDatabase database, final ConnectionSource connectionSource) {

    }

    /**
     * 当应用程序的数据库发生变化的时候,此方法被调用
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final ConnectionSource connectionSource,
                          final int oldVersion, final int newVersion) {

    }
}
