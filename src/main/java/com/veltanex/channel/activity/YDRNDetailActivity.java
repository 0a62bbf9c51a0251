/*
 * Declares an activity adding nothing to BaseActivity beyond a constructor whose branch never
 * runs.
 */
package com.veltanex.channel.activity;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseActivity;

public class YDRNDetailActivity extends BaseActivity {

    public YDRNDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
