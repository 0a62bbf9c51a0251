/*
 * An ImageView that unwraps a ProxyContextImpl argument to its getBaseContext() in every
 * constructor and adds setCustomImageResource, which loads a drawable through ReflectResource
 * instead of the view's own Resources. The constructor stored the unwrapped context, so
 * getContext() in that method returns it, and that is the context ReflectResource.getInstance
 * receives.
 */
package com.veltanex.channel.widget.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ProxyContextImpl;
import com.veltanex.channel.resource.ReflectResource;

// Each constructor references AntilazyLoad in a branch that never runs, for the hotfix loader.
public class YZImageView extends ImageView {
    public YZImageView(Context context) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public YZImageView(Context context, AttributeSet attrs) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }


    public YZImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyle);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YZImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context instanceof ProxyContextImpl ?
                ((ProxyContextImpl) context).getBaseContext() : context, attrs, defStyleAttr,
                defStyleRes);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Unlike setImageResource, the id goes to ReflectResource.getDrawable, so that object resolves
     * it; whatever it returns is passed straight to setImageDrawable without a check.
     */
    public void setCustomImageResource(int resId) {
        ReflectResource mReflectResource = ReflectResource.getInstance(getContext());
        Drawable icon = mReflectResource.getDrawable(resId);
        setImageDrawable(icon);
    }
}
