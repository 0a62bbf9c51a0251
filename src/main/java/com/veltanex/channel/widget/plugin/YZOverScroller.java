/*
 * An OverScroller, a scroll-position calculator rather than a view, whose constructors unwrap a
 * ProxyContextImpl to its getBaseContext() before OverScroller sees it and pass other contexts on
 * as given. The interpolator, bounce coefficients and flywheel flag are forwarded untouched, so
 * scrolling behaves exactly as in OverScroller.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class YZOverScroller extends OverScroller {
    public YZOverScroller(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * A null interpolator is forwarded as-is; OverScroller then picks its default one.
     */
    public YZOverScroller(Context context, Interpolator interpolator) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, interpolator);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Both bounce coefficients go straight to the matching OverScroller constructor with no range
     * check here.
     */
    public YZOverScroller(Context context, Interpolator interpolator, float bounceCoefficientX,
                          float bounceCoefficientY) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, interpolator,
                bounceCoefficientX, bounceCoefficientY);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * flywheel is forwarded unchanged; in OverScroller it lets successive flings build on the
     * current speed.
     */
    public YZOverScroller(Context context, Interpolator interpolator, float bounceCoefficientX,
                          float bounceCoefficientY, boolean flywheel) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, interpolator,
                bounceCoefficientX, bounceCoefficientY, flywheel);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
