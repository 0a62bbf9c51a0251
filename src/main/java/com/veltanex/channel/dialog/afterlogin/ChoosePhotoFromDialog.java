/*
 * Offers a choice between camera, gallery and cancel in a full-width window that animates in on
 * show and out on dismiss. Camera and gallery report through ChoosePhotoFromCallBack as true and
 * false, then ask DialogManager to close the dialog. Cancel closes it without any callback.
 * dismiss is overridden to play the out animation first, and the real dismissal only happens when
 * that animation ends, through superDismiss.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.callback.function.ChoosePhotoFromCallBack;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;

public class ChoosePhotoFromDialog extends BaseNothingDialog {
    private View contentView;

    private LinearLayout tvPhoto;
    private LinearLayout tvPickPhoto;
    private LinearLayout tvClose;

    private ChoosePhotoFromCallBack mChoosePhotoFromCallBack;

    public ChoosePhotoFromDialog(Context context, ChoosePhotoFromCallBack callBack) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mChoosePhotoFromCallBack = callBack;
        // The no-title feature has to be requested before setContentView runs in onCreate; the
        // transparent background removes the default window background so only the layout's
        // content is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_select_photo");
        setContentView(contentView);

        tvPhoto = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_camera");
        tvPickPhoto = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_gallery");
        tvClose = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "ll_cancel");

        tvPhoto.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The callback is optional; with none set, the click only closes the dialog.
                if (mChoosePhotoFromCallBack != null) {
                    // true means the camera entry was chosen; the gallery entry passes false.
                    mChoosePhotoFromCallBack.onChooseResult(true);
                }
                DialogManager.getInstance().closeChoosePhotoFromDialog();
            }
        });
        tvPickPhoto.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (mChoosePhotoFromCallBack != null) {
                    mChoosePhotoFromCallBack.onChooseResult(false);
                }
                DialogManager.getInstance().closeChoosePhotoFromDialog();
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeChoosePhotoFromDialog();
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // The in animation is attached after super.show(), so it belongs to the content that has
        // just been shown.
        contentView.setAnimation(ReflectResource.getInstance(mContext).getAnim(mContext,"yl_anim_photo_dialog_in"));
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // y is offset by the full display height, the width spans the screen and the height
        // follows the content; onWindowAttributesChanged then applies these values to the window.
        lp.y = window.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        // Touching outside cancels the dialog, and cancelling goes through the animated dismiss
        // below.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Dismissal is deferred: this override only starts the out animation, and the window stays
        // until onAnimationEnd.
        Animation animation = ReflectResource.getInstance(mContext).getAnim(mContext, "yl_anim_photo_dialog_out");
        animation.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(animation);
    }

    /**
     * Calls the base dismiss directly; calling dismiss() from the listener would re-enter this
     * override and start the animation again instead of closing.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
