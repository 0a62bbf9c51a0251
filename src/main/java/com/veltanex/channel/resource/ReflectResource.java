/*
 * Singleton that loads the resource APK into its own Resources and looks up the APK's items by
 * name. getInstance loads the APK if that path is not loaded yet and records the caller's context.
 * getLayoutView inflates with the last context recorded, so it must follow a getInstance call.
 * Layout and animation lookups go through a fresh ProxyContextImpl, so inflated views resolve the
 * APK's resources and theme.
 */
package com.veltanex.channel.resource;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veltanex.channel.constant.FileConstants;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Serves the SDK's layouts, views, drawables and animations by name from the resource APK that
 * MainSdk unpacks to the files dir. The APK is loaded once (again only if it moves); each
 * getInstance call sets the context that views are made in.
 */
public class ReflectResource {
    /** the package of the resource APK's manifest */
    private static final String RES_PACKAGE = "com.veltanex.channel.res";

    /**
     * One instance is shared by all callers; each getInstance call replaces mContext, so the last
     * caller's context is the one used.
     */
    private static ReflectResource mInstance;
    private String mApkPath;
    private Resources mResources;
    private Context mContext;

    private ReflectResource() {
    }

    public static synchronized ReflectResource getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ReflectResource();
        }
        mInstance.load(context);
        mInstance.mContext = context;
        return mInstance;
    }

    private void load(Context context) {
        String path = context.getApplicationContext().getFilesDir().getAbsolutePath()
                + File.separator + FileConstants.YD_RES_URI;
        // Returns early when that path is already loaded, and also when the file is absent; in
        // that case mResources keeps its earlier value, which is null on first use.
        if (path.equals(mApkPath) || !new File(path).isFile()) {
            return;
        }
        try {
            // AssetManager's constructor and addAssetPath are hidden platform APIs, so both are
            // reached by reflection; any failure here ends in an IllegalStateException naming the
            // path.
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, path);
            Resources base = context.getResources();
            // Display metrics and configuration come from the caller, so density and orientation
            // match the running app.
            mResources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
            mApkPath = path;
        } catch (Exception e) {
            throw new IllegalStateException("resource APK not loaded: " + path, e);
        }
    }

    private Context proxy(Context context) {
        // A new theme on every call, based on the light no-action-bar device default style.
        Resources.Theme theme = mResources.newTheme();
        theme.applyStyle(android.R.style.Theme_DeviceDefault_Light_NoActionBar, true);
        return new ProxyContextImpl(context, mResources, theme);
    }

    private int id(String name, String type) {
        // getIdentifier returns 0 for an unknown name; this turns that into a NotFoundException
        // naming the type and the name, for example layout/yl_float_top_warn.
        int id = mResources.getIdentifier(name, type, RES_PACKAGE);
        if (id == 0) {
            throw new Resources.NotFoundException(type + "/" + name);
        }
        return id;
    }

    public View getLayoutView(String name) {
        // Inflated with no parent, so the layout params on the XML's root are not applied.
        return LayoutInflater.from(proxy(mContext)).inflate(mResources.getLayout(id(name, "layout")), null);
    }

    public View getWidgetView(View view, String name) {
        return view.findViewById(id(name, "id"));
    }

    public Drawable getDrawable(String name) {
        return getDrawable(id(name, "drawable"));
    }

    public Drawable getDrawable(int id) {
        return mResources.getDrawable(id, null);
    }

    public Animation getAnim(Context context, String name) {
        return AnimationUtils.loadAnimation(proxy(context), id(name, "anim"));
    }
}
