/*
 * Gives the package one shared SQLiteOpenHelper for the existing YL_SDK database at version 4. Its
 * create and upgrade hooks do nothing, so it only opens whatever tables are already on the device
 * for OldUserInfoDao to read.
 */
package com.veltanex.channel.database.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ylwl.fixpatch.AntilazyLoad;

public class OldDataBaseHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "YL_SDK";
    public static final int VERSION = 4;
    private static OldDataBaseHelper instance;

    private OldDataBaseHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Builds the single helper lazily on the first call; later calls ignore their context argument
     * and return that same instance.
     */
    public static OldDataBaseHelper getInstance(Context context) {

        if (instance == null) {
            instance = new OldDataBaseHelper(context);
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase db) {

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
