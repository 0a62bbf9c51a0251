/*
 * Callback that BaseAsyncTask subclasses drive; PayAsyncTask, for one, calls onResponse with its
 * own result codes 5 and 6.
 */
package com.veltanex.channel.callback.function;

import com.veltanex.channel.base.BaseYLException;

/**
 * The three steps of a background request: before it, the request itself off the main thread,
 * and its outcome back on the main thread.
 */
public interface RequestCallBack {

    void onPreExecute();

    Object doInBackground() throws BaseYLException;

    void onResponse(int resultCode, String resultMessage, Object resultData);

}
