/*
 * Shows toasts; the two-argument form takes the message first and always uses the short duration.
 */
package com.veltanex.channel.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String message, Context context) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
