/*
 * Sends a phone number and a verification code to the server on a background AsyncTask and reports
 * the outcome to an ActionCallBack. checkCode cancels any unfinished earlier task, then builds a
 * BaseAsyncTask whose RequestCallBack calls RequestApi.checkCode in doInBackground and reads the
 * reply in onResponse. The callback field is shared state: onResponse reads it when the reply
 * arrives, so it reaches whichever callback the latest checkCode call stored.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;
import com.veltanex.channel.util.ToastUtil;

public class CheckCodeControl extends BaseControl {

	public CheckCodeControl(Context context) {
		super(context);
		// The branch never runs, because Boolean.FALSE unboxes to false; only the reference to the
		// AntilazyLoad class remains.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}
	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	/**
	 * 验证验证码
	 *
	 * @param phone
	 * @param code
	 * @param mActionCallBack
	 */
	public void checkCode(final String phone, final String code,
			ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		// One check runs per control at a time: an earlier unfinished task is handed to onCancel
		// before the field is replaced.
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
					return RequestApi.checkCode(ResultWrapper.class, phone,
							code);
				} catch (Exception e) {
					// Any exception from the request becomes a BaseYLException with a fixed
					// user-facing text, and the original exception is not kept.
					throw new BaseYLException("网络异常，请稍后重试！");
				}
			}

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onResponse(int resultCode, String message, Object data) {
				// Code 1 with the whole wrapper is reported only when state is exactly "1". Any
				// other state, a null wrapper or a failed task gives code 2 with null data.
				if (resultCode == BaseAsyncTask.RESULT_SUCCESS) {
					ResultWrapper result = (ResultWrapper) data;
					if (result != null) {
						if (result.getState().equals("1")) {
							if (CheckCodeControl.this.mActionCallBack != null) {
								CheckCodeControl.this.mActionCallBack.onActionResult(
										1, result);
							}
						} else {
							if (CheckCodeControl.this.mActionCallBack != null) {
								CheckCodeControl.this.mActionCallBack.onActionResult(
										2, null);
							}
						}
					} else {
						if (CheckCodeControl.this.mActionCallBack != null) {
							CheckCodeControl.this.mActionCallBack.onActionResult(
									2, null);
						}
					}
				} else {
					// Only a failed task shows a toast, using the task's message or a fixed text
					// when that message is empty. A non-"1" state shows none.
					if (TextUtils.isEmpty(message)) {
						message = "您的网络未连接，请先连接网络";
					}
					ToastUtil.showToast(message, mContext);
					if (CheckCodeControl.this.mActionCallBack != null) {
						CheckCodeControl.this.mActionCallBack.onActionResult(
								2, null);
					}
				}
			}
		});

		// When hasHoneycomb() is true, the task runs on the shared thread pool rather than through
		// plain execute(), so it does not queue behind other AsyncTasks.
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
