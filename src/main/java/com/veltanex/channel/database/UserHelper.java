/*
 * Holds the current user in static fields and drives the login flow. autoLogin looks for saved
 * credentials, first from an external content provider and then from the local user table. It then
 * either logs in behind a loading dialog or opens the login dialog. The login overloads only open
 * that dialog, prefilled either from the table or from the caller.
 */
package com.veltanex.channel.database;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.control.LoginControl;
import com.veltanex.channel.manager.DialogManager;

public class UserHelper {

	public UserHelper() {
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * Static and unsynchronized, so there is one value per process, shared by every caller and
	 * thread.
	 */
	private static UserInfo userInfo = null;
	private static UserInfo deepUserInfo = null;



	public static UserInfo getUserInfo() {
		return userInfo;
	}

	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}

	public static UserInfo getDeepUserInfo() {
		return deepUserInfo;
	}

	public static void setDeepUserInfo(UserInfo info) {
		deepUserInfo = info;
	}

	public static void autoLogin(final Activity activity){
		String userName = null;
		String password = null;
		try {
			Uri uri = Uri.parse("content://com.ylong196/info");
			// Rows are sorted newest first, so the first row holds the most recent credentials.
			// The username column is read here, not the account column.
			Cursor cursor = activity.getContentResolver().query(uri, null, null, null, "last_login_time desc");
			if (null != cursor && cursor.moveToFirst()) {
				userName = cursor.getString(cursor.getColumnIndex(UserInfoDao.USER_NAME));
				password = cursor.getString(cursor.getColumnIndex(UserInfoDao.PASSWORD));
			}
			if (null != cursor) {
				cursor.close();
			}

			// Falls back to the local table when there is no cursor, no row, or an empty name or
			// password. Any exception in this block is printed, and the values found so far are
			// kept.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)){
				UserInfoDao userInfoDao = new UserInfoDao(activity);
				UserInfo userInfo = userInfoDao.getLastLoginUserInfo();
				userName = userInfo.getAccount();
				password = userInfo.getPassword();
				userInfoDao.closeDataBase();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)){
			Dialog loadingDialog = DialogManager.getInstance().showLoadingDialog(activity, "登录中...");
			final LoginControl mLoginControl = new LoginControl(activity);
			final String mName = userName;
			final String mPass = password;
			// mName and mPass are final copies so the callback can prefill the login dialog when
			// the result code is anything other than 1.
			mLoginControl.login(userName, password, new ActionCallBack(){
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}

				@Override
				public void onActionResult(int resultCode, Object data) {
					DialogManager.getInstance().closeLoadingDialog();
					if (resultCode != 1){
						DialogManager.getInstance().showLoginDialog(activity,mName,mPass);
					}
				}
			});

			// Dismissing the loading dialog cancels the login task through mLoginControl.
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(AntilazyLoad.class);
					}
				}

				@Override
				public void onDismiss(DialogInterface dialog) {
					mLoginControl.cancelTask();
					DialogManager.getInstance().closeLoadingDialog();
				}
			});
		}else{
			// No usable credentials were found, so the login dialog opens with both fields blank.
			DialogManager.getInstance().showLoginDialog(activity,"","");
		}

	}

	public static void login(Context mContext){
		UserInfoDao mUserDao = new UserInfoDao(mContext);
		// On an empty table this is a fresh UserInfo, so the dialog gets whatever its getters
		// return for an unset account and password.
		UserInfo mInfo = mUserDao.getLastLoginUserInfo();
		mUserDao.closeDataBase();
		DialogManager.getInstance().showLoginDialog(mContext,mInfo.getAccount(),mInfo.getPassword());
	}

	public static void login(Context mContext, String userName, String password){
		DialogManager.getInstance().showLoginDialog(mContext,userName,password);
	}
}
