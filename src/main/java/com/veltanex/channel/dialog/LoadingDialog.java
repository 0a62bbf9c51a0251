/*
 * Shows a loading dialog with a frame animation and a hint text, built from the yl_dialog_loading
 * layout looked up by name. Text set before the dialog is built is held in mMessage or mMessageId
 * and applied in initView; after that, setMessage writes straight to the view. show sizes and
 * centers the window every time it is displayed.
 */
package com.veltanex.channel.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.util.ScreenUtil;

public class LoadingDialog extends BaseNothingDialog {
    private Context mContext;
    /**显示的加载动画图*/
    private ImageView mImageLoading;
    /**显示文本内容控件*/
    private TextView mTvHint;
    /**show之前设置的文字，界面建好后再显示*/
    private CharSequence mMessage;
    /**
     * Zero means no resource message is pending; setMessage(CharSequence) resets it to zero so the
     * text message wins.
     */
    private int mMessageId;

    /**默认宽度*/
    private final int DEFAULT_WIDTH = 260;
    /**默认高度*/
    private final int DEFAULT_HEIGHT = 80;

    private View contentView;
    public LoadingDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_loading");
        setContentView(contentView);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(false);

    }
    /**
     * 初始化View界面<br/>
     * 初始化成员变量
     */
    private void initView(){
        mTvHint = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"loading_tv_hint");
        mImageLoading = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView,"loading_img");
        // The loading_img background must be an AnimationDrawable, otherwise this cast throws; the
        // animation starts as soon as the views are bound.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImageLoading.getBackground();
        animationDrawable.start();
        // At most one of the two held messages is set, because each setter clears the other, so
        // the order here only matters for the default state.
        if (mMessage != null) mTvHint.setText(mMessage);
        else if (mMessageId != 0) mTvHint.setText(mMessageId);
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        mMessageId = 0;
        if (mTvHint != null) mTvHint.setText(message);
    }

    public void setMessage(int message) {
        mMessageId = message;
        mMessage = null;
        if (mTvHint != null) mTvHint.setText(message);
    }

    @Override
    public void show() {
        super.show();

        // The attributes are written after super.show(), so the 260 by 80 dp size, converted by
        // ScreenUtil.dip2px, and the centering apply to the window as it is displayed.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtil.dip2px(mContext, DEFAULT_WIDTH);
        layoutParams.height = ScreenUtil.dip2px(mContext, DEFAULT_HEIGHT);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }
}
