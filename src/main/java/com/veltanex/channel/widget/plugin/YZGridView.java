/*
 * A GridView that, in each constructor, hands the superclass the proxy's getBaseContext() when
 * given a ProxyContextImpl and the original context otherwise, so getContext() on the view returns
 * the unwrapped one. A null context is not an instance of the proxy and passes through unchanged.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZGridView extends GridView {
    public YZGridView(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        // Boolean.FALSE is not a compile-time constant, so this branch and its AntilazyLoad
        // reference stay in the constructor even though the test is false at runtime.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZGridView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
