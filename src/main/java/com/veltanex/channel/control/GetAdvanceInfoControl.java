/*
 * Fetches an advert list for a given flag in the background and passes the AdvertListResponse to
 * an ActionCallBack. getAdvanceInfo stores the callback, cancels any unfinished earlier task and
 * starts a BaseAsyncTask that calls RequestApi.getAdvanceInfo. onResponse then maps the reply to
 * code 1 with the response or code 2 with null. No path shows a toast, so the caller has to
 * present failures itself.
 */
package com.veltanex.channel.control;

import android.content.Context;
import android.os.AsyncTask;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.AdvertListResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class GetAdvanceInfoControl extends BaseControl {

	public GetAdvanceInfoControl(Context context) {
		super(context);
		// Never runs, because Boolean.FALSE unboxes to false; only the reference to AntilazyLoad
		// remains.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	public void getAdvanceInfo(String flag, ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		// A new request supersedes the previous one, whose unfinished task goes to onCancel first.
		cancelTask();

		mBaseAsyncTask = new BaseAsyncTask(mContext, new RequestCallBack() {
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
					return RequestApi.getAdvanceInfo(
							AdvertListResponse.class, flag);
				} catch (Exception e) {
					// Any exception from the request is replaced by this fixed message, and the
					// cause is dropped.
					throw new BaseYLException("获取广告失败，请稍后重试！");
				}
			}

			@Override
			public void onResponse(int resultCode, String message, Object data) {
				if (resultCode == BaseAsyncTask.RESULT_SUCCESS) {
					AdvertListResponse response = (AdvertListResponse) data;
					if (response != null) {
						// State "1" is the only success. For example, state "0" or a null response
						// yields code 2 with null data, the same as a failed task.
						if (response.getState().equals("1")) {
							if (GetAdvanceInfoControl.this.mActionCallBack != null) {
								GetAdvanceInfoControl.this.mActionCallBack.onActionResult(
										1,
										response);
							}
						} else {
							if (GetAdvanceInfoControl.this.mActionCallBack != null) {
								GetAdvanceInfoControl.this.mActionCallBack.onActionResult(
										2,
										null);
							}
						}
					} else {
						if (GetAdvanceInfoControl.this.mActionCallBack != null) {
							GetAdvanceInfoControl.this.mActionCallBack.onActionResult(
									2, null);
						}
					}

				} else {
					// The task's error message is ignored here; the caller only learns that the
					// call failed.
					if (GetAdvanceInfoControl.this.mActionCallBack != null) {
						GetAdvanceInfoControl.this.mActionCallBack.onActionResult(
								2, null);
					}
				}
			}
		});

		// On Honeycomb and later, the shared thread pool lets this task run alongside others;
		// otherwise plain execute() is used.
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
