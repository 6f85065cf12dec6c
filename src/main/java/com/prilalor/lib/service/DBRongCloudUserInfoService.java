/*
 * Caches chat user profiles (id, name and portrait URI) in a local SQLite table "userinfo" through
 * the DBRongCloudUserInfo helper. Each data method is synchronized on the service instance: it
 * opens the database, runs one statement and closes it, so calls on one instance do not overlap.
 * Portrait URIs are stored as text and parsed back into Uri when read.
 */
package com.prilalor.lib.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.prilalor.lib.common.DBRongCloudUserInfo;

import io.rong.imlib.model.UserInfo;

/**
 * @ClassName DBRongCloudUserInfoService
 * @Description 数据库操作
 */
public class DBRongCloudUserInfoService
{
    /**
     * Created by whichever constructor is used, and it supplies every database handle opened
     * below.
     */
    DBRongCloudUserInfo helper = null;
    /**
     * 上下文
     */
    private Context cxt;

    public DBRongCloudUserInfoService(Context cxt)
    {
        this.cxt = cxt;
        this.helper = new DBRongCloudUserInfo(cxt);
    }

    /**
     * Passes the given schema version through to the helper.
     */
    public DBRongCloudUserInfoService(Context cxt, int version)
    {
        this.cxt = cxt;
        this.helper = new DBRongCloudUserInfo(cxt, version);
    }

    /**
     * 数据表插数据
     */
    public synchronized void insertData(UserInfo userInfo)
    {
        // No duplicate check, so inserting an existing userId adds another row. A missing portrait
        // is stored as null.
        String sql = "insert into userinfo (userId,userName,userUri)values(?,?,?)";
        SQLiteDatabase sd = helper.getWritableDatabase();
        sd.execSQL(sql, new Object[] { userInfo.getUserId(), userInfo.getName(),
                userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString() });
        sd.close();
    }

    /**
     * 数据表数据查询
     */
    public synchronized UserInfo selectData(String userId)
    {
        // If duplicate rows exist for the id, the loop keeps the last one read; no match returns
        // null.
        SQLiteDatabase sd = helper.getWritableDatabase();
        String[] columns = new String[] { "userId", "userName", "userUri" };
        String selection = "userId=?";
        String[] str = new String[] { userId };
        Cursor cursor = sd.query("userinfo", columns, selection, str, null, null, null);
        UserInfo userInfo = null;
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                String getuserId = cursor.getString(cursor.getColumnIndex("userId"));
                String getuserName = cursor.getString(cursor.getColumnIndex("userName"));
                String getuserUri = cursor.getString(cursor.getColumnIndex("userUri"));
                // A null portrait column stays null instead of being parsed.
                userInfo = new UserInfo(getuserId, getuserName, getuserUri == null ? null : Uri.parse(getuserUri));
            }
            cursor.close();
            sd.close();
        }
        else
        {
            cursor.close();
            sd.close();
        }
        return userInfo;
    }

    /**
     * 删除数据
     */
    public synchronized void deleteData(String userId)
    {
        SQLiteDatabase sd = helper.getWritableDatabase();
        String whereClause = "userId=?";
        String[] whereArgs = { userId };
        // Removes every row with this id, including duplicates left by insertData.
        sd.delete("userinfo", whereClause, whereArgs);
        sd.close();

    }

    /**
     * 更新数据
     */
    public synchronized void updateData(UserInfo userInfo)
    {
        // Only name and portrait are written; a missing portrait is stored as null. An unknown
        // userId changes nothing and inserts no row.
        SQLiteDatabase sd = helper.getWritableDatabase();
        String tableName = "userinfo";
        ContentValues values = new ContentValues();
        values.put("userName", userInfo.getName());
        values.put("userUri", userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString());
        String whereClause = "userId=?";
        String[] whereArgs = { userInfo.getUserId() };
        sd.update(tableName, values, whereClause, whereArgs);
        sd.close();

    }

    /**
     * Drops the whole database through the helper and returns the helper's result.
     */
    public boolean deleDBRongCloud()
    {
        return helper.deleteDatabase(cxt);
    }

}
