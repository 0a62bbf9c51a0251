/*
 * Reads and writes saved accounts in the User_info table through a DataBaseHelper whose database
 * sits in the folder chosen by DatabaseContext. Passwords pass through DesUtil.encode on every
 * write and DesUtil.decode on every read. Each instance owns its helper: create one, run the calls
 * you need, then call closeDataBase, after which the instance can't be used again.
 */
package com.veltanex.channel.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.util.DesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 用户表操作
 */
public class UserInfoDao {

	/**
	 * Set once in the constructor and nulled by closeDataBase; every other method dereferences it.
	 */
	private DataBaseHelper mDataBaseHelper;

	public UserInfoDao(Context context){
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
		mDataBaseHelper = new DataBaseHelper(new DatabaseContext(context));
	}
	public static final String TABLE_NAME = "User_info";
	public static final String ACCOUNT = "account";
	public static final String USER_ID = "userid";
	public static final String USER_NAME = "username";
	public static final String PASSWORD = "password";
	public static final String IMG = "img";
	public static final String TELE = "tele";
	public static final String TOKEN = "token";
	public static final String LAST_LOGIN_TIME = "last_login_time";


	/**
	 * account is unique and not null, so the table holds at most one row per account, and password
	 * must be non-null too. last_login_time is text, so ordering by it is string ordering.
	 */
	public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + "(id integer primary key autoincrement," +
			ACCOUNT + " text not null," +
			PASSWORD + " text not null," +
			USER_NAME + " text," +
			USER_ID + " text," +
			IMG + " text," +
			TELE + " text," +
			TOKEN + " text," +
			LAST_LOGIN_TIME + " text, " + "unique(" + ACCOUNT + "));";

	/**
	 * Returns every row in the order the query yields them, without sorting; an empty table gives
	 * an empty list.
	 */
	public ArrayList<UserInfo> getUserInfoList(){
		// 获取实例
		SQLiteDatabase db= mDataBaseHelper.getReadableDatabase();
		ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
		// 第一个参数String:表名
		// 第二个参数String[]:要查询的列名
		// 第三个参数String:查询条件
		// 第四个参数String[]:查询条件的参数
		// 第五个参数String:对查询的结果进行分组
		// 第六个参数String:对分组的结果进行限制
		// 第七个参数String:对查询的结果进行排序
		Cursor mCursor = db.query(TABLE_NAME,null,null,null,null,null,null);
		while (mCursor.moveToNext()){
			UserInfo userInfo = new UserInfo();
			userInfo.setUserId(mCursor.getString(mCursor.getColumnIndex(USER_ID)));
			userInfo.setAccount(mCursor.getString(mCursor.getColumnIndex(ACCOUNT)));
			userInfo.setUserName(mCursor.getString(mCursor.getColumnIndex(USER_NAME)));
			userInfo.setPassword(DesUtil.decode(mCursor.getString(mCursor.getColumnIndex(PASSWORD))));
			userInfo.setImg(mCursor.getString(mCursor.getColumnIndex(IMG)));
			userInfo.setTele(mCursor.getString(mCursor.getColumnIndex(TELE)));
			userInfo.setToken(mCursor.getString(mCursor.getColumnIndex(TOKEN)));
			userInfo.setLastLoginTime(mCursor.getString(mCursor.getColumnIndex(LAST_LOGIN_TIME)));
			userInfoList.add(userInfo);
		}
		mCursor.close();
		return userInfoList;
	}

	public UserInfo getLastLoginUserInfo(){
		// 获取实例
		SQLiteDatabase db= mDataBaseHelper.getReadableDatabase();
		ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
		// 第一个参数String:表名
		// 第二个参数String[]:要查询的列名
		// 第三个参数String:查询条件
		// 第四个参数String[]:查询条件的参数
		// 第五个参数String:对查询的结果进行分组
		// 第六个参数String:对分组的结果进行限制
		// 第七个参数String:对查询的结果进行排序
		Cursor mCursor = db.query(TABLE_NAME,null,null,null,null,null,null);
		while (mCursor.moveToNext()){
			UserInfo userInfo = new UserInfo();
			userInfo.setAccount(mCursor.getString(mCursor.getColumnIndex(ACCOUNT)));
			userInfo.setUserId(mCursor.getString(mCursor.getColumnIndex(USER_ID)));
			userInfo.setUserName(mCursor.getString(mCursor.getColumnIndex(USER_NAME)));
			userInfo.setPassword(DesUtil.decode(mCursor.getString(mCursor.getColumnIndex(PASSWORD))));
			userInfo.setImg(mCursor.getString(mCursor.getColumnIndex(IMG)));
			userInfo.setTele(mCursor.getString(mCursor.getColumnIndex(TELE)));
			userInfo.setToken(mCursor.getString(mCursor.getColumnIndex(TOKEN)));
			userInfo.setLastLoginTime(mCursor.getString(mCursor.getColumnIndex(LAST_LOGIN_TIME)));
			userInfoList.add(userInfo);
		}
		mCursor.close();

		// Ascending string order puts the latest last_login_time at the end. For example, times
		// "17" and "42" sort to ["17", "42"], and the "42" row is returned. Rows with no time
		// compare as "" and sort first.
		if (userInfoList.size() > 1){
			Collections.sort(userInfoList, new Comparator<UserInfo>() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}

				@Override
				public int compare(UserInfo one, UserInfo two) {
					String oneTime = TextUtils.isEmpty(one.getLastLoginTime())?"":one.getLastLoginTime();
					String twoTime = TextUtils.isEmpty(two.getLastLoginTime())?"":two.getLastLoginTime();
					return oneTime.compareTo(twoTime);
				}
			});
		}

		if (userInfoList.size() > 0){
			try {
				// A clone is returned so the caller gets its own object. If cloning is refused, it
				// falls back to the two-argument UserInfo constructor built from the same row.
				return (UserInfo) userInfoList.get(userInfoList.size() - 1).clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return new UserInfo(userInfoList.get(userInfoList.size()-1),true);
			}
		}else {
			// An empty table gives a fresh UserInfo rather than null, so callers can call getters
			// without a null check.
			return new UserInfo();
		}


	}



	public void insert(UserInfo userInfo) {
		// Null input or a blank account is ignored without any write.
		if (null == userInfo || TextUtils.isEmpty(userInfo.getAccount())){
			return;
		}
		// 获取实例
		SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
		// 创建ContentValues对象，把相应的数据以键值对的形式put进去
		ContentValues values = new ContentValues();
		// Deleting the old row first makes this a full replace: every column takes the new value,
		// nulls included, and the row gets a new id. For example, saving account "a" with a null
		// token clears the token stored earlier for "a".
		db.delete(TABLE_NAME,ACCOUNT+"=?",new String[]{userInfo.getAccount()});
		values.put(ACCOUNT,userInfo.getAccount());
		values.put(USER_ID,userInfo.getUserId());
		values.put(USER_NAME, userInfo.getUserName());
		values.put(PASSWORD, DesUtil.encode(userInfo.getPassword()));
		values.put(IMG,userInfo.getImg());
		values.put(TELE,userInfo.getTele());
		values.put(TOKEN,userInfo.getToken());
		values.put(LAST_LOGIN_TIME,userInfo.getLastLoginTime());

		// 第一个参数String:表名
		// 第二个参数String:相当于null
		// 第三个参数ContentValues:表示拥有数据的ContentValues
		// 插入数据
		db.insert(TABLE_NAME, null, values);
		values.clear();
	}


	/**
	 * Inserts only when the account is absent, and then writes every field. For an existing
	 * account, only the username and password are overwritten; token, image, phone, user id and
	 * login time are kept.
	 */
	public void insertOldData(UserInfo userInfo) {
		if (null == userInfo || TextUtils.isEmpty(userInfo.getAccount())){
			return;
		}
		// 获取实例
		SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();

		Cursor mCursor = db.query(TABLE_NAME,null,ACCOUNT + "=?",new String[]{userInfo.getAccount()},null,null,null);
		if (mCursor.getCount() < 1){
			ContentValues values = new ContentValues();
			values.put(ACCOUNT,userInfo.getAccount());
			values.put(USER_ID,userInfo.getUserId());
			values.put(USER_NAME, userInfo.getUserName());
			values.put(PASSWORD, DesUtil.encode(userInfo.getPassword()));
			values.put(IMG, userInfo.getImg());
			values.put(TELE, userInfo.getTele());
			values.put(TOKEN, userInfo.getToken());
			values.put(LAST_LOGIN_TIME,userInfo.getLastLoginTime());
			db.insert(TABLE_NAME, null, values);
			values.clear();
		}else{
			ContentValues values = new ContentValues();
			values.put(USER_NAME, userInfo.getUserName());
			values.put(PASSWORD, DesUtil.encode(userInfo.getPassword()));
			db.update(TABLE_NAME,values,ACCOUNT + "=?",new String[]{userInfo.getAccount()});
			values.clear();
		}
		mCursor.close();
	}


	/**
	 * Partial update: only non-empty fields are written, so a blank field never clears a stored
	 * value. For example, info with account "a" and only a new token changes just the token of row
	 * "a". Nothing is added if the account has no row.
	 */
	public void updata(UserInfo info) {
		// 获取实例
		SQLiteDatabase db = mDataBaseHelper.getWritableDatabase();
		if (null == info || TextUtils.isEmpty(info.getAccount())){
			return;
		}
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(info.getPassword())){
			values.put(PASSWORD, DesUtil.encode(info.getPassword()));
		}
		if (!TextUtils.isEmpty(info.getUserName())){
			values.put(USER_NAME, info.getUserName());
		}

		if (!TextUtils.isEmpty(info.getImg())){
			values.put(IMG,info.getImg());
		}

		if (!TextUtils.isEmpty(info.getTele())){
			values.put(TELE,info.getTele());
		}

		if (!TextUtils.isEmpty(info.getUserId())){
			values.put(USER_ID,info.getUserId());
		}

		if (!TextUtils.isEmpty(info.getToken())){
			values.put(TOKEN,info.getToken());
		}

		if (!TextUtils.isEmpty(info.getLastLoginTime())){
			values.put(LAST_LOGIN_TIME,info.getLastLoginTime());
		}

		db.update(TABLE_NAME,values,ACCOUNT + "=?",new String[]{info.getAccount()});
		values.clear();
	}


	public void deleteByName(String account) {
		// 获取实例
		SQLiteDatabase db= mDataBaseHelper.getWritableDatabase();
		// account is unique, so this removes at most one row.
		db.delete(TABLE_NAME,ACCOUNT+"=?",new String[]{account});
	}

	/**
	 * Keeps only the given account: when the table has any row, every row with a different account
	 * is deleted. For example, rows a, b and c with account "b" leave only b, and an account not
	 * in the table empties it.
	 */
	public void removeToOnlyOne(String account) {
		SQLiteDatabase db  = mDataBaseHelper.getWritableDatabase();
		Cursor mCursor = db.query(TABLE_NAME,null,null,null,null,null,null);
		if (mCursor.moveToLast()){
			db.delete(TABLE_NAME,ACCOUNT + "!=?", new String[]{account});
		}
		mCursor.close();
	}


	public void closeDataBase(){
		// Both handles are fetched and closed, then the helper itself. Nulling the field means any
		// later call on this instance throws a NullPointerException.
		SQLiteDatabase mdb = mDataBaseHelper.getReadableDatabase();
		SQLiteDatabase mdb2 = mDataBaseHelper.getWritableDatabase();
		if(mdb.isOpen())
		{
			mdb.close();
		}
		if(mdb2.isOpen())
		{
			mdb2.close();
		}
		mDataBaseHelper.close();
		mDataBaseHelper = null;
	}
}
