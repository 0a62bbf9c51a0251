/*
 * A RadioGroup that replaces a ProxyContextImpl argument with its getBaseContext() and otherwise
 * forwards the context unchanged. Like RadioGroup itself, it offers just the (Context) and
 * (Context, AttributeSet) constructors, and XML inflation uses the second.
 */
package com.veltanex.channel.widget.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZRadioGroup extends RadioGroup {
    public YZRadioGroup(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZRadioGroup(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        // The same dead test is repeated here so this constructor also carries the reference.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
