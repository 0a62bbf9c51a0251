/*
 * A TableLayout whose two constructors replace a ProxyContextImpl argument with its
 * getBaseContext() result before calling TableLayout. Other contexts, null included, are passed
 * through as given.
 */
package com.veltanex.channel.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

public class YZTableLayout extends TableLayout {

    public YZTableLayout(Context context) {
        // For a ProxyContextImpl p, super receives p.getBaseContext(); for any other Context c,
        // super receives c.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context);
        // never executed; only keeps a reference to AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZTableLayout(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
