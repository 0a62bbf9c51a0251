/*
 * String names that the SDK joins to storage roots to reach its unpacked resource APK, its own
 * folder and that folder's public and database subfolders.
 */
package com.veltanex.channel.constant;

/**
 * Names of the SDK's files and folders.
 */
public class FileConstants {
    /** the resource APK in the assets */
    public static final String YD_RES_NAME = "yd_res.apk";
    /** where the resource APK is unpacked, under the files dir */
    public static final String YD_RES_URI = "ydres/yd_res.apk";
    /** the SDK's folder (on external storage, or under the files dir), and its parts */
    public static final String YD_FOLDER_PATH = "veltanex";
    public static final String YD_PUBLIC_PATH = "public";
    public static final String YD_DB_PATH = "db";
}
