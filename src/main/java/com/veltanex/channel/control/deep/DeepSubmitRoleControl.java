/*
 * Submits a player's role data (user name, level, role name and server number) through
 * RequestApi.deepSubmitGameData on a background AsyncTask. It reports the result through an
 * ActionCallBack. Each submitRoleData call replaces the stored callback, cancels any unfinished
 * earlier task and starts a new one.
 */
package com.veltanex.channel.control.deep;

import android.content.Context;
import android.os.AsyncTask;

import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class DeepSubmitRoleControl extends BaseControl {
	
	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	public DeepSubmitRoleControl(Context context) {
		super(context);
	}
	public void submitRoleData(final String userName, final String level, final String roleName, final String serverNum, ActionCallBack mActionCallBack) {
		this.mActionCallBack = mActionCallBack;
		cancelTask();
		mBaseAsyncTask=new BaseAsyncTask(mContext, new RequestCallBack() {
			
			@Override
			public void onResponse(int state, String message, Object results) {
				if(state == BaseAsyncTask.RESULT_SUCCESS){
					ResultWrapper mResultWrapper=(ResultWrapper)results;
					// Code 1 carries the ResultWrapper when its state is exactly "1". Unlike the
					// login and order controls, every failure here reports code 2 with null, so
					// the task's message never reaches the caller.
					if(mResultWrapper!=null&&mResultWrapper.getState().equals("1")){
						if (DeepSubmitRoleControl.this.mActionCallBack != null) {
							DeepSubmitRoleControl.this.mActionCallBack.onActionResult(1, mResultWrapper);
						}
					}else{
						if (DeepSubmitRoleControl.this.mActionCallBack != null) {
							DeepSubmitRoleControl.this.mActionCallBack.onActionResult(2,null);
						}
					}
				}else{
					if (DeepSubmitRoleControl.this.mActionCallBack != null) {
						DeepSubmitRoleControl.this.mActionCallBack.onActionResult(2,null);
					}
				}
			}
			
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					// Any exception is replaced by a BaseYLException with a fixed message; because
					// onResponse ignores the message in this class, that text is not forwarded to
					// the callback.
					return RequestApi.deepSubmitGameData(ResultWrapper.class,userName, level, roleName,serverNum);
				} catch (Exception e) {
					throw new BaseYLException("提交角色信息失败！");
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
