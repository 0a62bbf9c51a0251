/*
 * Reads saved login accounts and an app introduction record from the existing SDK database through
 * the shared OldDataBaseHelper. Both queries open the readable database, walk a raw cursor by
 * column name and close it. They return null or an empty list when the database is not open or has
 * no rows. closeDataBase ends the DAO's life: it closes both handles and the helper and drops the
 * reference, so it must be the last call on an instance.
 */
package com.veltanex.channel.database.old;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.AppInformation;
import com.veltanex.channel.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class OldUserInfoDao {

    private OldDataBaseHelper dbHelper;

    public static final String TABLE_NAME = "user_login_info";
    public static final String TABLE_APPINFO = "user_introduction";

    public static final String COLUMN_APPINFO_INTRODUCTION = "introduction";
    public static final String COLUMN_APPINFO_SOUCEID = "sourceid";
    public static final String COLUMN_APPINFO_OTHER = "other";

    public static final String COLUMN_USER_NAME = "username";
    public static final String COLUMN_PASS_WORD = "password";
    public static final String COLUMN_IS_REMBER_PASS = "is_rember_pass";
    public static final String COLUMN_IS_AUTO_LOGIN = "is_auto_login";
    public static final String COLUMN_TOKEN = "token";
    //账号登录时间
    public static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";
    //token时间
    public static final String COLUMN_TOKEN_TIME = "token_time";

    public OldUserInfoDao(Context context) {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        dbHelper = OldDataBaseHelper.getInstance(context);
    }

     /**
      * Every row overwrites appNode, so with several rows only the last one is returned; with no
      * rows the result stays null.
      */
     public AppInformation searchAPPInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
         AppInformation appNode = null;
        if (db != null && db.isOpen()) {
            String sql = "select  *  from " + TABLE_APPINFO;
            Cursor cursor = db.rawQuery(sql,
                     null);
            if(cursor != null){
                 while (cursor.moveToNext()){
                     appNode = new AppInformation();
                     appNode.setIntroduction(cursor.getString(cursor.getColumnIndex(COLUMN_APPINFO_INTRODUCTION)));
                     appNode.setSouceid(cursor.getString(cursor.getColumnIndex(COLUMN_APPINFO_SOUCEID)));
                     appNode.setOther(cursor.getString(cursor.getColumnIndex(COLUMN_APPINFO_OTHER)));
                 }
                cursor.close();
             }
         }
         return appNode;
     }

    public List<UserInfo> getUserInfoList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<UserInfo> list = new ArrayList<UserInfo>();
        if (db != null && db.isOpen()) {
            // Ascending order puts the account with the oldest last_login_time first and the most
            // recently used account last.
            String sql = "SELECT * FROM " + TABLE_NAME + "  ORDER BY "+ COLUMN_LAST_LOGIN_TIME + "  ASC;";
            Cursor cursor = db.rawQuery(sql,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    UserInfo user = new UserInfo();
                    user.setUserName(cursor.getString(cursor
                            .getColumnIndex(COLUMN_USER_NAME)));
                    // The account is filled from the username column, since no separate account
                    // column is read.
                    user.setAccount(user.getUserName());
                    user.setPassword(cursor.getString(cursor
                            .getColumnIndex(COLUMN_PASS_WORD)));
                    list.add(user);
                }
                cursor.close();
            }
        }
        return list;
    }

    public void closeDataBase() {
        // Both handles are fetched before closing; getWritableDatabase opens the database if it is
        // not already open, only for it to be closed again just below.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteDatabase db2 = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.close();
        }
        if (db2.isOpen()) {
            db2.close();
        }
        dbHelper.close();
        // With dbHelper null, any later query on this instance throws NullPointerException, so a
        // new DAO has to be built instead.
        dbHelper = null;
    }
}
