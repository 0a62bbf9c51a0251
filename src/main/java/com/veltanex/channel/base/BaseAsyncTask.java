/*
 * Bridges AsyncTask to RequestCallBack: onPreExecute and the delivery step run on the main thread,
 * doInBackground on a worker. A BaseYLException from the worker is kept in mException and checked
 * in onPostExecute, so a failure is never delivered as a result.
 */
package com.veltanex.channel.base;

import android.content.Context;
import android.os.AsyncTask;

import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.callback.function.RequestCallBack;

/**
 * Runs a RequestCallBack's request off the main thread. A result is delivered as
 * onResponse(1, the answer's errMsg, result); a BaseYLException as onResponse(2, its message,
 * null). After onCancel() nothing is delivered.
 */
public class BaseAsyncTask extends AsyncTask<Void, Void, Object> {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;

    protected Context mContext;
    protected RequestCallBack mRequestCallBack;
    /**
     * Set on the worker thread and read on the main thread once the work is done.
     */
    private BaseYLException mException;
    /**
     * Volatile so a cancel from another thread is seen by the next main-thread check.
     */
    private volatile boolean isCanceled;

    public BaseAsyncTask(Context context, RequestCallBack callBack) {
        this.mContext = context;
        this.mRequestCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        if (!isCanceled) {
            mRequestCallBack.onPreExecute();
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return mRequestCallBack.doInBackground();
        } catch (BaseYLException e) {
            mException = e;
            // Null stands in the result slot here; onPostExecute tells failure apart through
            // mException.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (isCanceled) {
            return;
        }
        if (mException != null) {
            onFailure(mException.getMessage());
        } else {
            // Only a ResultWrapper carries errMsg; any other result, null included, is delivered
            // with a null message.
            onResult(result, result instanceof ResultWrapper ? ((ResultWrapper) result).getErrMsg() : null);
        }
    }

    protected void onResult(Object result, String message) {
        mRequestCallBack.onResponse(RESULT_SUCCESS, message, result);
    }

    protected void onFailure(String message) {
        mRequestCallBack.onResponse(RESULT_FAIL, message, null);
    }

    public void onCancel() {
        isCanceled = true;
        // cancel(true) may interrupt the worker, while the flag alone keeps onPreExecute and
        // onResponse from running.
        cancel(true);
    }
}
