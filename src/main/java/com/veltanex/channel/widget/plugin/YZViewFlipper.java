/*
 * A ViewFlipper whose two constructors replace a ProxyContextImpl argument with its
 * getBaseContext() result before calling ViewFlipper. Other contexts, null included, are forwarded
 * unchanged.
 */
package com.veltanex.channel.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

public class YZViewFlipper extends ViewFlipper {

    public YZViewFlipper(Context context) {
        // For a ProxyContextImpl p, super gets p.getBaseContext(); for any other Context c, super
        // gets c.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context);
        // never executed; only keeps a reference to AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZViewFlipper(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
