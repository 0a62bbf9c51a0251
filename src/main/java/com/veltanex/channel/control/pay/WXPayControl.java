/*
 * Starts a payment with parameters already fetched: performPay passes the WXPayParamsResponse to
 * the Method object from Method.getMethod() through CreatParameters, then calls start with the
 * Context.
 */
package com.veltanex.channel.control.pay;

import android.content.Context;

import com.veltanex.channel.base.BaseControl;
import com.veltanex.channel.bean.response.pay.WXPayParamsResponse;
import com.veltanex.channel.paytend.sdk.Method;

public class WXPayControl extends BaseControl {

	private WXPayParamsResponse mPayParamsResponse;

	public WXPayControl(Context context,WXPayParamsResponse mPayParamsResponse) {
		super(context);
		this.mPayParamsResponse = mPayParamsResponse;
	}
	
	public void performPay(){
		Method mMethod=Method.getMethod();
		mMethod.CreatParameters(mPayParamsResponse);
		mMethod.start(mContext);
	}
	

}
