/*
 * Loads a user's profile from the server with a user name and password, copies it into a
 * PersonalInfo and returns that through an ActionCallBack. getUserInfo records the UserInfo and
 * callback, prepares the shared PersonalInfo, cancels any unfinished earlier task and starts a
 * BaseAsyncTask that calls RequestApi.getUserInfo. The anonymous callback refers to info and
 * mActionCallBack, which here resolve to the method parameters that shadow the fields. Each task
 * therefore uses the credentials and callback passed with its own call.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.PersonalInfo;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.bean.response.UserInfoResult;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;
import com.veltanex.channel.util.ToastUtil;

public class GetUserInfoControl extends BaseControl {

	public GetUserInfoControl(Context context) {
		super(context);
		if (Boolean.FALSE) {
			// Never runs, because Boolean.FALSE unboxes to false.
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * One instance is reused across calls. Success overwrites its fields and hands the same object
	 * to the callback, so a result a caller kept earlier changes after a later successful load.
	 */
	private PersonalInfo mPersonalInfo;
	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mGetUserInfoTask;
	private UserInfo mUserInfo;

	public void getUserInfo(UserInfo info, ActionCallBack mActionCallBack) {
		this.mUserInfo = info;
		this.mActionCallBack = mActionCallBack;
		// Created once per control. The password is set on every call, so it always belongs to
		// the UserInfo of this call.
		if (mPersonalInfo == null) {
			mPersonalInfo = new PersonalInfo();
		}
		mPersonalInfo.setPassword(info.getPassword());
		// An unfinished earlier load is handed to onCancel before the task field is replaced.
		cancelUserInfoTask();

		mGetUserInfoTask = new BaseAsyncTask(mContext, new RequestCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public void onPreExecute() {
			}

			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					// Name and password come from the captured info parameter, the same object
					// whose password was copied into mPersonalInfo above.
					return RequestApi.getUserInfo(UserInfoResult.class, info.getUserName(), info.getPassword());
				} catch (Exception e) {
					// Any exception becomes this fixed message, and the cause is dropped.
					throw new BaseYLException("数据加载失败");
				}
			}

			@Override
			public void onResponse(int resultCode, String message, Object data) {
				if (resultCode == BaseAsyncTask.RESULT_SUCCESS) {
					UserInfoResult result = (UserInfoResult) data;
					if (result != null) {
						// On state "1", seven profile fields are copied over the shared object;
						// VIP level comes from user_rank and next-level points from max_points.
						if (result.getState().equals("1")) {
							mPersonalInfo.setUsername(result.getUser_name());
							mPersonalInfo.setBindPhone(result.getUser_phone());
							mPersonalInfo.setIntegral(result.getIntegral());
							mPersonalInfo.setExperience(result.getExperience());
							mPersonalInfo.setVipLevle(result.getUser_rank());
							mPersonalInfo.setNextLevlePoints(result.getMax_points());
							mPersonalInfo.setRankImage(result.getRank_image());
							// This is the callback passed with this call, not the field, because
							// the parameter shadows it.
							if (mActionCallBack != null) {
								mActionCallBack.onActionResult(1, mPersonalInfo);
							}
						} else {
							// Each failure path (other state, null result, failed task) toasts the
							// task's message, or a fixed text if it is empty, then reports code 2
							// with null.
							if (TextUtils.isEmpty(message)) {
								ToastUtil.showToast(mContext, "数据加载失败， 请重试！", Toast.LENGTH_SHORT);
							} else {
								ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
							}

							if (mActionCallBack != null) {
								mActionCallBack.onActionResult(2, null);
							}
						}
					} else {
						if (TextUtils.isEmpty(message)) {
							ToastUtil.showToast(mContext, "数据加载失败， 请重试！", Toast.LENGTH_SHORT);
						} else {
							ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
						}

						if (mActionCallBack != null) {
							mActionCallBack.onActionResult(2, null);
						}
					}
				} else {
					if (TextUtils.isEmpty(message)) {
						ToastUtil.showToast(mContext, "数据加载失败， 请重试！", Toast.LENGTH_SHORT);
					} else {
						ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
					}
					if (mActionCallBack != null) {
						mActionCallBack.onActionResult(2, null);
					}
				}
			}
		});
		// When hasHoneycomb() is true, the task runs on the shared thread pool; otherwise plain
		// execute() is used.
		if (TelephoneUtil.hasHoneycomb()) {
			mGetUserInfoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mGetUserInfoTask.execute();
		}
	}

	public void cancelUserInfoTask() {
		if (mGetUserInfoTask != null
				&& mGetUserInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetUserInfoTask.onCancel();
		}
	}

}
