/*
 * Static device queries: identifiers, model, phone number, API level, storage state and running
 * processes. getIMEI tries the telephony device id, then the Android id, then an id stored through
 * AppSharedPreferences under DEVICE_ID, so the result is never empty once the last step runs.
 */
package com.veltanex.channel.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.veltanex.channel.database.AppSharedPreferences;

import java.util.List;
import java.util.UUID;

/**
 * What the SDK reads of the device.
 */
public class TelephoneUtil {
    private static final String DEVICE_ID_KEY = "DEVICE_ID";

    /**
     * The device id; where the system refuses it, the Android id, else an id made once and kept
     * in the prefs.
     */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone permission this throws SecurityException, and getDeviceId may also
            // return null; both cases fall through to the next source.
            id = manager.getDeviceId();
        } catch (Exception e) {
            LogUtil.out("device id refused: " + e);
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            AppSharedPreferences prefs = AppSharedPreferences.getInstance(context);
            id = prefs.loadKey(DEVICE_ID_KEY);
            if (TextUtils.isEmpty(id)) {
                // A random UUID with its hyphens removed gives 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.saveKey(DEVICE_ID_KEY, id);
            }
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** the line's number, or "" where the system refuses it */
    public static String getPhoneNum(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager.getLine1Number();
            // A null number becomes an empty string, and so does any exception, such as a missing
            // permission.
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasHoneycomb() {
        // HONEYCOMB is API level 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasSDCard() {
        // Only the fully mounted state counts; storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** whether a process of that package is running */
    public static boolean isRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list may be null, and on newer Android versions it holds only the caller's own
        // processes.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name must match exactly, so a package's secondary processes, named
                // with a ':' suffix, are not matched.
                if (packageName.equals(process.processName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
