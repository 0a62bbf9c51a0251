/*
 * Keeps one listener for each of six SDK events (auth, login, register, account logout, exit, pay)
 * in one shared instance, so code that registers a listener and code that later reports the
 * outcome meet through getInstance. Each setter replaces whatever was stored before. Each getter
 * returns null until its setter runs, and again after reset, so callers check for null before
 * invoking.
 */
package com.veltanex.channel.manager;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.callback.ExitCallBack;
import com.veltanex.channel.callback.LoginCallBack;
import com.veltanex.channel.callback.LogoutAccountCallBack;
import com.veltanex.channel.callback.PayCallBack;
import com.veltanex.channel.callback.RegisterCallBack;

public class CallBackManager {
    private static CallBackManager mCallBackManager;
    private AuthCallBack authCallBack;
    private LoginCallBack loginCallBack;
    private RegisterCallBack registerCallBack;
    private LogoutAccountCallBack logoutAccountCallBack;
    private ExitCallBack exitCallBack;
    private PayCallBack payCallBack;

    private CallBackManager() {
        // 永不执行，仅引用AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    /**
     * Builds the instance on the first call and returns that same object on every later one, so
     * the getters see whatever any earlier caller stored.
     */
    public static CallBackManager getInstance() {
        if (mCallBackManager == null) {
            mCallBackManager = new CallBackManager();
        }
        return mCallBackManager;
    }

    public AuthCallBack getAuthCallBack() {
        return authCallBack;
    }

    public void setAuthCallBack(AuthCallBack mAuthCallBack) {
        this.authCallBack = mAuthCallBack;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack mLoginCallBack) {
        this.loginCallBack = mLoginCallBack;
    }

    public RegisterCallBack getRegisterCallBack() {
        return registerCallBack;
    }

    public void setRegisterCallBack(RegisterCallBack mRegisterCallBack) {
        this.registerCallBack = mRegisterCallBack;
    }

    public LogoutAccountCallBack getLogoutAccountCallBack() {
        return logoutAccountCallBack;
    }

    public void setLogoutAccountCallBack(LogoutAccountCallBack mLogoutAccountCallBack) {
        this.logoutAccountCallBack = mLogoutAccountCallBack;
    }

    public ExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(ExitCallBack mExitCallBack) {
        this.exitCallBack = mExitCallBack;
    }

    public PayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(PayCallBack mPayCallBack) {
        this.payCallBack = mPayCallBack;
    }

    //归位
    public void reset() {
        // All six slots go back to null together, so afterwards every getter returns null until a
        // new listener is registered. The dropped listeners are not notified.
        authCallBack = null;
        loginCallBack = null;
        registerCallBack = null;
        logoutAccountCallBack = null;
        exitCallBack = null;
        payCallBack = null;
    }
}
