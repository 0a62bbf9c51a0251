/*
 * Screen helpers that convert dip to pixels by display density and test for landscape orientation.
 */
package com.veltanex.channel.util;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5
        // + 0.5, which is 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** true in landscape */
    public static boolean getCurrentOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
