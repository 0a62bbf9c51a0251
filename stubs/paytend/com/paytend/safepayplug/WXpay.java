package com.paytend.safepayplug;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Paytend WeChat-pay plugin (a billing service that can't be had here). Start
 * answers as the plugin does, with the broadcast that the SDK's manifest routes to
 * paytend.sdk.AppReciver, carrying the order's out_trade_no and a return_code. It answers unpaid
 * (FAIL): only a test's own call to setNextResult makes the next answer SUCCESS or CANCEL. A
 * SUCCESS is first told to the merchant's notify URL (out_trade_no, return_code), off the main
 * thread; FAIL and CANCEL notify nothing.
 */
public class WXpay {
    /** the action of the result broadcast */
    public static final String ACTION_PAY_RESULT = "com.paytend.safepayplug.PAY_RESULT";
    private static String nextResult = "FAIL";

    private final Context mContext;

    private WXpay(Context context) {
        this.mContext = context;
    }

    public static WXpay getWxpay(Context context) {
        return new WXpay(context);
    }

    /** for tests: the return_code of the next payment only */
    public static void setNextResult(String returnCode) {
        nextResult = returnCode;
    }

    public void Start(String merchantId, String outTradeNo, String totalFee, String notifyUrl,
                      String body, String nonce, String sign) {
        String code = nextResult;
        nextResult = "FAIL";
        if (!"SUCCESS".equals(code)) {
            answer(outTradeNo, code, totalFee, body);
            return;
        }
        new Thread(() -> {
            try {
                notifyMerchant(notifyUrl, outTradeNo, code);
            } catch (IOException e) {
                Log.w("WXpay", "notify " + notifyUrl + " failed", e);
            }
            new Handler(Looper.getMainLooper()).post(() -> answer(outTradeNo, code, totalFee, body));
        }).start();
    }

    private static void notifyMerchant(String notifyUrl, String outTradeNo, String code) throws IOException {
        byte[] form = ("out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&return_code=" + code)
                .getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form);
        }
        connection.getResponseCode();
        connection.disconnect();
    }

    private void answer(String outTradeNo, String code, String totalFee, String body) {
        Intent intent = new Intent(ACTION_PAY_RESULT);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("out_trade_no", outTradeNo);
        intent.putExtra("return_code", code);
        intent.putExtra("return_msg", "SUCCESS".equals(code) ? "OK" : "unpaid: " + totalFee + " for " + body);
        mContext.sendBroadcast(intent);
    }
}
