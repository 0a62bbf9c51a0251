/*
 * Sends a create-order request for a PayOrderInfo on a background AsyncTask and reports the
 * outcome through an ActionCallBack. deepCreateOrder stores the callback and cancels any
 * unfinished earlier task. It then builds and starts a BaseAsyncTask whose doInBackground calls
 * RequestApi.deepCreateOrder. That task's onResponse reports code 1 with the DeepCreateResponse or
 * code 2 with the message.
 */
package com.veltanex.channel.control.deep;

import android.content.Context;
import android.os.AsyncTask;

import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.PayOrderInfo;
import com.veltanex.channel.bean.response.DeepCreateResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.http.RequestApi;
import com.veltanex.channel.util.TelephoneUtil;

public class DeepCreateOrderControl extends BaseControl {
	
	private ActionCallBack mActionCallBack;
	private BaseAsyncTask mBaseAsyncTask;

	public DeepCreateOrderControl(Context context) {
		super(context);
	}
	
	public void deepCreateOrder(final PayOrderInfo mPayOrderInfo, ActionCallBack mActionCallBack) {
		// The callback field is read when the reply arrives, not when the request starts, so a
		// newer call sends any reply still pending from an older task to the newer callback.
		this.mActionCallBack = mActionCallBack;
		cancelTask();
		mBaseAsyncTask=new BaseAsyncTask(mContext, new RequestCallBack() {
			
			@Override
			public void onResponse(int state, String message, Object results) {
				if(state == BaseAsyncTask.RESULT_SUCCESS){
					DeepCreateResponse mDeepCreateResponse=(DeepCreateResponse)results;
					// Code 1 needs both a transport success and a response state of exactly "1"; a
					// null response or any other state gives code 2 with the task's message.
					if(mDeepCreateResponse!=null&&mDeepCreateResponse.getState().equals("1")){
						if (DeepCreateOrderControl.this.mActionCallBack != null) {
							DeepCreateOrderControl.this.mActionCallBack.onActionResult(1,mDeepCreateResponse);
						}
					}else{
						if (DeepCreateOrderControl.this.mActionCallBack != null) {
							DeepCreateOrderControl.this.mActionCallBack.onActionResult(2,message);
						}
					}
				}else{
					if (DeepCreateOrderControl.this.mActionCallBack != null) {
						DeepCreateOrderControl.this.mActionCallBack.onActionResult(2,message);
					}
				}
				
			}
			
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public Object doInBackground() throws BaseYLException {
				try {
					return RequestApi.deepCreateOrder(DeepCreateResponse.class,mPayOrderInfo.getOrder(),mPayOrderInfo.getUserName(), 
							mPayOrderInfo.getAmount()+"",  mPayOrderInfo.getExtra(), mPayOrderInfo.getServerNum(), mPayOrderInfo.getPlayerName());
				} catch (Exception e) {
					// Any exception from the request is replaced by a BaseYLException carrying a
					// fixed message, so the original cause is not passed on.
					throw new BaseYLException("创建订单失败！");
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
