/*
 * A Switch whose constructors hand Switch the getBaseContext() of a ProxyContextImpl argument and
 * any other context as given. The class-level @TargetApi at ICE_CREAM_SANDWICH matches Switch's
 * arrival in API 14; it quiets lint but adds no runtime check, so callers must ensure the device
 * level.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class YZSwitch extends Switch {
    public YZSwitch(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZSwitch(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * defStyle is forwarded unchanged, so a switch style attribute picks the thumb and track look
     * just as it would for a plain Switch.
     */
    public YZSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Raises the level for this one constructor to API 21, where Switch added it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
