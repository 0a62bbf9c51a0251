/*
 * Runs a payment. pay chooses a response type from the wrapper's pay method and fetches parameters
 * through a fresh GetPayParamsControl. getPayParamsCallBack then turns the fetch outcome into a
 * result for the caller's ActionCallBack: 5 for a voucher payment, 6 for failure and 3 for
 * cancellation. A successful fetch continues to WXPayControl only for pay method 6. The wrapper
 * and callback are kept in fields because the private handlers read them after the fetch
 * completes.
 */
package com.veltanex.channel.control.pay;

import android.content.Context;

import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.bean.PayInfoWrapper;
import com.veltanex.channel.bean.response.pay.AliPayParamsResponse;
import com.veltanex.channel.bean.response.pay.PayParamsResponse;
import com.veltanex.channel.bean.response.pay.SFTPayParamsResponse;
import com.veltanex.channel.bean.response.pay.WXPayParamsResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.thread.PayAsyncTask;
import com.veltanex.channel.util.ToastUtil;

public class PayControl extends BaseControl{
	
	private ActionCallBack mActionCallBack,getPayParamsCallBack;
	private GetPayParamsControl mGetPayParamsControl;
	private PayInfoWrapper mPayInfoWrapper;

	public PayControl(Context context) {
		super(context);
		// Any state not matched below is ignored, so the caller hears nothing for it.
		getPayParamsCallBack = new ActionCallBack() {
			
			@Override
			public void onActionResult(int state, Object results) {
				// 4: voucher paid, 5: success, 6: error, 3: cancelled
				if(state==4){
					voucherPaySuccess();
				}else if(state==PayAsyncTask.PAY_PARAMS_SUCCESS){
					paySuccess(results);
				}else if(state==PayAsyncTask.PAY_PARAMS_FAIL){
					payFail(results);
				}else if(state==3){
					payCancel(results);
				}
				
			}
		};
	}
	
	public void pay(PayInfoWrapper mPayInfoWrapper, ActionCallBack mActionCallBack){
		this.mPayInfoWrapper = mPayInfoWrapper;
		this.mActionCallBack = mActionCallBack;
		// Cancelling has to happen before mGetPayParamsControl is replaced below; otherwise the
		// earlier fetch could no longer be reached through that field.
		cancelTask();
		Class<?> classes = null;
		// The chosen class must match how paySuccess casts the result. Method 6 yields a
		// WXPayParamsResponse, which paySuccess hands to payToWX, while methods 4 and 5 expect a
		// plain String.
		if(this.mPayInfoWrapper.getPayMethod()==1){
			classes = AliPayParamsResponse.class;
		}else if(this.mPayInfoWrapper.getPayMethod() == 2){
			classes = SFTPayParamsResponse.class;
		}else if(this.mPayInfoWrapper.getPayMethod() == 4){
			classes = String.class;
		}else if(this.mPayInfoWrapper.getPayMethod() == 5){
			classes = String.class;
		}else if(this.mPayInfoWrapper.getPayMethod() == 6){
			classes = WXPayParamsResponse.class;
		}else{
			classes = PayParamsResponse.class;
		}
		mGetPayParamsControl = new GetPayParamsControl(mContext);
		mGetPayParamsControl.getPayParams(mPayInfoWrapper, classes, getPayParamsCallBack);
	}
	
	private void voucherPaySuccess(){
		if(mActionCallBack!=null){
			mActionCallBack.onActionResult(5,null);
		}
	}
	
	private void paySuccess(Object results){
		// Only pay method 6 proceeds. A successful fetch for any other method is reported as
		// failure 6 with a toast, and no result goes to mActionCallBack on the WXPayControl path.
		if(mPayInfoWrapper.getPayMethod()==6){
			DialogManager.getInstance().closeLoadingDialog();
			payToWX((WXPayParamsResponse)results);
		}else{
			payFail("支付失败");
		}
	}
	
	private void payFail(Object results){
		if(results instanceof String){
			ToastUtil.showToast((String)results, mContext);
		}
		if(mActionCallBack!=null){
			mActionCallBack.onActionResult(6,null);
		}
	}
	
	private void payCancel(Object results){
		if(results instanceof String){
			ToastUtil.showToast((String)results, mContext);
		}
		if(mActionCallBack!=null){
			mActionCallBack.onActionResult(3,null);
		}
	}
	
	private void payToWX(WXPayParamsResponse mResponse) {
		WXPayControl mWXPayControl = new WXPayControl(mContext, mResponse);
		mWXPayControl.performPay();
	}
	
	public void cancelTask() {
		if(mGetPayParamsControl==null){
			return;
		}
		mGetPayParamsControl.cancelTask();
	}

}
