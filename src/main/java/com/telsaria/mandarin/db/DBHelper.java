/*
 * Copies the bundled mandarin.db from the app assets into the app's database folder when no copy
 * exists there yet. It then opens that file with SQLCipher and wraps it in an ORMLite
 * AndroidConnectionSource. getDao then builds Daos for entity classes on that one connection. The
 * copy must finish before the open, because opening a missing file creates a new, empty database.
 */
package com.telsaria.mandarin.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 从asset文件读取数据库文件
 *
 */
public class DBHelper {
    /**
     * 数据库存储路径
     */
    public static final String DB_DIR = "/data/data/com.telsaria.mandarin/databases/";
    /**
     * 数据库文件名称
     */
    public static final String DB_NAME = "mandarin.db";

    /**
     * getInstance creates this lazily and keeps it. The constructor is public, so other code can
     * still create separate instances.
     */
    private static DBHelper dbHelper = null;

    private AndroidConnectionSource connectionSource;

    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    public DBHelper(Context context) {
        // The folder that context.getDatabasePath uses, so the helper opens this copy; created here
        // if absent.
        File dbDir = context.getDatabasePath(DB_NAME).getParentFile();
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        File dbFile = new File(dbDir, DB_NAME); // 数据库文件
        // The asset is copied only when the file is missing, so an existing database file is kept
        // as it is on later starts.
        if (!dbFile.exists()) {
            try {
                loadFile(context, dbFile);// 加载文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If the copy failed and the file was deleted, this creates an empty database at the same
        // path.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, "YOUR_DB_PASSWORD", null);
        connectionSource = new AndroidConnectionSource(db);
    }



    /**
     * 从asset中复制数据库文件
     *
     * @param context 上下文
     * @param dbFile  文件路径
     */
    public static void loadFile(Context context, File dbFile) throws IOException {

        // try-with-resources closes both streams, even when the copy fails partway through.
        try (InputStream is = context.getAssets().open(
                    DB_NAME);
             FileOutputStream fos = new FileOutputStream(
                    dbFile)) {
            Log.i("test", "fos=" + fos);
            Log.i("file", "dbFile=" + dbFile);

            byte[] buffer = new byte[1024];
            int i;
            // read returns -1 at the end of the asset, which stops the loop. For example, a
            // 2500-byte asset is written as chunks of 1024, 1024 and 452 bytes.
            while ((i = is.read(buffer)) > 0) {
                Log.i("test", "得到");
                fos.write(buffer, 0, i);
            }

            fos.flush();

        } catch (IOException ex) {
            ex.printStackTrace();
            // A partial copy is removed, so the next start copies the asset again.
            dbFile.delete();
        }
    }

    /**
     * 获取指定实体类的Dao
     *
     * @param classType 实体类
     * @return Dao对象，连接不存在时为null
     * @throws Exception 创建Dao失败
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> classType) throws Exception {
        if (connectionSource != null) {
            // DaoManager caches the Dao it creates for each class on a connection, so repeated
            // calls for the same class reuse it.
            return DaoManager.createDao(connectionSource, classType);
        }
        return null;

    }
}
