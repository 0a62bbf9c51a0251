/*
 * A QuickContactBadge whose constructors unwrap one level of ProxyContextImpl through
 * getBaseContext() and pass any other context unchanged, matching each framework constructor by
 * signature. The badge reads its attributes through the base context rather than the proxy, and
 * nothing else about it changes.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZQuickContactBadge extends QuickContactBadge {
    public YZQuickContactBadge(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * LayoutInflater uses this form when the badge is declared in XML, so inflated badges get the
     * same substitution.
     */
    public YZQuickContactBadge(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZQuickContactBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Only callable on API 21 or later, where this four-argument super constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZQuickContactBadge(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
