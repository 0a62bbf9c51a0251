/*
 * An ImageButton whose four constructors each unwrap a ProxyContextImpl argument one level,
 * through getBaseContext(), before delegating to the ImageButton constructor of the same shape;
 * other contexts are passed as given. Resources, theme and style attributes are then read through
 * the unwrapped context.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZImageButton extends ImageButton {
    public YZImageButton(final Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * LayoutInflater uses this form when the class is named in XML, so inflated buttons get the
     * unwrapped context too.
     */
    public YZImageButton(final Context context, final AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    public YZImageButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Callers must be on API 21 or later, where this four-argument ImageButton constructor first
     * appears; the annotation does not check this.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
