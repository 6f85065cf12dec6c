/*
 * SQLiteOpenHelper for a local database that holds one userinfo table of user id, name and URI
 * strings. The short constructors default the file name, and one of them also defaults the schema
 * version. deleteDatabase always removes the file named by DB_NAME, even if a different name was
 * passed to the four-argument constructor.
 */
package com.prilalor.lib.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBRongCloudUserInfo extends SQLiteOpenHelper {
    private final static String DB_NAME = "userInfo.db";
    private final static int VERSION = 1;

    public DBRongCloudUserInfo(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DBRongCloudUserInfo(Context cxt) {
        this(cxt, DB_NAME, null, VERSION);
    }

    /**
     * A version higher than the one stored in the file makes SQLiteOpenHelper call onUpgrade the
     * next time the database is opened.
     */
    public DBRongCloudUserInfo(Context cxt, int ver) {
        this(cxt, DB_NAME, null, ver);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The row id is an auto-incrementing primary key. userId has no unique constraint, so
        // nothing in the schema stops the same user from being inserted twice.
        String sql = "create table userinfo(id integer primary key autoincrement,"
                + "userId varchar(100),"
                + "userName varchar(100),"
                + "userUri varchar(250))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Returns false when no file by that name exists or it could not be deleted.
     */
    public boolean deleteDatabase(Context context) {
        return context.deleteDatabase(DB_NAME);
    }

}
