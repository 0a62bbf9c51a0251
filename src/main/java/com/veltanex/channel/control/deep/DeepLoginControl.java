/*
 * Logs in with an openid, token and imei through RequestApi.deepLogin on a background AsyncTask
 * and reports the outcome through an ActionCallBack. Each deepLogin call replaces the stored
 * callback, cancels any unfinished earlier task and starts a new one. onResponse reports code 1
 * with the LoginResponse when the reply's state is "1", and code 2 with the task's message
 * otherwise.
 */
package com.veltanex.channel.control.deep;

import android.content.Context;
import android.os.AsyncTask;

import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.LoginResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class DeepLoginControl extends BaseControl {
	
	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	public DeepLoginControl(Context context) {
		super(context);
	}
	public void deepLogin(final String openid, final String token, final String imei,ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		cancelTask();
		mBaseAsyncTask=new BaseAsyncTask(mContext, new RequestCallBack() {
			
			@Override
			public void onResponse(int state, String message, Object results) {
				if(state == BaseAsyncTask.RESULT_SUCCESS){
					LoginResponse mLoginResponse = (LoginResponse) results;
					if(mLoginResponse != null && mLoginResponse.getState().equals("1")){
						if (DeepLoginControl.this.mActionCallBack != null) {
							DeepLoginControl.this.mActionCallBack.onActionResult(1,mLoginResponse);
						}
					}else{
						if (DeepLoginControl.this.mActionCallBack != null) {
							DeepLoginControl.this.mActionCallBack.onActionResult(2,message);
						}
					}
				}else{
					if (DeepLoginControl.this.mActionCallBack != null) {
						DeepLoginControl.this.mActionCallBack.onActionResult(2,message);
					}
				}
				
			}
			
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					LoginResponse mLoginResponse=(LoginResponse)RequestApi.deepLogin(LoginResponse.class,openid, token,imei);
					return mLoginResponse;
				} catch (Exception e) {
					throw new BaseYLException("深度登录失败！");
				}
			}
		});
		// When hasHoneycomb reports true, the task runs on AsyncTask.THREAD_POOL_EXECUTOR, so it
		// need not wait behind other AsyncTasks on the default serial executor; the empty Void
		// array passes no parameters on either path.
		if (TelephoneUtil.hasHoneycomb()) {
			mBaseAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			mBaseAsyncTask.execute(new Void[0]);
		}
	}
	
	
	public void cancelTask() {
		if(mBaseAsyncTask==null){
			return;
		}
		// A task that has already FINISHED is left alone, so onCancel is only invoked on one that
		// is pending or running; a null task means nothing was started yet.
		if(mBaseAsyncTask.getStatus() != AsyncTask.Status.FINISHED){
			mBaseAsyncTask.onCancel();
		}
	}

}
