/*
 * Context wrapper that answers resource, asset and theme lookups with the values given at
 * construction and passes everything else to the base context. ReflectResource builds one for each
 * inflation, so LayoutInflater resolves the resource APK's items.
 */
package com.veltanex.channel.resource;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

/**
 * The caller's context with the resource APK's resources, assets, theme and inflater, so that
 * views inflated through it resolve the APK's layouts and drawables.
 */
public class ProxyContextImpl extends ContextWrapper {
    private final Resources mResources;
    private final Resources.Theme mTheme;
    private LayoutInflater mInflater;

    public ProxyContextImpl(Context base, Resources resources, Resources.Theme theme) {
        super(base);
        this.mResources = resources;
        this.mTheme = theme;
    }

    @Override
    public Resources getResources() {
        return mResources;
    }

    @Override
    public AssetManager getAssets() {
        return mResources.getAssets();
    }

    @Override
    public Resources.Theme getTheme() {
        return mTheme;
    }

    /**
     * The inflater is cloned from the base context's inflater into this wrapper, so views inflated
     * with it see this context's resources. It is made on the first request and reused after that.
     */
    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return mInflater;
        }
        return super.getSystemService(name);
    }
}
