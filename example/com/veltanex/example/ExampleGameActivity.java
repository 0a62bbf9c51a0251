/*
 * Acts as the game side of the SDK: onCreate builds four buttons, registers for logout and starts
 * authorisation, and the activity itself receives every callback. Control runs authorization, then
 * onAuthSuccess calls MainSdk.login; onLogout calls login again, so a logout always leads back
 * into the login flow. The button order matters to ExampleRun, which presses the fourth child to
 * log out.
 */
package com.veltanex.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veltanex.channel.bean.PayOrderInfo;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.callback.ExitCallBack;
import com.veltanex.channel.callback.LoginCallBack;
import com.veltanex.channel.callback.LogoutAccountCallBack;
import com.veltanex.channel.callback.PayCallBack;
import com.veltanex.channel.callback.RegisterCallBack;
import com.veltanex.channel.main.MainSdk;

import java.util.HashMap;

/**
 * An example game: it does the game's part only (authorise the SDK, log in, and buttons for
 * role, pay, exit and logout) and prints every callback it receives.
 */
public class ExampleGameActivity extends Activity implements AuthCallBack, LoginCallBack, RegisterCallBack,
        LogoutAccountCallBack, PayCallBack, ExitCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added in this order; ExampleRun finds Log out at index 3, so inserting a
        // button above it breaks that run.
        addButton(buttons, "Submit role", v -> MainSdk.submitUserGameRole(this, "12", "100", "1", "s1", "Hero"));
        addButton(buttons, "Pay 6 yuan", v -> pay());
        addButton(buttons, "Exit", v -> MainSdk.exit(this, this));
        addButton(buttons, "Log out", v -> MainSdk.logoutAccount());
        setContentView(buttons);

        HashMap<String, String> authInfo = new HashMap<>();
        authInfo.put("Screentype", "1");
        authInfo.put("FullScreen", "true");
        authInfo.put("Switch", "false");
        authInfo.put("Pid", "1001");
        authInfo.put("PKey", "examplekey");
        authInfo.put("Version", "1.0");
        // Registered before authorising, so onLogout is already in place when the first login
        // finishes.
        MainSdk.registerLogoutCallBack(this);
        // The map's keys and values are handed over as plain strings; since the activity is the
        // AuthCallBack, the outcome arrives in onAuthSuccess or onAuthFailed.
        MainSdk.authorization(this, authInfo, this);
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(action);
        parent.addView(button);
    }

    private void pay() {
        PayOrderInfo order = new PayOrderInfo();
        // The order id is "game-" followed by the current millisecond count, so each tap gives a
        // new id.
        order.setOrder("game-" + System.currentTimeMillis());
        // Reads the session user from MainSdk and dereferences it directly, so paying expects a
        // login to have finished.
        order.setUserName(MainSdk.getUserInfo().getUserName());
        // Whole yuan, as PayOrderInfo takes it: 6 means 6 yuan.
        order.setAmount(6);
        order.setServerNum("s1");
        order.setPlayerName("Hero");
        order.setExtra("example");
        order.setProductName("60 gems");
        MainSdk.pay(this, order, this);
    }

    /**
     * The [game] prefix keeps these lines apart from the host's [host] lines on the same console.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Override
    public void onAuthSuccess() {
        print("onAuthSuccess");
        // Login starts only after authorisation succeeded; the activity fills every argument, so
        // it receives both login and register callbacks.
        MainSdk.login(this, this, this);
    }

    @Override
    public void onAuthFailed() {
        print("onAuthFailed");
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        print("onLoginSuccess: " + userInfo.getUserName());
    }

    @Override
    public void onLoginFail() {
        print("onLoginFail");
    }

    @Override
    public void onLoginCancel() {
        print("onLoginCancel");
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        print("onRegisterSuccess: " + userInfo.getUserName());
    }

    @Override
    public void onRegisterFail() {
        print("onRegisterFail");
    }

    @Override
    public void onSwitch() {
        print("onSwitch");
    }

    @Override
    public void onLogout() {
        print("onLogout");
        // Starting login again right after a logout is what brings the login dialog back in
        // ExampleRun.
        MainSdk.login(this, this, this);
    }

    @Override
    public void onPaySuccess() {
        print("onPaySuccess");
    }

    @Override
    public void onPayFailed() {
        print("onPayFailed");
    }

    @Override
    public void onPayCancel() {
        print("onPayCancel");
    }

    @Override
    public void onPayChecking() {
        print("onPayChecking");
    }

    @Override
    public void onExit() {
        print("onExit");
    }
}
