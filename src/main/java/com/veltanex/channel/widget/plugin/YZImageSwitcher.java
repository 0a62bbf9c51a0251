/*
 * An ImageSwitcher that passes the superclass a ProxyContextImpl's getBaseContext() instead of the
 * proxy itself, and any other context unchanged; it offers only the (Context) and (Context,
 * AttributeSet) forms that ImageSwitcher itself provides.
 */
package com.veltanex.channel.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZImageSwitcher extends ImageSwitcher {
    public YZImageSwitcher(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        // Boolean.FALSE makes this test false at runtime, yet the AntilazyLoad reference stays in
        // the body.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZImageSwitcher(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
