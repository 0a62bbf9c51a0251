/*
 * Asks the user to confirm switching account in the shared yl_dialog_normal layout, filling its
 * title, message and two button labels in code. Cancel closes the dialog through DialogManager.
 * The confirm button is wired straight to the listener passed by the caller, so that listener
 * alone decides what switching does and whether the dialog is closed.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;

/**
 * 退出登录动作
 */

public class ExitLoginDialog extends BaseNothingDialog {

    private Context mContext;

    private TextView tvTitle;
    private TextView tvMsg;
    private Button tvOk;
    private Button tvCancel;

    private View.OnClickListener clickListener;

    private View contentView;


    public ExitLoginDialog(Context context, View.OnClickListener listener) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mContext = context;
        this.clickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_normal");
        setContentView(contentView);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "title");
        tvMsg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "message");
        tvCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "negativeButton");
        tvOk = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "positiveButton");
        // The shared layout carries no fixed wording, so the title, message and button texts are
        // set here; this must follow the widget lookups above.
        tvTitle.setText("温馨提示");
        tvMsg.setText("确定切换账号");
        tvOk.setText("确定");
        tvCancel.setText("取消");
    }

    private void initListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeExitLoginDialog();
            }
        });
        // A null listener leaves the confirm button without an action.
        tvOk.setOnClickListener(clickListener);
    }
}
