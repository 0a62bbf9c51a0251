/*
 * Loads the payment list for a user name in the background and passes only its data part to an
 * ActionCallBack. getPayListInfo stores the callback, cancels any unfinished earlier task and
 * starts a BaseAsyncTask that calls RequestApi.searchPayList. onResponse reads the callback field
 * at reply time, so the latest stored callback is the one notified. No path shows a toast.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.PayListInfoResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class GetPayInfoControl extends BaseControl {

	public GetPayInfoControl(Context context) {
		super(context);
		if (Boolean.FALSE) {
			// Never runs, because Boolean.FALSE unboxes to false.
			System.out.println(AntilazyLoad.class);
		}
	}

	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	/**
	 * 获取支付列表
	 *
	 * @param userName
	 * @param mActionCallBack
	 */
	public void getPayListInfo(final String userName,
			ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		// Only one list request is active per control; an unfinished earlier one goes to onCancel
		// first.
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
					return RequestApi.searchPayList(
							PayListInfoResponse.class, userName);
				} catch (Exception e) {
					// Any request exception is replaced by this fixed message, and its cause is
					// dropped.
					throw new BaseYLException("获取支付列表失败，请稍后重试！");
				}
			}

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onResponse(int resultCode, String message, Object data) {
				if (resultCode == BaseAsyncTask.RESULT_SUCCESS) {
					PayListInfoResponse response = (PayListInfoResponse) data;

					if (response != null) {
						// Code 1 carries response.getData() rather than the whole response, so
						// callers receive the inner payload and must cast to its type.
						if (response.getState().equals("1")) {
							if (GetPayInfoControl.this.mActionCallBack != null) {
								GetPayInfoControl.this.mActionCallBack.onActionResult(
										1,
										response.getData());
							}
						} else {
							if (GetPayInfoControl.this.mActionCallBack != null) {
								GetPayInfoControl.this.mActionCallBack.onActionResult(
										2, null);
							}
						}
					} else {
						// A null response and a non-"1" state are both treated as failure: code 2
						// with null data.
						if (GetPayInfoControl.this.mActionCallBack != null) {
							GetPayInfoControl.this.mActionCallBack.onActionResult(
									2, null);
						}
					}

				} else {
					// The task's message is not shown or passed on; callers only see code 2.
					if (GetPayInfoControl.this.mActionCallBack != null) {
						GetPayInfoControl.this.mActionCallBack.onActionResult(
								2, null);
					}
				}

			}
		});

		// When hasHoneycomb() is true, the task runs on the shared thread pool; otherwise plain
		// execute() is used.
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
