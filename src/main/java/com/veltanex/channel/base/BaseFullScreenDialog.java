/*
 * A plain Dialog styled with the platform's light, full-screen, no-title theme; it keeps its
 * Context for subclasses.
 */
package com.veltanex.channel.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that covers the whole screen, with no title.
 */
public class BaseFullScreenDialog extends Dialog {
    protected Context mContext;

    public BaseFullScreenDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.mContext = context;
    }
}
