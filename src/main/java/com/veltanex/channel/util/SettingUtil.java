/*
 * Applies web view settings. Both methods turn on JavaScript and the wide-viewport overview
 * layout; the common one also enables DOM storage and uses the default cache mode.
 */
package com.veltanex.channel.util;

import android.webkit.WebSettings;

/**
 * Web view settings of the notice and the game centre.
 */
public class SettingUtil {

    public static void setNoticeWebSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void setCommonWebSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
