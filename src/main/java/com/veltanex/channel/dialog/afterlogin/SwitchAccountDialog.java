/*
 * Confirms an account switch using the shared normal dialog layout. Confirming logs the current
 * user out locally and restarts login. It clears both stored user records, removes floating views,
 * and closes every activity and dialog through their managers. It then calls UserHelper.login and,
 * if one is registered, notifies the logout callback's onSwitch. Cancel only closes this dialog.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseNothingDialog;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.manager.YDActivityManager;
import com.veltanex.channel.resource.ReflectResource;

public class SwitchAccountDialog extends BaseNothingDialog implements View.OnClickListener {
    private Button tvOk; //确定
    private Button tvCancel; //取消
    private TextView tvTitle;
    private TextView tvMsg;
    private View contentView;

    public SwitchAccountDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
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
        // negativeButton is the confirm button and positiveButton is cancel; onClick matches them
        // by view id.
        tvOk = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "negativeButton");
        tvCancel = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "positiveButton");


        tvTitle.setText("温馨提示");
        tvMsg.setText("是否切换账号?");
        tvOk.setText("确定");
        tvCancel.setText("取消");
    }


    private void initListener() {
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tvOk.getId()) {
            // Both stored user records are cleared first, before the floating views, activities
            // and dialogs are torn down.
            UserHelper.setUserInfo(null);
            UserHelper.setDeepUserInfo(null);
            FloatWindowManager.getInstance().releaseAllViews();
            YDActivityManager.getInstance().closeAllActivity();
            DialogManager.getInstance().closeAllDialog();
            // Login is started before the game is told of the switch, and onSwitch is called only
            // when a logout callback has been registered.
            UserHelper.login(mContext);
            if (!(CallBackManager.getInstance().getLogoutAccountCallBack() == null)) {
                CallBackManager.getInstance().getLogoutAccountCallBack().onSwitch();
            }
        } else if (id == tvCancel.getId()) {
            DialogManager.getInstance().closeSwitchAccountDialog();
        }
    }
}
