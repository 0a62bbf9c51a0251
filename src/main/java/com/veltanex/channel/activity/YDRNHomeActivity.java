/*
 * Declares an activity adding nothing to BaseActivity beyond a constructor whose branch never
 * runs.
 */
package com.veltanex.channel.activity;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseActivity;

public class YDRNHomeActivity extends BaseActivity {

    public YDRNHomeActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
