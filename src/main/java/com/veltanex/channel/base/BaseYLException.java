/*
 * An exception that carries an integer error code, which is 0 when none is given, along with a
 * message. It can be built from another exception, a plain message, a JSON error object or an
 * explicit code and message. The JSON key names and fixed network error texts are kept as
 * constants.
 */
package com.veltanex.channel.base;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseYLException extends Exception {
	private int mErrorCode;
    public static final String JSON_ERROR_CODE = "state";
    public static final String JSON_ERROR_MESSAGE = "errMsg";
    public static final String JSON_ERROR_CONTENT = "errcMsg";
    public static final String TIMEOUT_ERROR = "您的网络不稳定，请确认网络环境后再尝试";
    public static final String NET_CONNECT_ERROR = "您的网络未连接，请先连接网络";
    public static final String UNKNOW_ERROR = "您的网络异常，请确认网络环境后再尝试";

    public BaseYLException(Exception e) {
        // A JSONException's own message is replaced by a fixed parse-error text. Wrapping another
        // BaseYLException carries over its error code.
        super(e instanceof JSONException ? "数据解析错误" : e.getMessage());
        mErrorCode = 0;
        if (e instanceof BaseYLException) {
            mErrorCode = ((BaseYLException) e).getErrorCode();
        }
    }

    public BaseYLException(String errorMsg) {
        super(errorMsg);
        mErrorCode = 0;
    }

    public BaseYLException(JSONObject json) {
        // Missing keys produce an empty message and code 0. For example, {"state":3,"errMsg":"x"}
        // gives code 3 and message "x".
        super(json.optString(JSON_ERROR_MESSAGE));
        mErrorCode = 0;
        mErrorCode = json.optInt(JSON_ERROR_CODE);
    }

    public BaseYLException(int errorCode, String errorMsg) {
        super(errorMsg);
        mErrorCode = 0;
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Returns the same text as getMessage.
     */
    public String getSimpleMsg() {
        return getMessage();
    }

}
