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

    private static DBHelper dbHelper = null;

    private AndroidConnectionSource connectionSource;

    /**
     * The first call fixes the Context; later calls ignore their argument and return the same
     * instance.
     */
    public static DBHelper getInstance(Context paramContext) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(paramContext);
        }
        return dbHelper;
    }

    public DBHelper(Context paramContext) {
        // The folder that context.getDatabasePath uses, so the helper opens this copy; created here
        // if absent.
        File localFile = paramContext.getDatabasePath(DB_NAME).getParentFile();
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        File jhPath = new File(localFile, DB_NAME); // 数据库文件
        // Copies from assets only when the file is missing, so an existing database, including its
        // fav values, is never replaced by the bundled one.
        if (!jhPath.exists()) {
            try {
                loadFile(paramContext, jhPath);// 加载文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The copied asset must already be encrypted with this same password, or SQLCipher cannot
        // open it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(jhPath, "YOUR_DB_PASSWORD", null);
        connectionSource = new AndroidConnectionSource(db);
    }



    /**
     * 从asset中复制数据库文件
     *
     * @param paramContext 上下文
     * @param jhPath       文件路径
     */
    public static void loadFile(Context paramContext, File jhPath) throws IOException {

        try (InputStream localInputStream = paramContext.getAssets().open(
                    DB_NAME);
             FileOutputStream localFileOutputStream = new FileOutputStream(
                    jhPath)) {
            Log.i("test", "fos=" + localFileOutputStream);
            Log.i("file", "jhPath=" + jhPath);

            // read returns -1 at end of stream, so the loop stops there; each pass writes only the
            // i bytes actually read.
            byte[] arrayOfByte = new byte[1024];
            int i;
            while ((i = localInputStream.read(arrayOfByte)) > 0) {
                Log.i("test", "得到");
                localFileOutputStream.write(arrayOfByte, 0, i);
            }

            localFileOutputStream.flush();

        } catch (IOException localIOException) {
            localIOException.printStackTrace();
            // A partial copy is removed, so the next start copies the asset again.
            jhPath.delete();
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
        // Returns null when no connection source exists, so callers must check the result.
        if (connectionSource != null) {
            return DaoManager.createDao(connectionSource, classType);
        }
        return null;

    }
}
