/*
 * Adds and removes two floating overlay views, an account-switch banner and a top warning banner,
 * directly on the system WindowManager at a fixed top-centre position. Each show method builds its
 * view on first use, fetches WindowManager from the application context, and attaches the view
 * only while it has no parent, recording it in allFloatViews. The matching remove method detaches
 * the view, drops it from the list and clears its field. releaseAllViews detaches every recorded
 * view at once, and a static STATUS value is kept for showCurrentFloatWindow.
 */
package com.veltanex.channel.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseFloatingView;
import com.veltanex.channel.floatview.AccountSwitchFloatView;
import com.veltanex.channel.floatview.TopWarnFloatView;
import com.veltanex.channel.main.MainSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的悬浮框管理工具类
 */
public class FloatWindowManager {
    private WindowManager mWindowManager;
    private List<BaseFloatingView> allFloatViews;
    /**
     * Shared through the static field. setStatus writes it, and showCurrentFloatWindow reads it
     * only while MainSdk reports a login.
     */
    public static int STATUS = -1; //当前状态

    public static final int STATUS_SHOW_LOGO = 1;

    private WindowManager.LayoutParams logoParams;
    private WindowManager.LayoutParams topCenterParams;
    private WindowManager.LayoutParams topSwitchParams;
    private AccountSwitchFloatView mAccountSwitchFloatView;
    private TopWarnFloatView mTopWarnFloatView;

    private static FloatWindowManager mManager;

    public static FloatWindowManager getInstance() {
        if (mManager == null) {
            mManager = new FloatWindowManager();
        }
        return mManager;
    }

    private FloatWindowManager() {
        // 永不执行，仅引用AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        // The list and all three parameter sets exist before any show call, so a show method only
        // needs a view and the WindowManager.
        allFloatViews = new ArrayList<>();
        initLogoParams();
        inittopCenterParams();
        inittopSwitchParams();
    }

    private void initLogoParams() {
        // TYPE_PHONE puts the view in a system-level window, FLAG_NOT_FOCUSABLE keeps key input
        // with the window underneath, and RGBA_8888 allows translucent pixels.
        logoParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        logoParams.gravity = Gravity.LEFT | Gravity.CENTER;
    }

    //顶部警告框
    private void inittopCenterParams() {
        // The height is a fixed 70 pixels, and the view sits 60 pixels below the top edge, centred
        // horizontally.
        topCenterParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 70,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        topCenterParams.gravity = Gravity.TOP | Gravity.CENTER;
        topCenterParams.x = 0;
        topCenterParams.y = 60;
    }

    private void inittopSwitchParams() {
        // Same placement as the warning banner but 108 pixels tall; both use y = 60, so if both
        // are shown they cover the same spot.
        topSwitchParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, 108,
                WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
        topSwitchParams.gravity = Gravity.TOP | Gravity.CENTER;
        topSwitchParams.x = 0;
        topSwitchParams.y = 60;
    }

    //移除view
    public void removeView(BaseFloatingView mView) {
        // A view with no parent is skipped, so removing an already detached view does nothing; the
        // list entry is left for the caller to handle.
        if (mView.getParent() != null)
            mWindowManager.removeView(mView);
    }

    //清除所有悬浮view
    public void releaseAllViews() {
        for (BaseFloatingView mView : allFloatViews) {
            if (mView != null) {
                removeView(mView);
            }
        }
        // The list is cleared and both fields nulled after the loop, so the next show call builds
        // fresh views instead of reattaching old ones.
        allFloatViews.clear();
        mAccountSwitchFloatView = null;
        mTopWarnFloatView = null;
    }

    //显示当前悬浮框
    public void showCurrentFloatWindow(Context context) {
        if (MainSdk.isLogin()) {
            switch (STATUS) {
                default:
                    break;
            }
        }
    }

    public void showAccountSwitchFloatView(final Context mContext) {
        if (mAccountSwitchFloatView == null) {
            mAccountSwitchFloatView = new AccountSwitchFloatView(mContext);
            // The WindowManager comes from the application context, not the passed one, and is
            // fetched only when the view is first built.
            mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // The parent check keeps repeated calls from adding the same view to the window a second
        // time.
        if (mAccountSwitchFloatView.getParent() == null) {
            mAccountSwitchFloatView.setParams(topSwitchParams);
            mWindowManager.addView(mAccountSwitchFloatView, topSwitchParams);
            allFloatViews.add(mAccountSwitchFloatView);
        }
    }

    public void removeAccountSwitchFloatView() {
        if (mAccountSwitchFloatView == null)
            return;
        removeView(mAccountSwitchFloatView);
        allFloatViews.remove(mAccountSwitchFloatView);
        mAccountSwitchFloatView = null;
    }

    public void showTopWarnFloatView(final Context mContext, String str) {
        if (mTopWarnFloatView == null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            mTopWarnFloatView = new TopWarnFloatView(mContext, str);
            mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        } else {
            // A view already there shows the text of this call.
            mTopWarnFloatView.setText(str);
        }
        if (mTopWarnFloatView.getParent() == null) {
            mTopWarnFloatView.setParams(topCenterParams);
            mWindowManager.addView(mTopWarnFloatView, topCenterParams);
            allFloatViews.add(mTopWarnFloatView);
        }
    }

    public void removeTopWarnFloatView() {
        if (mTopWarnFloatView == null)
            return;
        removeView(mTopWarnFloatView);
        allFloatViews.remove(mTopWarnFloatView);
        mTopWarnFloatView = null;
    }

    public void setStatus(int status) {
        STATUS = status;
    }
}
