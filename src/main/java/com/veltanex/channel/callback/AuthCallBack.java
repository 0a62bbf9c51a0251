/*
 * Two no-argument result methods with no default bodies, so implementers must provide both.
 */
package com.veltanex.channel.callback;

/**
 * 联运实名接口回调
 */
public interface AuthCallBack {

    void onAuthSuccess();

    void onAuthFailed();

}
