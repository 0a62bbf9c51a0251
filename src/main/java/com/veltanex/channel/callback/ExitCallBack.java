package com.veltanex.channel.callback;

/**
 * 退出游戏回调接口
 */
public interface ExitCallBack {

    /**
     * 退出
     */
    void onExit();

}
