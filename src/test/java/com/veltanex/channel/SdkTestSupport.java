/*
 * Shared setup for the Robolectric tests: it starts a local PlatformServer once, clears the SDK's
 * static state before each test, authorises or logs in a host activity, and offers view lookup,
 * clicking and waiting helpers. Tests call resetSdk in setUp, then authorisedGame or loggedInGame,
 * and then drive screens through view and click. Background requests return through the main
 * looper, which is why waitFor and click both idle it. The server address reaches the SDK through
 * a system property set before the first SDK call.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.veltanex.channel.base.BaseCrashHandler;
import com.veltanex.channel.base.BaseFloatingView;
import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.database.AppSharedPreferences;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.database.old.OldDataBaseHelper;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.manager.YDActivityManager;
import com.veltanex.channel.receiver.HomeListenerReceiver;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.stub.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** What the tests share: the server stand-in, a fresh SDK, the host's activity and waiting. */
public final class SdkTestSupport {
    /**
     * Shared by every test in the run; resetSdk only switches it back online, so accounts added
     * earlier stay on it.
     */
    private static PlatformServer server;

    /**
     * Only static helpers, so no instance is ever needed.
     */
    private SdkTestSupport() {
    }

    /** the stand-in, started once per run; the SDK's address setting points at it */
    public static synchronized PlatformServer server() throws Exception {
        if (server == null) {
            server = new PlatformServer().start();
            // Must be set before the SDK reads its server address; resetSdk calls this first,
            // which covers that order.
            System.setProperty("veltanex.server.url", server.getBaseUrl());
        }
        return server;
    }

    /** forgets the SDK's singletons, which live on between tests, mounts external storage and puts the stand-in back online */
    public static void resetSdk() throws Exception {
        server().setOffline(false);
        // Classes whose static fields hold SDK state across tests.
        Class<?>[] singletons = {MainSdk.class, AppSharedPreferences.class, DialogManager.class, CallBackManager.class,
                UserHelper.class, FloatWindowManager.class, HomeListenerReceiver.class, ReflectResource.class,
                YDActivityManager.class, BaseCrashHandler.class, OldDataBaseHelper.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Clears static fields that are neither final nor String, plus booleans:
                // references become null and booleans false, while int, long and other primitive
                // statics and String statics keep their values.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() != String.class && (!field.getType().isPrimitive() || field.getType() == boolean.class)) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        }
        // External storage is marked as mounted on every reset, so each test sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The map passed to MainSdk.authorization; "Switch" carries the auto-login flag as "true" or
     * "false".
     */
    public static HashMap<String, String> authInfo(boolean autoLogin) {
        HashMap<String, String> info = new HashMap<>();
        info.put("Screentype", "1");
        info.put("FullScreen", "true");
        info.put("Switch", String.valueOf(autoLogin));
        info.put("Pid", "1001");
        info.put("PKey", "testkey");
        info.put("Version", "1.0");
        return info;
    }

    /** the game's activity, with the SDK authorised on it */
    public static Activity authorisedGame(boolean autoLogin) {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback set a flag the method can read
        // afterwards.
        final boolean[] ok = {false};
        MainSdk.authorization(game, authInfo(autoLogin), new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                ok[0] = true;
            }

            @Override
            public void onAuthFailed() {
            }
        });
        // The check right after the call means authorization must report success on this thread
        // before returning; a later callback would fail this assert.
        assertTrue("authorization failed", ok[0]);
        return game;
    }

    /** runs the main looper until the condition holds, as background requests come back */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds, polling every 10 ms and idling the main looper each time so
        // posted results are delivered.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // Fails the calling test instead of returning, so callers need no timeout handling of
        // their own.
        fail("condition not reached");
    }

    /** a view of an SDK layout, by its name in the resource APK */
    public static View view(View root, String name) {
        // Looks the widget up by its resource name through ReflectResource, so tests use the names
        // the SDK layouts use.
        return ReflectResource.getInstance(root.getContext()).getWidgetView(root, name);
    }

    /**
     * Null when no login dialog with the tag "LoginDialog" has been added, so typeLogin needs one
     * to be open.
     */
    public static DialogFragment loginDialog(Activity game) {
        return (DialogFragment) game.getFragmentManager().findFragmentByTag("LoginDialog");
    }

    /** the user's part of a login: types into the open login dialog and presses login */
    public static void typeLogin(Activity game, String account, String password) {
        View form = loginDialog(game).getView();
        ((EditText) view(form, "loginaccount")).setText(account);
        ((EditText) view(form, "loginpassword")).setText(password);
        // Clicking login starts the request; callers wait for its result separately.
        click(view(form, "login"));
    }

    /** logs a new account in by hand, as a game and its user do */
    public static Activity loggedInGame(String account, String password) throws Exception {
        // The account is created on the server first, so the login request below has an account to
        // match.
        server().addAccount(account, password);
        Activity game = authorisedGame(false);
        // Login without extra arguments opens the login dialog that typeLogin fills in.
        MainSdk.login(game, null, null);
        typeLogin(game, account, password);
        // Both conditions are awaited, so the login state and the stored user are in place before
        // the test goes on.
        waitFor(() -> MainSdk.isLogin() && UserHelper.getDeepUserInfo() != null);
        return game;
    }

    /** the windows the SDK's float views are in */
    public static List<View> floatViews(Context context) {
        // Float views are added to the application's window manager, so that is where they are
        // read from.
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(manager);
        List<View> views = new ArrayList<>();
        for (View view : shadow.getViews()) {
            // Only SDK float views are kept, in the order the shadow lists them, so index 1 is the
            // second one added.
            if (view instanceof BaseFloatingView) {
                views.add(view);
            }
        }
        return views;
    }

    /** the user's click, after which the main looper runs what it posted */
    public static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper, so the result is visible to the next
        // line.
        ShadowLooper.idleMainLooper();
    }
}
