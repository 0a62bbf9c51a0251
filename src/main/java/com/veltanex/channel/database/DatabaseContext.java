/*
 * Places database files in a nested folder under the app's private files directory.
 * getDatabasePath builds that path and creates the folders and an empty file if they are missing.
 * Both openOrCreateDatabase overloads open whatever file it returns. UserInfoDao wraps its context
 * in this class before building DataBaseHelper.
 */
package com.veltanex.channel.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.constant.FileConstants;

import java.io.File;
import java.io.IOException;

/**
 * Context that keeps database files in the SDK folder under the app's private files dir.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public File getDatabasePath(String name) {
        // Each constant adds one folder level. For example, name "YLSDK_SY.db" resolves to
        // filesDir/YD_FOLDER_PATH/YD_PUBLIC_PATH/YD_DB_PATH/YLSDK_SY.db.
        String dbDir = getFilesDir().getAbsolutePath()
                + File.separator + FileConstants.YD_FOLDER_PATH
                + File.separator + FileConstants.YD_PUBLIC_PATH
                + File.separator + FileConstants.YD_DB_PATH;
        String dbPath = dbDir + File.separator + name;
        File dir = new File(dbDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The flag is true when the file already exists or was just created. An IOException leaves
        // it false, and the method then returns null instead of a File.
        boolean isFileCreateSuccess = false;
        File dbFile = new File(dbPath);
        if (!dbFile.exists()){
            try {
                isFileCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                isFileCreateSuccess = false;
                e.printStackTrace();
            }
        }
        else isFileCreateSuccess = true;

        if (isFileCreateSuccess) return dbFile;
        else return null;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name,
                                               int mode, SQLiteDatabase.CursorFactory factory) {
        // mode and factory are not used; the file from getDatabasePath is opened directly with no
        // cursor factory.
        return SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), null);
    }
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        // Works like the three-argument form; errorHandler is not passed on either.
        return SQLiteDatabase.openOrCreateDatabase(
                getDatabasePath(name), null);
    }
}
