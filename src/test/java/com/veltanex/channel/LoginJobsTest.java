package com.veltanex.channel;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.callback.LoginCallBack;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.resource.ReflectResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final List<String> calls = new ArrayList<>();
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

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    static DialogFragment loginDialog(Activity game) {
        return (DialogFragment) game.getFragmentManager().findFragmentByTag("LoginDialog");
    }

    static View view(View root, String name) {
        return ReflectResource.getInstance(root.getContext()).getWidgetView(root, name);
    }

    /** job 2 */
    @Test
    public void loginByHand() throws Exception {
        SdkTestSupport.server().addAccount("hand01", "secret1");
        Activity game = SdkTestSupport.authorisedGame(false);
        MainSdk.login(game, loginCallBack, null);
        View form = loginDialog(game).getView();
        EditText account = (EditText) view(form, "loginaccount");
        EditText password = (EditText) view(form, "loginpassword");

        account.setText("hand01");
        password.setText("123");
        view(form, "login").performClick();
        assertEquals("密码长度为6-20位", ShadowToast.getTextOfLatestToast());

        password.setText("wrong12");
        view(form, "login").performClick();
        SdkTestSupport.waitFor(() -> calls.contains("fail"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(loginDialog(game));

        password.setText("secret1");
        view(form, "login").performClick();
        SdkTestSupport.waitFor(() -> calls.contains("success"));
        assertEquals("veltanex_hand01", loggedIn.getUserName());
        assertEquals(loggedIn.getToken(), MainSdk.getUserInfo().getToken());
        assertTrue(MainSdk.isLogin());
        assertNull(loginDialog(game));
        UserInfoDao dao = new UserInfoDao(game);
        UserInfo saved = dao.getLastLoginUserInfo();
        assertEquals("hand01", saved.getAccount());
        assertEquals("secret1", saved.getPassword());
    }
}
