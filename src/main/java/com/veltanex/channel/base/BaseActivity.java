/*
 * Base for SDK activities: onCreate fixes the orientation from YDContants.SCREEN_TYPE and
 * registers the activity with YDActivityManager. onDestroy later removes it using the key that
 * registration returned.
 */
package com.veltanex.channel.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veltanex.channel.bean.ScreenType;
import com.veltanex.channel.constant.YDContants;
import com.veltanex.channel.manager.YDActivityManager;

/**
 * An SDK screen: it takes the game's orientation and is registered with YDActivityManager while
 * it lives, so that logout, exit and switching close it.
 */
public class BaseActivity extends Activity {
    private String activityKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other screen type leaves the orientation as the system or manifest sets it.
        if (YDContants.SCREEN_TYPE == ScreenType.SCREEN_LAND) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (YDContants.SCREEN_TYPE == ScreenType.SCREEN_PORT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        // The returned key is kept because removal goes by that key, not by class name.
        activityKey = YDActivityManager.getInstance().putActivity(getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDActivityManager.getInstance().removeActivityName(activityKey);
    }
}
