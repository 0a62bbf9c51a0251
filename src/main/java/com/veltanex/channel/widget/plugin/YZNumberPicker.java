/*
 * A NumberPicker that forwards each constructor to NumberPicker with a ProxyContextImpl replaced
 * by its getBaseContext() and any other context unchanged. The class-level @TargetApi at HONEYCOMB
 * tells lint the class targets API 11, where NumberPicker was added; it adds no runtime check, so
 * callers must ensure the device level.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class YZNumberPicker extends NumberPicker {
    public YZNumberPicker(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZNumberPicker(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        // Boolean.FALSE is an object, not a constant expression, so this always-false test still
        // leaves the AntilazyLoad reference in place.
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Raises the class-level API level to 21 for this constructor, which needs it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
