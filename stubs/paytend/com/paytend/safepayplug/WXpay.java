package com.paytend.safepayplug;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Paytend WeChat-pay plugin (a billing service that can't be had here). Start
 * answers as the plugin does, with the broadcast that the SDK's manifest routes to
 * paytend.sdk.AppReciver, carrying the order's out_trade_no and a return_code. It answers unpaid
 * (FAIL): only a test's own call to setNextResult makes the next answer SUCCESS or CANCEL.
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
        Intent intent = new Intent(ACTION_PAY_RESULT);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("out_trade_no", outTradeNo);
        intent.putExtra("return_code", code);
        intent.putExtra("return_msg", "SUCCESS".equals(code) ? "OK" : "unpaid: " + totalFee + " for " + body);
        mContext.sendBroadcast(intent);
    }
}
