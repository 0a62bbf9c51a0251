/*
 * Neither method has a default body; only the success method receives a UserInfo.
 */
package com.veltanex.channel.callback;

import com.veltanex.channel.bean.UserInfo;

public interface RegisterCallBack {

    // 注册成功回调
    void onRegisterSuccess(UserInfo userInfo);

    // 注册失败回调
    void onRegisterFail();

}
