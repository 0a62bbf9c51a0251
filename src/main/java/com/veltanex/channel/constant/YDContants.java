/*
 * Mutable static session settings that other code fills in and the whole SDK reads, plus further
 * endpoint URLs built on HttpConstants.BASE_URL.
 */
package com.veltanex.channel.constant;

/**
 * What authorization sets for the session, and the rest of the server's addresses.
 */
public class YDContants {
    /**
     * These static fields stay null, false or 0 until something assigns them; nothing in this
     * class sets them.
     */
    public static String PID;
    public static String PKEY;
    public static boolean FULL_SCREEN;
    /** ScreenType.SCREEN_LAND or ScreenType.SCREEN_PORT */
    public static int SCREEN_TYPE;
    /** true: log the last account in automatically */
    public static boolean SWITCH_FUNCTION;
    public static String PACKAGE_NAME;
    public static String INTRODUCTION;
    public static String SOURCEID;
    public static String OTHER;

    public static final String GET_VERIFY_URL = HttpConstants.BASE_URL + "/user/getcode";
    public static final String CHECK_PHONE_CODE_URL = HttpConstants.BASE_URL + "/user/checkcode";
    public static final String GET_USER_INFO_URL = HttpConstants.BASE_URL + "/user/info";
    public static final String GET_EXIT_INFO = HttpConstants.BASE_URL + "/exit/info";
    public static final String PAY_RECORD_LIST_URL = HttpConstants.BASE_URL + "/pay/record";
    public static final String SUBMIT_GAME_DATA = HttpConstants.BASE_URL + "/game/submitdata";
}
