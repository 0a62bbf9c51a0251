/*
 * Server endpoint URLs, each a fixed path appended to BASE_URL, so that every request goes to the
 * one base chosen when this class loads.
 */
package com.veltanex.channel.constant;

/**
 * The platform server's addresses. All rest on BASE_URL, which the system property
 * "veltanex.server.url" replaces (read once, when this class loads).
 */
public class HttpConstants {
    /**
     * Setting the property after this class has loaded has no effect, because these constants and
     * those in YDContants are joined once, at initialisation.
     */
    public static final String BASE_URL = System.getProperty("veltanex.server.url", "http://api.gamesite.example");

    public static final String LOGIN_URL = BASE_URL + "/user/login";
    public static final String REGISTER_URL = BASE_URL + "/user/register";
    public static final String DEEP_LOGIN_URL = BASE_URL + "/deep/login";
    public static final String DEEP_CREATE_ORDER_URL = BASE_URL + "/deep/createorder";
    public static final String DEEP_SUBMITROLE_URL = BASE_URL + "/deep/submitrole";
    public static final String PAY_LIST = BASE_URL + "/pay/list";
    public static final String PAYMENT_URL = BASE_URL + "/pay/payment";
}
