/*
 * A loading dialog that cannot be dismissed by the user. onCreate inflates a layout by name
 * through ReflectResource, puts an animation drawable into its image, and starts the animation.
 */
package com.veltanex.channel.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veltanex.channel.resource.ReflectResource;

public class BaseLoadingDialog extends BaseNothingDialog
{
  public BaseLoadingDialog(Context ctx)
  {
    super(ctx);
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Resources are resolved by name against mContext, which is the non-application context the
    // parent constructor requires.
    ReflectResource mReflectResource=ReflectResource.getInstance(mContext);
    View view = mReflectResource.getLayoutView("pay_bg_dialog");
    setContentView(view);
    ImageView loadImg = (ImageView) mReflectResource.getWidgetView(view, "kaopu_loading_dialog_img");
    Drawable dr = mReflectResource.getDrawable("ani_loading_dialog");
    loadImg.setImageDrawable(dr);
    // The cast requires the drawable named ani_loading_dialog to be an AnimationDrawable; any
    // other type throws ClassCastException here.
    AnimationDrawable ad = (AnimationDrawable) loadImg.getDrawable();
    ad.start();
  }
}
