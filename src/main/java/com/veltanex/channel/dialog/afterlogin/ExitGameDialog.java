/*
 * Builds the exit-game dialog and turns its three clickable views into actions. The exit button
 * tears down the SDK session and notifies the game, the btn_bbs button only closes this dialog,
 * and the advert image opens link in an external viewer. onCreate inflates the layout first,
 * because initView looks up the widgets inside contentView and initListener needs them bound.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.manager.YDActivityManager;
import com.veltanex.channel.resource.ReflectResource;

/**
 * 退出游戏时需要显示的对话框
 */

public class ExitGameDialog extends BaseNothingDialog implements View.OnClickListener {

    private Button btExit;
    private Button btBBS;
    private ImageView imgAdvert;
    private View contentView;

    private String link = "http://m.gamesite.example";
    private String bbsURL = "http://m.gamesite.example";

    public ExitGameDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_exit_game");
        setContentView(contentView);
        initData();
        initView();
        initListener();
        initCallBack();
    }

    private void initData() {
        // Sets both addresses to the same values the fields already start with.
        this.link = "http://m.gamesite.example";
        this.bbsURL = "http://m.gamesite.example";
    }

    private void initView() {
        btExit = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_exit");
        btBBS = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_bbs");
        imgAdvert = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "img_advert");
    }

    private void initListener() {
        btExit.setOnClickListener(this);
        btBBS.setOnClickListener(this);
        imgAdvert.setOnClickListener(this);
    }

    private void initCallBack() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clicked view is matched by comparing resource ids, since this one listener serves
        // all three views.
        if (id == btExit.getId()) {
            // Teardown order: activities, floating views, both stored user infos and open dialogs
            // are cleared before the game's exit callback runs.
            YDActivityManager.getInstance().closeAllActivity();
            FloatWindowManager.getInstance().releaseAllViews();
            UserHelper.setUserInfo(null);
            UserHelper.setDeepUserInfo(null);
            DialogManager.getInstance().closeAllDialog();
            if (CallBackManager.getInstance().getExitCallBack() != null) {
                CallBackManager.getInstance().getExitCallBack().onExit();
            }
            // reset runs after onExit, so the exit callback is still registered at the moment it
            // is read.
            CallBackManager.getInstance().reset();
        } else if (id == btBBS.getId()) {
            DialogManager.getInstance().closeExitGameDialog();
        } else if (id == imgAdvert.getId()) {
            openFourmUrl(link);
        }
    }

    private void openFourmUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // ACTION_VIEW with the parsed URI lets whichever installed app handles that address open
        // it.
        mContext.startActivity(intent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
