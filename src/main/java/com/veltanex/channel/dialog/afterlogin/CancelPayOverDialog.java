/*
 * Shows a pay-cancelled notice whose only button asks DialogManager to close it, and reports back
 * through an ActionCallBack when the dialog leaves the window. The report fires on any detach, not
 * only after the button. Every way the dialog goes away therefore yields the same
 * onActionResult(1, null) call.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;

public class CancelPayOverDialog extends BaseNothingDialog {

    private Button btCancel;

    private View contentView;

    private ActionCallBack mActionCallBack;

    public CancelPayOverDialog(Context context, ActionCallBack callBack) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.mActionCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_cancel_pay_over");
        setContentView(contentView);
        initView();
    }

    private void initView() {
        btCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "alert_dialog_btn_close");

        btCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onClick(View v) {
                DialogManager.getInstance().closeCancelPayOverDialog();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The callback is called without a null check, so the constructor must receive a non-null
        // callBack.
        mActionCallBack.onActionResult(1, null);
    }
}
