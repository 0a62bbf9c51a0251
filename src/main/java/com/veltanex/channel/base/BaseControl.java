/*
 * Keeps the Context its subclasses build requests with; it adds no behaviour of its own.
 */
package com.veltanex.channel.base;

import android.content.Context;

/**
 * A control runs one kind of server request for a screen.
 */
public class BaseControl {
    protected Context mContext;

    public BaseControl(Context context) {
        this.mContext = context;
    }
}
