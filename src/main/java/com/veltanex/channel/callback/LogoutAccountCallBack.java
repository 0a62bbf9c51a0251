/*
 * Two no-argument notifications; implementers must supply both, as the interface has no defaults.
 */
package com.veltanex.channel.callback;

public interface LogoutAccountCallBack {

    /**
     * 游戏角色切换账号
     */
    void onSwitch();

    /**
     * 游戏注销
     */
    void onLogout();

}
