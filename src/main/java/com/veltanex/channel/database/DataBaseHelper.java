/*
 * Opens the SQLite database at version 1 and, on first creation, builds the user table from
 * UserInfoDao's schema string.
 */
package com.veltanex.channel.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ylwl.fixpatch.AntilazyLoad;

/**
 * 数据库helper
 */
public class DataBaseHelper extends SQLiteOpenHelper {
	private static final int version = 1;

	private static final String DATABASE_NAME = "YLSDK_SY.db";

	public DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, version);
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(UserInfoDao.CREATE_TABLE_SQL);
	}




	/**
	 * There are no upgrade steps, so raising version without adding code here leaves an existing
	 * table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
