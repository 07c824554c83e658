/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase. SQLCipher's AAR is served, but
 * its native library is built for Android's own C library and cannot load on this JVM. This
 * stand-in hands on to android.database.sqlite.SQLiteDatabase and does no encryption: the password
 * is accepted and not used.
 */
package net.sqlcipher.database;

import java.io.File;

public class SQLiteDatabase {

    /** Creates cursors for queries; handed on to Android's factory of the same name. */
    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, factory));
    }

    /** The Android database that this one hands on to. */
    public android.database.sqlite.SQLiteDatabase getAndroidDatabase() {
        return database;
    }
}
