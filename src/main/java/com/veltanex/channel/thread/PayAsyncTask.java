/*
 * Background task for the pay-parameter request that maps its outcome onto two result codes for
 * the RequestCallBack. A result counts as success only when it is a ResultWrapper whose state is
 * exactly "1". Anything else, null included, goes through onFailure.
 */
package com.veltanex.channel.thread;

import android.content.Context;

import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.callback.function.RequestCallBack;

/**
 * Fetches pay parameters and reports in PayControl's codes: 5 with the answer when its state is
 * "1", 6 with the message otherwise.
 */
public class PayAsyncTask extends BaseAsyncTask {
    public static final int PAY_PARAMS_SUCCESS = 5;
    public static final int PAY_PARAMS_FAIL = 6;

    public PayAsyncTask(Context context, RequestCallBack callBack) {
        super(context, callBack);
    }

    @Override
    protected void onResult(Object result, String message) {
        if (result instanceof ResultWrapper && "1".equals(((ResultWrapper) result).getState())) {
            mRequestCallBack.onResponse(PAY_PARAMS_SUCCESS, message, result);
        } else {
            onFailure(message);
        }
    }

    @Override
    protected void onFailure(String message) {
        // On failure the callback gets only the message, with no data.
        mRequestCallBack.onResponse(PAY_PARAMS_FAIL, message, null);
    }
}
