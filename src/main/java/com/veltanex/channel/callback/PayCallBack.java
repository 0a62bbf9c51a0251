package com.veltanex.channel.callback;

/**
 * 支付回调接口
 */
public interface PayCallBack {

    /**
     * 支付成功接口回调
     */
    void onPaySuccess();

    /**
     * 支付失败接口回调
     */
    void onPayFailed();

    /**
     * 支付取消接口回调
     */
    void onPayCancel();

    /**
     * 支付确认中接口回调
     */
    void onPayChecking();

}
