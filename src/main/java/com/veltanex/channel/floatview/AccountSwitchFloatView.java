/*
 * Floating bar that shows the current account's name and opens the switch-account dialog through
 * DialogManager when tapped. The constructor uses tvAccount and btSwitch right after
 * super(context), so onCreateView must already have set those fields by then. The dialog is shown
 * on mBaseContext, the context inherited from BaseFloatingView.
 */
package com.veltanex.channel.floatview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veltanex.channel.base.BaseFloatingView;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;

/**
 * The bar shown after login: the logged-in account and a switch action (the bar or its button),
 * which asks on the Activity this view was made for whether to switch account.
 */
public class AccountSwitchFloatView extends BaseFloatingView {
    private TextView tvAccount;
    private View btSwitch;

    public AccountSwitchFloatView(Context context) {
        super(context);
        // With no logged-in user, the account text keeps whatever the layout gives it.
        if (UserHelper.getUserInfo() != null) {
            tvAccount.setText(UserHelper.getUserInfo().getAccount());
        }
        // The listener is kept in the inherited onClickListener field and is also set on the
        // switch button.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showSwitchAccountDialog(mBaseContext);
            }
        };
        btSwitch.setOnClickListener(onClickListener);
    }

    @Override
    public View onCreateView() {
        // The layout is inflated from the resource APK by name, and the fields are assigned here
        // so that the constructor can use them.
        ReflectResource resource = ReflectResource.getInstance(mContext);
        View view = resource.getLayoutView("yl_float_account_switch");
        tvAccount = (TextView) resource.getWidgetView(view, "float_account");
        btSwitch = resource.getWidgetView(view, "float_switch");
        return view;
    }
}
