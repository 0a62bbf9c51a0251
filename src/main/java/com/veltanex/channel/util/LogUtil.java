/*
 * Logs messages at info level under one tag; String.valueOf turns a null message into "null".
 */
package com.veltanex.channel.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class LogUtil {
    private static final String TAG = "VeltanexSdk";

    public static void out(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
