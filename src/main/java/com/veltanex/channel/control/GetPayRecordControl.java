/*
 * Fetches one page of a user's payment records in the background and passes the PayRecordResponse
 * to an ActionCallBack. getPayRecordInfo stores the callback, cancels any unfinished earlier task
 * and starts a BaseAsyncTask. That task hands userName, page and pageSize unchanged to
 * RequestApi.searchPayRecordList. onResponse reports code 1 with the whole response or code 2 with
 * null, and shows no toast.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.PayRecordResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class GetPayRecordControl extends BaseControl {

	public GetPayRecordControl(Context context) {
		super(context);
		if (Boolean.FALSE) {
			// Never runs, because Boolean.FALSE unboxes to false.
			System.out.println(AntilazyLoad.class);
		}
	}

	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	/**
	 * 获取支付记录
	 *
	 * @param userName
	 * @param page
	 * @param pageSize
	 * @param mActionCallBack
	 */
	public void getPayRecordInfo(final String userName, final int page,
			final int pageSize, ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		// Requesting another page replaces the previous task; if it has not finished, it is handed
		// to onCancel first.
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
					// page and pageSize are not checked here, so any range rules are left to the
					// server.
					return RequestApi.searchPayRecordList(
							PayRecordResponse.class, userName, page, pageSize);
				} catch (Exception e) {
					// Every exception turns into this fixed message; the original cause is not
					// kept.
					throw new BaseYLException("获取充值记录失败，请稍后重试！");
				}
			}

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onResponse(int resultCode, String message, Object data) {
				if (resultCode == BaseAsyncTask.RESULT_SUCCESS) {
					PayRecordResponse response = (PayRecordResponse) data;
					if (response != null) {
						// Only state "1" succeeds, and the full response goes to the callback for
						// the caller to read the records from.
						if (response.getState().equals("1")) {
							if (GetPayRecordControl.this.mActionCallBack != null) {
								GetPayRecordControl.this.mActionCallBack.onActionResult(
										1,
										response);
							}
						} else {
							if (GetPayRecordControl.this.mActionCallBack != null) {
								GetPayRecordControl.this.mActionCallBack.onActionResult(
										2, null);
							}
						}
					} else {
						if (GetPayRecordControl.this.mActionCallBack != null) {
							GetPayRecordControl.this.mActionCallBack.onActionResult(
									2, null);
						}
					}
				} else {
					// A failed task reports code 2 with null and drops the task's message.
					if (GetPayRecordControl.this.mActionCallBack != null) {
						GetPayRecordControl.this.mActionCallBack.onActionResult(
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
