/*
 * Callback through which an SDK action hands back a result code and its data.
 */
package com.veltanex.channel.callback.function;

/**
 * Result of an SDK action: 1 for success, other codes as each control documents.
 */
public interface ActionCallBack {

    void onActionResult(int resultCode, Object result);

}
