/*
 * Process-wide handler for uncaught exceptions. init installs the singleton as the default handler
 * and keeps the previous one. uncaughtException logs, writes the thread name and stack trace to a
 * time-named file, then passes the exception on. Writing is wrapped so that a failed write still
 * reaches the previous handler.
 */
package com.veltanex.channel.base;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.veltanex.channel.constant.FileConstants;
import com.veltanex.channel.util.DataTransformUtil;
import com.veltanex.channel.util.TelephoneUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records an uncaught exception in the log and in a file of the SDK's crash folder, then hands it
 * on to the handler that was there before.
 */
public class BaseCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "BaseCrashHandler";
    private static BaseCrashHandler mInstance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private BaseCrashHandler() {
    }

    /**
     * Synchronized so two threads calling it first cannot create two instances.
     */
    public static synchronized BaseCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new BaseCrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        // The application context is kept so a crash record holds no Activity.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a second init: otherwise the handler would become its own previous
        // handler and pass each exception to itself forever.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        try {
            File dir = getCrashDir();
            dir.mkdirs();
            // File names carry the time to the second, as crash_ followed by yyyyMMddHHmmss and
            // .log.
            String time = DataTransformUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")));
            writer.println(thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Log.e(TAG, "crash not recorded", e);
        }
        // With no previous handler, the exception ends here and this code does not end the
        // process.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /** the folder the crash files go to */
    private File getCrashDir() {
        // Uses external storage when TelephoneUtil.hasSDCard says so, otherwise the app's private
        // files dir, with a crash folder below YD_FOLDER_PATH.
        return new File(TelephoneUtil.hasSDCard() ? Environment.getExternalStorageDirectory()
                : mContext.getFilesDir(), FileConstants.YD_FOLDER_PATH + File.separator + "crash");
    }
}
