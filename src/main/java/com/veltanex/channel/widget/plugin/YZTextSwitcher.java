/*
 * A TextSwitcher whose two constructors unwrap a ProxyContextImpl to its getBaseContext() result
 * before calling TextSwitcher. Other contexts, null included, reach the superclass unchanged.
 */
package com.veltanex.channel.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

public class YZTextSwitcher extends TextSwitcher{

    public YZTextSwitcher(Context context) {
        // For a ProxyContextImpl p, super receives p.getBaseContext(); for any other Context c,
        // super receives c.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context);
        // never executed; only keeps a reference to AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZTextSwitcher(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
