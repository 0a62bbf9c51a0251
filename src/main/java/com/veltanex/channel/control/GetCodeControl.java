/*
 * Asks the server to send a verification code to a phone number and reports the result through an
 * ActionCallBack, showing a toast on every outcome. getCode stores the phone and the callback in
 * fields, cancels any unfinished earlier task, then starts a BaseAsyncTask that calls
 * RequestApi.getCode and reads the GetVerifyResponse in onResponse. Both values are read from the
 * fields only when used. A later getCode call can therefore change which number a still-pending
 * task sends or which callback it notifies.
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
import com.veltanex.channel.bean.response.GetVerifyResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;
import com.veltanex.channel.util.ToastUtil;

public class GetCodeControl extends BaseControl {

	public GetCodeControl(Context context) {
		super(context);
		// Never runs, because Boolean.FALSE unboxes to false.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	/**
	 * Written by each getCode call and read in doInBackground, not captured from the method
	 * argument.
	 */
	private String phone;
	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	/**
	 * 获取操作验证码
	 *
	 * @param phone
	 * @param mActionCallBack
	 */
	public void getCode(String phone, ActionCallBack mActionCallBack) {
		this.phone = phone;
		this.mActionCallBack = mActionCallBack;

		// Any unfinished earlier request is handed to onCancel before the task field is replaced.
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask(mContext, new RequestCallBack() {
			{
				if (Boolean.FALSE) {
					System.out.println(AntilazyLoad.class);
				}
			}

			@Override
			public Object doInBackground() throws BaseYLException {

				try {
					// The phone comes from the field at background time, so it reflects the most
					// recent getCode call.
					return RequestApi.getCode(GetVerifyResponse.class, GetCodeControl.this.phone);
				} catch (Exception e) {
					// Every exception becomes this fixed message; the original cause is not kept.
					throw new BaseYLException("获取验证码失败！");
				}
			}

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onResponse(int resultCode, String message, Object data) {
				if (resultCode == BaseAsyncTask.RESULT_SUCCESS) {
					GetVerifyResponse response = (GetVerifyResponse) data;
					if (response != null) {
						// Success means state "1": a confirmation toast is shown, then code 1 is
						// reported with null data.
						if (response.getState().equals("1")) {
							ToastUtil.showToast(mContext, "已将验证码发送到您的手机!",
									Toast.LENGTH_SHORT);
							if (GetCodeControl.this.mActionCallBack != null) {
								GetCodeControl.this.mActionCallBack.onActionResult(
										1, null);
							}
						} else {
							// Each failure path (other state, null response, failed task) is
							// handled the same way: toast the task's message, or a fixed text if
							// it is empty, then report code 2.
							if (TextUtils.isEmpty(message)) {
								ToastUtil.showToast(mContext, "获取验证码失败！",
										Toast.LENGTH_SHORT);
							} else {
								ToastUtil.showToast(mContext, message,
										Toast.LENGTH_SHORT);
							}

							if (GetCodeControl.this.mActionCallBack != null)
								GetCodeControl.this.mActionCallBack.onActionResult(
										2, null);
						}
					} else {
						if (TextUtils.isEmpty(message)) {
							ToastUtil.showToast(mContext, "获取验证码失败！",
									Toast.LENGTH_SHORT);
						} else {
							ToastUtil.showToast(mContext, message,
									Toast.LENGTH_SHORT);
						}
						if (GetCodeControl.this.mActionCallBack != null) {
							GetCodeControl.this.mActionCallBack.onActionResult(
									2, null);
						}
					}

				} else {
					if (TextUtils.isEmpty(message)) {
						ToastUtil.showToast(mContext, "获取验证码失败！",
								Toast.LENGTH_SHORT);
					} else {
						ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
					}
					if (GetCodeControl.this.mActionCallBack != null) {
						GetCodeControl.this.mActionCallBack.onActionResult(
								2, null);
					}
				}
			}
		});

		// When hasHoneycomb() is true, the task uses the shared thread pool instead of plain
		// execute().
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			mBaseAsyncTask.execute();
		}
	}

	public void cancelTask() {
		if (mBaseAsyncTask != null
				&& mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mBaseAsyncTask.onCancel();
		}
	}

}
