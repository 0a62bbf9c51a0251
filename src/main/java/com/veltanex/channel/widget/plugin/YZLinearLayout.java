/*
 * A LinearLayout whose constructors substitute getBaseContext() for a ProxyContextImpl argument
 * and forward all other contexts unchanged, so the layout and its styled attributes use the base
 * context rather than the proxy. Only one level is unwrapped: if getBaseContext() returned another
 * proxy, that proxy would be kept.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZLinearLayout extends LinearLayout {
    public YZLinearLayout(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        // Boolean.FALSE, unlike the literal false, keeps this branch and its class reference
        // present while still evaluating false.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZLinearLayout(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Only valid on API 21 or later, where LinearLayout gained this constructor.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
