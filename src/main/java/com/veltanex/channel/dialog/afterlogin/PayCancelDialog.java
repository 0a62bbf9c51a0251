/*
 * Asks the user whether to abandon an unfinished payment, reusing the shared normal dialog layout
 * with its title, message and two buttons relabelled. The caller passes an ActionCallBack at
 * construction. Confirming the exit closes the dialog through DialogManager and then reports
 * result code 1 with no data. The other button only closes the dialog, so the caller hears nothing
 * when payment continues.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;

public class PayCancelDialog extends BaseNothingDialog implements View.OnClickListener {

    private Button tvOk;
    private Button tvCancel;
    private TextView tvTitle;
    private TextView tvMsg;
    /**
     * May be null; onClick checks before use, so a null callback makes confirming behave like a
     * plain close.
     */
    private ActionCallBack cancelCallBack;   //取消支付回调
    private View contentView;

    public PayCancelDialog(Context context, ActionCallBack callBack) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        cancelCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_normal");
        initView();
        initListener();
        setContentView(contentView);
    }


    private void initView() {
        tvTitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "title");
        tvMsg = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "message");
        // The layout's negativeButton becomes the confirm-exit button and positiveButton becomes
        // continue-payment, and onClick tells them apart only by these view ids.
        tvOk = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "negativeButton");
        tvCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "positiveButton");

        tvTitle.setText("退出支付");
        tvMsg.setText("交易未完成，是否结束支付?");
        tvOk.setText("确定退出");
        tvCancel.setText("继续支付");
    }


    private void initListener() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tvOk.getId()) {
            // The dialog is closed before the caller is told, so the callback runs with this
            // dialog already asked to close.
            DialogManager.getInstance().closePayCancelDialog();
            if (cancelCallBack != null) {
                cancelCallBack.onActionResult(1,null);
            }
        } else if (id == tvCancel.getId()) {
            DialogManager.getInstance().closePayCancelDialog();
        }
    }
}
