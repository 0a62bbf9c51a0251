package com.veltanex.channel.callback;

import com.veltanex.channel.bean.UserInfo;

/**
 * 登录回调接口
 */
public interface LoginCallBack {

    /**
     * 登录成功接口回调,一定要在这个接口中实现你的登录成功逻辑
     *
     * @param userInfo 用户信息
     */
    void onLoginSuccess(UserInfo userInfo);

    /**
     * 登录失败接口回调
     */
    void onLoginFail();

    /**
     * 登录取消接口回调
     */
    void onLoginCancel();

}
