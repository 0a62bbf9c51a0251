/*
 * Robolectric tests of the account flows: manual and automatic login, choosing a saved account,
 * registration by account name and by phone, switching account, and logout. All of them run
 * against the PlatformServer stub returned by SdkTestSupport.server(). Each callback field appends
 * its own name to calls, and success callbacks also store the user in loggedIn. That lets the
 * tests check both which callbacks fired and in what order. Network answers arrive asynchronously,
 * so the tests poll with waitFor; ShadowLooper.idleMainLooper runs queued main-thread work such as
 * dialog dismissals before the next assertion.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veltanex.channel.activity.YDRNHomeActivity;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.callback.LoginCallBack;
import com.veltanex.channel.callback.LogoutAccountCallBack;
import com.veltanex.channel.callback.RegisterCallBack;
import com.veltanex.channel.control.GetCodeControl;
import com.veltanex.channel.control.RegisterControl;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.stub.PlatformServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.veltanex.channel.SdkTestSupport.click;
import static com.veltanex.channel.SdkTestSupport.loginDialog;
import static com.veltanex.channel.SdkTestSupport.view;
import static com.veltanex.channel.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * An ordered log of callback names. Tests compare it with List.of, so an extra or duplicated
     * callback fails the assertion.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Overwritten by both login success and registration success; it holds whichever of the two
     * happened last.
     */
    private UserInfo loggedIn;

    private final LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            loggedIn = userInfo;
            calls.add("success");
        }

        @Override
        public void onLoginFail() {
            calls.add("fail");
        }

        @Override
        public void onLoginCancel() {
            calls.add("cancel");
        }
    };

    /**
     * Used only when registration starts from the login dialog, passed as the second argument of
     * MainSdk.login.
     */
    private final RegisterCallBack registerCallBack = new RegisterCallBack() {
        @Override
        public void onRegisterSuccess(UserInfo userInfo) {
            loggedIn = userInfo;
            calls.add("registered");
        }

        @Override
        public void onRegisterFail() {
            calls.add("register failed");
        }
    };

    /**
     * Registered through MainSdk.registerLogoutCallBack in the switch and logout tests, which
     * expect only "switch" or only "logout" respectively.
     */
    private final LogoutAccountCallBack logoutCallBack = new LogoutAccountCallBack() {
        @Override
        public void onSwitch() {
            calls.add("switch");
        }

        @Override
        public void onLogout() {
            calls.add("logout");
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    /**
     * Finds the named view inside the fragment's view and reads its text. The named view must be
     * an EditText, or the cast throws.
     */
    private static String text(DialogFragment dialog, String name) {
        return ((EditText) view(dialog.getView(), name)).getText().toString();
    }

    /**
     * Writes an account row straight into the SDK's local store, bypassing any login.
     * loginAutomatically relies on a row saved later with time 300 being used over an earlier row
     * for the same account.
     */
    private static void saveAccount(Activity game, String account, String password, String time) {
        UserInfo info = new UserInfo();
        info.setAccount(account);
        info.setPassword(password);
        info.setLastLoginTime(time);
        UserInfoDao dao = new UserInfoDao(game);
        dao.insert(info);
        dao.closeDataBase();
    }

    /** job 2 */
    @Test
    public void loginByHand() throws Exception {
        // The server knows the password "secret1", while the stored row says "oldpass1". The
        // dialog is expected to prefill from the stored row, not from the server.
        SdkTestSupport.server().addAccount("hand01", "secret1");
        Activity game = SdkTestSupport.authorisedGame(false);
        saveAccount(game, "hand01", "oldpass1", "100");
        MainSdk.login(game, loginCallBack, null);
        assertEquals("hand01", text(loginDialog(game), "loginaccount"));
        assertEquals("oldpass1", text(loginDialog(game), "loginpassword"));

        // An empty account and a three-character password are both rejected locally with toasts,
        // the second by the 6–20 length rule. Since neither request reaches the server, no
        // callback has fired yet.
        SdkTestSupport.typeLogin(game, "", "secret1");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        SdkTestSupport.typeLogin(game, "hand01", "123");
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        // A wrong password is rejected by the server: onLoginFail fires, a toast appears, and the
        // dialog stays open so the user can retry.
        SdkTestSupport.typeLogin(game, "hand01", "wrong12");
        waitFor(() -> calls.contains("fail"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(loginDialog(game));

        // On success the returned user name carries the "veltanex_" prefix, and the SDK's session
        // token matches the callback's. The dialog closes and one float view appears. The stored
        // last-login row now holds the password that worked, replacing "oldpass1".
        SdkTestSupport.typeLogin(game, "hand01", "secret1");
        waitFor(() -> calls.contains("success"));
        assertEquals("veltanex_hand01", loggedIn.getUserName());
        assertEquals(loggedIn.getToken(), MainSdk.getUserInfo().getToken());
        assertTrue(MainSdk.isLogin());
        assertNull(loginDialog(game));
        assertEquals(1, SdkTestSupport.floatViews(game).size());
        UserInfoDao dao = new UserInfoDao(game);
        UserInfo saved = dao.getLastLoginUserInfo();
        assertEquals("hand01", saved.getAccount());
        assertEquals("secret1", saved.getPassword());
        dao.closeDataBase();

        // After logging out, login shows the dialog again, and a back press on it reports
        // onLoginCancel.
        MainSdk.logoutAccount();
        MainSdk.login(game, loginCallBack, null);
        loginDialog(game).getDialog().onBackPressed();
        waitFor(() -> calls.contains("cancel"));
    }

    /** job 3 */
    @Test
    public void loginAutomatically() throws Exception {
        SdkTestSupport.server().addAccount("auto01", "secret1");
        // With nothing saved, the dialog still appears. Closing it and idling lets the dismissal
        // finish before the next login call.
        Activity game = SdkTestSupport.authorisedGame(true);
        MainSdk.login(game, loginCallBack, null);
        assertNotNull("none saved: the login dialog", loginDialog(game));
        DialogManager.getInstance().closeLoginDialog();
        ShadowLooper.idleMainLooper();

        // A saved wrong password fails the automatic attempt, and the dialog then opens prefilled
        // with that password so the user can correct it.
        saveAccount(game, "auto01", "wrong12", "200");
        MainSdk.login(game, loginCallBack, null);
        waitFor(() -> calls.contains("fail"));
        assertEquals("wrong12", text(loginDialog(game), "loginpassword"));
        DialogManager.getInstance().closeLoginDialog();
        ShadowLooper.idleMainLooper();

        // With a working saved password, no dialog appears at all, and success arrives
        // asynchronously.
        saveAccount(game, "auto01", "secret1", "300");
        MainSdk.login(game, loginCallBack, null);
        assertNull(loginDialog(game));
        waitFor(() -> calls.contains("success"));
        assertEquals("veltanex_auto01", loggedIn.getUserName());
        assertNull(loginDialog(game));
    }

    /** job 4 */
    @Test
    public void pickASavedAccount() throws Exception {
        Activity game = SdkTestSupport.authorisedGame(false);
        saveAccount(game, "first01", "password1", "100");
        saveAccount(game, "second02", "password2", "200");
        MainSdk.login(game, loginCallBack, null);
        // The btn_select arrow opens a dropdown PopupWindow listing every saved account.
        click(view(loginDialog(game).getView(), "btn_select"));
        PopupWindow dropdown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropdown.isShowing());
        ListView list = (ListView) view(dropdown.getContentView(), "list");
        assertEquals(2, list.getAdapter().getCount());
        // The adapter's order is not assumed, so the index of "first01" is worked out from the
        // item itself.
        int first = "first01".equals(((UserInfo) list.getAdapter().getItem(0)).getAccount()) ? 0 : 1;
        // Position and id are passed as the same value. Clicking an item must fill both fields and
        // close the dropdown.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        assertEquals("first01", text(loginDialog(game), "loginaccount"));
        assertEquals("password1", text(loginDialog(game), "loginpassword"));
        assertFalse(dropdown.isShowing());
    }

    /** job 5 */
    @Test
    public void register() throws Exception {
        Activity game = SdkTestSupport.authorisedGame(false);
        MainSdk.login(game, loginCallBack, registerCallBack);
        // The register button replaces the login dialog with the fragment tagged
        // "RegByAccountDialog", which suggests an account name of two lowercase letters followed
        // by six digits.
        click(view(loginDialog(game).getView(), "register"));
        assertNull(loginDialog(game));
        DialogFragment reg = (DialogFragment) game.getFragmentManager().findFragmentByTag("RegByAccountDialog");
        String suggested = text(reg, "loginaccount2");
        assertTrue(suggested, suggested.matches("[a-z]{2}\\d{6}"));

        // Both the back icon and the system back press return to the login dialog. After the back
        // press, the looper must be idled so the dismissal and reopening run before the check.
        click(view(reg.getView(), "iv_back"));
        assertNotNull(loginDialog(game));
        click(view(loginDialog(game).getView(), "register"));
        reg = (DialogFragment) game.getFragmentManager().findFragmentByTag("RegByAccountDialog");
        reg.getDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(loginDialog(game));

        click(view(loginDialog(game).getView(), "register"));
        reg = (DialogFragment) game.getFragmentManager().findFragmentByTag("RegByAccountDialog");
        ((EditText) view(reg.getView(), "loginaccount2")).setText("1abcdef");
        ((EditText) view(reg.getView(), "loginpassword2")).setText("newpass1");
        // "1abcdef" breaks the rule that an account must start with a letter, so the server is
        // never asked.
        click(view(reg.getView(), "login2"));
        assertEquals("账号须以字母开头，由6-20位字母或数字组成", ShadowToast.getTextOfLatestToast());

        ((EditText) view(reg.getView(), "loginaccount2")).setText(suggested);
        // The suggested name is accepted. The server stores the typed password, and the user ends
        // up logged in under the prefixed name.
        click(view(reg.getView(), "login2"));
        waitFor(() -> calls.contains("registered"));
        assertEquals("newpass1", SdkTestSupport.server().getAccount(suggested).password);
        assertEquals("veltanex_" + suggested, loggedIn.getUserName());
        assertTrue(MainSdk.isLogin());

        PlatformServer server = SdkTestSupport.server();
        // Lambdas need an effectively final holder. The value 0 means "no answer yet", so a
        // callback that reported 0 would look the same as one that never ran.
        final int[] codes = new int[2];
        // Phone registration has two steps: request a code for the number, then register with the
        // code the stub server issued. A result of 1 counts as success, and the server account
        // records the phone.
        new GetCodeControl(game).getCode("13800000001", (code, data) -> codes[0] = code);
        waitFor(() -> codes[0] != 0);
        new RegisterControl(game).register("13800000001", "phonepw1", server.getIssuedCode("13800000001"), false,
                (code, data) -> codes[1] = code);
        waitFor(() -> codes[1] != 0);
        assertEquals(1, codes[1]);
        assertEquals("13800000001", server.getAccount("13800000001").phone);

        // registering again while the first registration's deep login is under way: only the second logs in
        RegisterControl control = new RegisterControl(game);
        List<Integer> results = new ArrayList<>();
        // Starts a registration with the last flag set, then spins for up to 3000 × 5 ms until its
        // first response is queued on the main looper.
        control.register("race0001", "racepw01", null, true, (code, data) -> results.add(code));
        ShadowLooper main = ShadowLooper.shadowMainLooper();
        for (int wait = 0; main.isIdle() && wait < 3000; wait++) {
            Thread.sleep(5);
        }
        // Runs just that one queued step, so the second registration begins while the first one's
        // deep login is still in flight.
        main.runOneTask();
        control.register("race0002", "racepw02", null, true, (code, data) -> results.add(code));
        waitFor(() -> !results.isEmpty());
        // Waits 300 ms and then idles, giving the superseded first registration time to deliver a
        // late result. The single [1] and the deep user "race0002" show that only the second
        // registration completed.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(1), results);
        assertEquals("veltanex_race0002", UserHelper.getDeepUserInfo().getUserName());
    }

    /** job 6 */
    @Test
    public void switchAccount() throws Exception {
        Activity game = SdkTestSupport.loggedInGame("switch01", "secret1");
        MainSdk.registerLogoutCallBack(logoutCallBack);
        Activity home = Robolectric.buildActivity(YDRNHomeActivity.class).setup().get();
        View floatView = SdkTestSupport.floatViews(game).get(0);

        // The switch button asks for confirmation; the positive button dismisses the dialog and
        // keeps the session.
        click(view(floatView, "float_switch"));
        click(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "positiveButton"));
        ShadowLooper.idleMainLooper();
        assertTrue(MainSdk.isLogin());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the bar itself: a drag moves it, a tap in place asks to switch
        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView, MotionEvent.ACTION_MOVE, 200, 200);
        touch(floatView, MotionEvent.ACTION_UP, 200, 200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        touch(floatView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(floatView, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirming with the negative button switches account. That logs out, removes the float
        // views, finishes the home activity, and reopens the login dialog prefilled with the old
        // account. Only "switch" is reported, never "logout".
        click(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "negativeButton"));
        ShadowLooper.idleMainLooper();
        assertFalse(MainSdk.isLogin());
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());
        assertTrue(home.isFinishing());
        assertNotNull(loginDialog(game));
        assertEquals("switch01", text(loginDialog(game), "loginaccount"));
        assertEquals(List.of("switch"), calls);
    }

    /**
     * Builds an event with downTime and eventTime of 0 and no meta state, and hands it straight to
     * the view's own onTouchEvent, skipping any parent dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** job 7 */
    @Test
    public void logout() throws Exception {
        Activity game = SdkTestSupport.loggedInGame("logout01", "secret1");
        MainSdk.registerLogoutCallBack(logoutCallBack);
        Activity home = Robolectric.buildActivity(YDRNHomeActivity.class).setup().get();
        // A loading dialog is shown first so the test can check that logoutAccount dismisses it.
        DialogManager.getInstance().showLoadingDialog(game, "loading");

        // Logout clears the login flag and the user info, finishes the home activity, closes the
        // dialog, removes the float views, and reports onLogout and nothing else.
        MainSdk.logoutAccount();
        assertFalse(MainSdk.isLogin());
        assertNull(MainSdk.getUserInfo());
        assertTrue(home.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());
        assertEquals(List.of("logout"), calls);
    }
}
