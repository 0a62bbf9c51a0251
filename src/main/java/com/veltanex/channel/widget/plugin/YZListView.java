/*
 * A ListView that gives its superclass the base context of a ProxyContextImpl, via
 * getBaseContext(), rather than the proxy, in each of its four constructors; any other context,
 * null included, is forwarded unchanged. The overloads match ListView's own, so both code and XML
 * inflation can use them.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZListView extends ListView {
    public YZListView(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * LayoutInflater invokes this (Context, AttributeSet) form for XML, with attrs holding the
     * tag's attributes.
     */
    public YZListView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZListView(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
