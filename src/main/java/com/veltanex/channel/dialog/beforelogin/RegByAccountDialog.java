/*
 * Registration screen that suggests an account name, checks the entered account and password, and
 * registers through RegisterControl while a loading dialog is shown. The callback closes the
 * loading dialog on every result and closes this dialog only on code 1. Leaving by the back icon
 * or by cancelling closes this dialog and calls UserHelper.login. Any earlier register task is
 * cancelled before a new one starts, and the current one is cancelled when the dialog is
 * destroyed.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.base.BaseAnimationDialog;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.control.RegisterControl;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.util.CheckUtil;
import com.veltanex.channel.util.DataTransformUtil;
import com.veltanex.channel.util.ToastUtil;

import java.util.Date;

/*
 *  描述：账号注册
 */
@SuppressLint("ValidFragment")
public class RegByAccountDialog extends BaseAnimationDialog implements View.OnClickListener {
    private View contentView;
    private ImageView imgBack;
    private EditText etAccount;
    private EditText etPasswd;
    private Button btRegAndLogin; //注册并登录

    private ActionCallBack regiserCallBack;
    /**
     * Holds the latest register task so it can be cancelled when a new one starts or the dialog is
     * destroyed.
     */
    private RegisterControl mRegisterControl;

    public RegByAccountDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_regist_normal");
        initView();
        initCallBack();
        return contentView;
    }

    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "iv_back");
        etAccount = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginaccount2");
        etPasswd = (EditText) ReflectResource.getInstance(mContext).getWidgetView(contentView, "loginpassword2");
        btRegAndLogin = (Button) ReflectResource.getInstance(mContext).getWidgetView(contentView, "login2");

        CheckUtil.inputFilterSpace(etAccount);
        CheckUtil.inputFilterSpace(etPasswd);
        // The timestamp has fourteen digits, so substring(8) keeps only the HHmmss part.
        String time = DataTransformUtil.getFormatDateTime(new Date(), "yyyyMMddHHmmss");
        // The suggested name is two random characters followed by the time of day; at 14:05:09 the
        // suffix is 140509.
        String tempAcc = "" + DataTransformUtil.getRandomCharacter() + DataTransformUtil.getRandomCharacter() + time.substring(8, time.length());
        etAccount.setText(tempAcc);
    }


    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
        btRegAndLogin.setOnClickListener(this);
    }

    @Override
    public void removeListener() {
        imgBack.setOnClickListener(null);
        btRegAndLogin.setOnClickListener(null);
    }

    private void initCallBack() {
        regiserCallBack = new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int resultCode, Object data) {
                DialogManager.getInstance().closeLoadingDialog();
                // On failure this dialog stays open with its fields intact so the user can correct
                // them and retry.
                if (resultCode == 1) {
                    DialogManager.getInstance().closeRegByAccountDialog();
                }
            }
        };
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling does the same two steps as the back icon: close this dialog, then start
        // login.
        DialogManager.getInstance().closeRegByAccountDialog();
        UserHelper.login(mContext);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closeRegByAccountDialog();
            UserHelper.login(mContext);
        } else if (id == btRegAndLogin.getId()) {
            doRegister();
        }
    }


    /**
     * 标题: RegByAccountDialog.java 描述：账号注册
     */
    private void doRegister() {
        String account = etAccount.getText().toString().trim();
        // The account check is checkNomalAccountVaild, not the one LoginDialog uses; the password
        // check is shared with login.
        String err = CheckUtil.checkNomalAccountVaild(account);
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showToast(err, mContext);
            return;
        }
        String passwd = etPasswd.getText().toString().trim();
        err = CheckUtil.checkPasswdVaild(passwd);
        if (!TextUtils.isEmpty(err)) {
            ToastUtil.showToast(err, mContext);
            return;
        }
        DialogManager.getInstance().showLoadingDialog(mContext, "注册中，请稍候...");
        if (mRegisterControl != null) {
            mRegisterControl.cancelTask();
        }
        mRegisterControl = new RegisterControl(mContext);
        // Passes an empty third argument and true as written; the result arrives in
        // regiserCallBack.
        mRegisterControl.register(account, passwd, "", true, regiserCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending registration when the dialog is destroyed.
        if (mRegisterControl != null) {
            mRegisterControl.cancelTask();
        }
    }
}
