/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS through one shared receiver instance and removes all
 * FloatWindowManager views when the reason is the home key or the recent-apps key. The receiver
 * unregisters itself from the application context and clears the static instance once the app is
 * not running or the SDK is not initialized. After that, getInstance builds a new instance on its
 * next call.
 */
package com.veltanex.channel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.util.TelephoneUtil;

/**
 * home键、长按home键事件监听
 */
public class HomeListenerReceiver extends BroadcastReceiver {

    String SYSTEM_REASON = "reason";
    String SYSTEM_HOME_KEY = "homekey";
    String SYSTEM_HOME_KEY_LONG = "recentapps";

    private static HomeListenerReceiver homeListenerReceiver = null;

    public static HomeListenerReceiver getInstance() {
        if (null == homeListenerReceiver) {
            homeListenerReceiver = new HomeListenerReceiver();
        }
        return homeListenerReceiver;
    }
    /**
     * Unlike getInstance, this never creates an instance; it returns null after the receiver has
     * unregistered itself.
     */
    public static HomeListenerReceiver getHomeListenerReceiver() {
        return homeListenerReceiver;
    }
    private HomeListenerReceiver() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Java groups this as (instance non-null and app not running) or (SDK not initialized).
        if (homeListenerReceiver != null && !TelephoneUtil.isRunning(context, context.getPackageName())
                || !MainSdk.isInited()) {
            context.getApplicationContext().unregisterReceiver(homeListenerReceiver);
            homeListenerReceiver = null;
            return;
        }
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                // home后台切换到桌面
                FloatWindowManager.getInstance().releaseAllViews();
            }
            else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                // 手机多任务后台切换到桌面
                FloatWindowManager.getInstance().releaseAllViews();

            }
        }
    }

}
