/*
 * Shows a notice page from a URL in a WebView inside a cancelable dialog with a close icon.
 * initView configures the WebView through SettingUtil and installs its clients, and onCreate then
 * loads the page. show sizes the window as a share of the display, depending on
 * ScreenUtil.getCurrentOrientation. Links ending in .apk are also handed to an external viewer.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.util.ScreenUtil;
import com.veltanex.channel.util.SettingUtil;

/**
 * 公告弹窗界面
 */

public class NoticeDialog extends BaseNothingDialog implements View.OnClickListener{
    private ImageView ivClose;
    private WebView mWebView;

    private View contentView;

    private String noticeUrl;

    public NoticeDialog(Context context, String noticeUrl) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.noticeUrl = noticeUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_notice");
        setContentView(contentView);
        setCancelable(true);
        initView();
        initListener();
        mWebView.loadUrl(noticeUrl);
    }

    private void initView() {
        ivClose = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "cancel");
        mWebView = (WebView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "webview_notice");
        SettingUtil.setNoticeWebSetting(mWebView.getSettings());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(noticeUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the end of the URL is checked, so a link such as a/b.apk?x=1 does not
                // match.
                if(url.endsWith(".apk")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                }
                // Returning false lets the WebView itself load every URL, including the .apk ones
                // that were also passed to another app.
                return false;
            }
        });
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click on the close icon asks DialogManager to close the notice; the view argument is
        // not checked.
        DialogManager.getInstance().closeNoticeDialog();
    }
    @Override
    public void show() {
        super.show();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams p = getWindow().getAttributes();
        // When the check is true, the window takes 80% of both display sides; otherwise it takes
        // 95% of the width and 50% of the height. On a 1080 by 1920 display the false branch gives
        // 1026 by 960, with the int cast dropping any fraction.
        if(ScreenUtil.getCurrentOrientation(mContext)){
            p.height = (int) (d.getHeight() * 0.8);
            p.width = (int) (d.getWidth() * 0.8);
        } else {
            p.height = (int) (d.getHeight() * 0.5);
            p.width = (int) (d.getWidth() * 0.95);
        }

        // Both getAttributes calls return the window's own attribute object, so the single
        // setAttributes call applies the size from above together with full opacity and a
        // half-strength dim behind the dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);

    }
}
