/*
 * A TableRow whose two constructors pass TableRow the getBaseContext() of a ProxyContextImpl
 * argument in place of the proxy itself. Any other context, null included, is forwarded unchanged.
 */
package com.veltanex.channel.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

public class YZTableRow extends TableRow {

    public YZTableRow(Context context) {
        // For a ProxyContextImpl p, super gets p.getBaseContext(); for any other Context c, super
        // gets c.
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context);
        // never executed; only keeps a reference to AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZTableRow(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl? ((ProxyContextImpl)context).getBaseContext() :context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
