/*
 * A TabWidget built on the underlying context rather than a ProxyContextImpl. Every constructor
 * swaps a ProxyContextImpl argument for its getBaseContext() result before calling the matching
 * TabWidget constructor. Other contexts, null included, are passed on unchanged, and attrs and
 * style values are forwarded as given.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TabWidget;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

public class YZTabWidget extends TabWidget {

    public YZTabWidget(Context context) {
        // For a ProxyContextImpl p, super gets p.getBaseContext(); for any other Context c, super
        // gets c.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context);
        // never executed; only keeps a reference to AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZTabWidget(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
    public YZTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZTabWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs, defStyleAttr, defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
