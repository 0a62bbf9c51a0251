/*
 * Fetches payment parameters for a PayInfoWrapper on a background PayAsyncTask and forwards the
 * outcome unchanged to an ActionCallBack. The caller picks the response type through the classes
 * argument, which RequestApi.getPayParams uses together with the Context. Each getPayParams call
 * replaces the callback, cancels any unfinished earlier task and starts a new one.
 */
package com.veltanex.channel.control.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.PayInfoWrapper;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.thread.PayAsyncTask;
import com.veltanex.channel.util.TelephoneUtil;

public class GetPayParamsControl extends BaseControl {
	
	private ActionCallBack mActionCallBack;
	private PayAsyncTask mBaseAsyncTask;

	public GetPayParamsControl(Context context) {
		super(context);
	}
	
	public void getPayParams(final PayInfoWrapper mPayInfoWrapper, final Class<?> classes, ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		cancelTask();
		mBaseAsyncTask=new PayAsyncTask(mContext, new RequestCallBack() {
			
			@Override
			public void onResponse(int state, String message, Object results) {
				if(GetPayParamsControl.this.mActionCallBack != null){
					// The state code is passed through exactly as PayAsyncTask gives it. The
					// payload falls back to the message when there are no results, so the callback
					// receives either a parsed object or a text.
					GetPayParamsControl.this.mActionCallBack.onActionResult(state,results==null?message:results);
				}
			}
			
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.getPayParams(classes,GetPayParamsControl.this.mContext,mPayInfoWrapper);
				} catch (Exception e) {
					throw new BaseYLException("支付失败，请稍后重试！");
				}
			}
		});
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
        	mBaseAsyncTask.execute();
        }
	}
	
	
	public void cancelTask() {
		if(mBaseAsyncTask==null){
			return;
		}
		if(mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED){
			mBaseAsyncTask.onCancel();
		}
	}

}
