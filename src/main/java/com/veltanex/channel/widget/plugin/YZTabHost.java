/*
 * A TabHost whose constructors never hand a ProxyContextImpl to the framework. Each constructor
 * checks the incoming context. If it is a ProxyContextImpl, the value of its getBaseContext() goes
 * to the matching TabHost constructor instead, so getContext(), theme and resource lookups use
 * that context. Any other context, null included, passes through unchanged.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

public class YZTabHost extends TabHost {

    public YZTabHost(Context context) {
        // For a ProxyContextImpl p, super receives p.getBaseContext(); for any other Context c,
        // super receives c itself.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context);
        // never executed; only keeps a reference to AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZTabHost(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs);
        // Boolean.FALSE unboxes to false, so this body cannot run.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs, defStyleAttr);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZTabHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs, defStyleAttr, defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

}
