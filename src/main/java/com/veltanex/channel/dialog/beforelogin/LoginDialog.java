/*
 * Login screen that takes an account and password, prefilled from the constructor, and lets the
 * user pick a saved account from a drop-down read from UserInfoDao. Views are built in
 * onCreateView, and initListener and removeListener attach and detach the click and item handlers.
 * Pressing login validates both fields, shows a loading dialog and runs a fresh LoginControl. Its
 * callback closes the loading dialog on every result and closes this dialog only on code 1.
 * Cancelling reports onLoginCancel to the registered login callback, and the register button swaps
 * this dialog for the account registration one.
 */
package com.veltanex.channel.dialog.beforelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.adapter.OptionsAdapter;
import com.veltanex.channel.base.BaseAnimationDialog;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.control.LoginControl;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.util.CheckUtil;
import com.veltanex.channel.util.ScreenUtil;
import com.veltanex.channel.util.ToastUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class LoginDialog extends BaseAnimationDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View contentView;
    private EditText etAccount;
    private EditText etPassd;
    private ImageView imgSelectAccount;
    private Button btLogin;
    private Button btReg;
    private LinearLayout accountLayout;
    /**
     * Drop-down of saved accounts, created on first use and reused afterwards.
     */
    private PopupWindow ppw;

    private View listContentView;
    private ListView accountList;

    /**
     * Saved accounts loaded once in initData; drop-down positions index straight into this list,
     * so it must match what the adapter shows.
     */
    private ArrayList<UserInfo> mUserInfos;
    private OptionsAdapter mOptionsAdapter;

    private ActionCallBack loginCallBack;
    private LoginControl mLoginControl;

    /**
     * Prefill values from the constructor; doLogin reads the fields again and shadows these with
     * locals.
     */
    private String account;
    private String passwd;

    public LoginDialog(Context context, String account, String passwd) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        this.account = account;
        this.passwd = passwd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_login");
        initView();
        // initView must run first, because initData writes into the fields and sets the adapter on
        // the list that initView finds.
        initData();
        return contentView;
    }

    private void initView() {
        etAccount = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginaccount");
        etPassd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginpassword");
        imgSelectAccount = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "btn_select");
        btLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login");
        btReg = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "register");
        accountLayout = (LinearLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "rl_login");
        listContentView = ReflectResource.getInstance(mContext).getLayoutView("yl_pop_options");
        accountList = (ListView) ReflectResource.getInstance(mContext).getWidgetView(listContentView, "list");
        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPassd);
    }


    private void initData() {
        etAccount.setText(account);
        etPassd.setText(passwd);
        UserInfoDao dao = new UserInfoDao(mContext);
        mUserInfos = dao.getUserInfoList();
        // The database is closed right after reading, so the list is a snapshot taken when the
        // view is created.
        dao.closeDataBase();
        mOptionsAdapter = new OptionsAdapter(mContext, mUserInfos);
        accountList.setAdapter(mOptionsAdapter);

        loginCallBack = new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int resultCode, Object data) {
                // The loading dialog is closed on every result; on failure the login screen stays
                // open so the user can try again.
                DialogManager.getInstance().closeLoadingDialog();
                if (resultCode == 1) {
                    DialogManager.getInstance().closeLoginDialog();
                }
            }
        };
    }

    @Override
    public void initListener() {
        imgSelectAccount.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        btReg.setOnClickListener(this);
        accountList.setOnItemClickListener(this);
    }

    @Override
    public void removeListener() {
        imgSelectAccount.setOnClickListener(null);
        btLogin.setOnClickListener(null);
        btReg.setOnClickListener(null);
        accountList.setOnItemClickListener(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel is called only when the dialog is cancelled, not on a plain dismiss, so closing
        // after a successful login does not report a cancel.
        if (!(CallBackManager.getInstance().getLoginCallBack() == null)) {
            CallBackManager.getInstance().getLoginCallBack().onLoginCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal is routed to closeLoginDialog, so the manager learns of dismissals it
        // did not start itself.
        DialogManager.getInstance().closeLoginDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgSelectAccount.getId()) {
            showPopupWindow();
        } else if (id == btLogin.getId()) {
            doLogin();
        } else if (id == btReg.getId()) {
            DialogManager.getInstance().closeLoginDialog();
            DialogManager.getInstance().showRegByAccountDialog(mContext);
        }
    }

    private void showPopupWindow() {
        if (ppw == null) {
            // The width is read from accountLayout on first show, after layout; the height is a
            // fixed 123dp converted to pixels, and the last argument makes the popup focusable.
            ppw = new PopupWindow(listContentView, accountLayout.getWidth(), ScreenUtil.dip2px(mContext, 123f), true);
            ppw.setOutsideTouchable(true);
            // A background drawable is set together with outside-touchable, so touching outside
            // the popup can dismiss it.
            ppw.setBackgroundDrawable(ReflectResource.getInstance(mContext).getDrawable("yl_bg_transparent"));
            ppw.setFocusable(true);
        }
        ppw.showAsDropDown(accountLayout, 0, 0);
        // The adapter is refreshed on each show, though mUserInfos itself is loaded only once.
        mOptionsAdapter.notifyDataSetChanged();
    }

    private void closePopupWindow() {
        if (ppw != null) {
            ppw.dismiss();
        }
    }


    /**
     * 标题: LoginDialog.java 描述：登录
     */
    private void doLogin() {
        // Both inputs are trimmed before checking; a non-empty message from CheckUtil is shown as
        // a toast and stops the login.
        String account = etAccount.getText().toString().trim();
        String err = CheckUtil.checkAccountVaild(account);
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showToast(err, mContext);
            return;
        }
        String passwd = etPassd.getText().toString().trim();
        err = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showToast(err, mContext);
            return;
        }
        DialogManager.getInstance().showLoadingDialog(mContext, "登录中...");
        if (mLoginControl != null) {
            // Cancels any earlier login before a new one starts with the shared callback.
            mLoginControl.cancelTask();
        }
        mLoginControl = new LoginControl(mContext);
        mLoginControl.login(account, passwd, loginCallBack);
    }


    /**
     * 标题: LoginDialog.java 描述：选择账号框点击事件.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fills both fields from the chosen saved record, including its stored password, then
        // closes the drop-down.
        UserInfo userInfo = mUserInfos.get(position);
        etAccount.setText(userInfo.getAccount());
        etPassd.setText(userInfo.getPassword());
        closePopupWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending login when the dialog is destroyed.
        if (mLoginControl != null) {
            mLoginControl.cancelTask();
        }
    }
}
