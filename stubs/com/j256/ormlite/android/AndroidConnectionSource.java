/*
 * Stand-in for ORMLite's SQLCipher build of com.j256.ormlite.android.AndroidConnectionSource, which
 * no registry here serves: a connection source over a (stand-in) SQLCipher database. It hands on
 * to the served ormlite-android's AndroidDatabaseConnection and SqliteAndroidDatabaseType, over the
 * Android database behind it.
 */
package com.j256.ormlite.android;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import net.sqlcipher.database.SQLiteDatabase;

public class AndroidConnectionSource extends BaseConnectionSource {

    private static final Logger logger = LoggerFactory.getLogger(AndroidConnectionSource.class);

    private final DatabaseType databaseType = new SqliteAndroidDatabaseType();
    private final AndroidDatabaseConnection connection;
    private boolean open = true;

    public AndroidConnectionSource(SQLiteDatabase database) {
        connection = new AndroidDatabaseConnection(database.getAndroidDatabase(), true);
    }

    @Override
    public DatabaseConnection getReadOnlyConnection(String tableName) {
        return getReadWriteConnection(tableName);
    }

    @Override
    public DatabaseConnection getReadWriteConnection(String tableName) {
        DatabaseConnection saved = getSavedConnection();
        return saved != null ? saved : connection;
    }

    @Override
    public void releaseConnection(DatabaseConnection connection) {
    }

    @Override
    public boolean saveSpecialConnection(DatabaseConnection connection) throws java.sql.SQLException {
        return saveSpecial(connection);
    }

    @Override
    public void clearSpecialConnection(DatabaseConnection connection) {
        clearSpecial(connection, logger);
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public void closeQuietly() {
        close();
    }

    @Override
    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    @Override
    public boolean isOpen(String tableName) {
        return open;
    }

    @Override
    public boolean isSingleConnection(String tableName) {
        return true;
    }
}
