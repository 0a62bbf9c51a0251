/*
 * Drives the SDK's dialogs, float windows and web screens as a user would, through clicks and
 * WebView client calls, and checks the intents started, the text shown and the state of the SDK's
 * managers. Views are looked up by resource name through SdkTestSupport.view, and click runs the
 * main looper afterwards, so work posted by a listener is done before the next assertion. Started
 * activities are read back one at a time from the application's shadow, so each nextStarted call
 * consumes the intent the previous step launched. Each test logs in or only authorises the SDK
 * first, depending on whether the screen needs a logged-in user.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltanex.channel.activity.YDRNDetailActivity;
import com.veltanex.channel.activity.YDRNHomeActivity;
import com.veltanex.channel.activity.YXWebGameCenterActivity;
import com.veltanex.channel.base.BaseLoadingDialog;
import com.veltanex.channel.callback.ExitCallBack;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.dialog.LoadingDialog;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.CallBackManager;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.manager.TipManager;
import com.veltanex.channel.manager.YDActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.veltanex.channel.SdkTestSupport.click;
import static com.veltanex.channel.SdkTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    /**
     * Records what callbacks receive; tests assert on the whole list to prove both which callbacks
     * ran and in what order.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    /**
     * SDK dialogs are searched from their window's decor view, which contains the whole inflated
     * layout.
     */
    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * Returns and removes the oldest intent not yet read, so calls must match the order in which
     * activities were started.
     */
    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** job 10 */
    @Test
    public void exitTheGame() throws Exception {
        // Exiting needs a logged-in user, since the test checks that the login is kept after one
        // button and dropped after another.
        Activity game = SdkTestSupport.loggedInGame("exit01", "secret1");
        ExitCallBack exitCallBack = () -> calls.add("exit");
        MainSdk.exit(game, exitCallBack);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The advert image starts an activity whose data is the game site's address.
        click(view(root(dialog), "img_advert"));
        assertEquals("http://m.gamesite.example", nextStarted().getDataString());
        // This button only closes the dialog: the login and the exit callback are left untouched.
        click(view(root(dialog), "btn_bbs"));
        assertFalse(dialog.isShowing());
        assertTrue(MainSdk.isLogin());

        // The home activity is opened so the test can check that exiting finishes SDK activities
        // as well as the dialog.
        Activity home = Robolectric.buildActivity(YDRNHomeActivity.class).setup().get();
        // A second exit shows a new dialog, so getLatestDialog now returns that one instead of the
        // closed first one.
        MainSdk.exit(game, exitCallBack);
        // Pressing exit runs the callback once, logs out, finishes SDK activities, removes float
        // views, dismisses the dialog and clears the stored exit callback.
        click(view(root(ShadowDialog.getLatestDialog()), "btn_exit"));
        assertEquals(List.of("exit"), calls);
        assertFalse(MainSdk.isLogin());
        assertTrue(home.isFinishing());
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(CallBackManager.getInstance().getExitCallBack());
    }

    /** job 11 */
    @Test
    public void floatViews() throws Exception {
        // After login one float view is already shown, so the warning becomes the second entry in
        // the window list.
        Activity game = SdkTestSupport.loggedInGame("float01", "secret1");
        // The warning is added as its own window, with its text set from the message argument.
        FloatWindowManager.getInstance().showTopWarnFloatView(game, "Server busy");
        List<View> views = SdkTestSupport.floatViews(game);
        assertEquals(2, views.size());
        TextView warn = (TextView) view(views.get(1), "tv_warn");
        assertEquals("Server busy", warn.getText().toString());
        // Removing the warning leaves the other float view in place.
        FloatWindowManager.getInstance().removeTopWarnFloatView();
        assertEquals(1, SdkTestSupport.floatViews(game).size());

        MainSdk.closeSdkFloatWindow(game);
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());
        // After closeSdkFloatWindow the test expects show to add no view, so the list stays empty.
        MainSdk.showSdkFloatWindow(game);
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());
    }

    /** job 13 */
    @Test
    public void notice() throws Exception {
        // Only authorisation is needed here; the notice dialog does not depend on a logged-in
        // user.
        Activity game = SdkTestSupport.authorisedGame(false);
        // The dialog loads the given page into its WebView with JavaScript enabled.
        Dialog dialog = DialogManager.getInstance().showNoticeDialog(game, "http://notice.example/today.html");
        WebView web = (WebView) view(root(dialog), "webview_notice");
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://notice.example/today.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A link to an .apk file is not loaded in the WebView but handed to an ACTION_VIEW intent
        // carrying the same address.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://notice.example/game.apk");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://notice.example/game.apk", browser.getDataString());
        // Showing a second notice replaces the first; the first is dismissed only once the main
        // looper runs what was posted, hence the idle before the checks.
        Dialog later = DialogManager.getInstance().showNoticeDialog(game, "http://notice.example/later.html");
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(later.isShowing());
        dialog = later;
        // Cancel closes the dialog and clears the manager's notice flag.
        click(view(root(dialog), "cancel"));
        assertFalse(dialog.isShowing());
        assertFalse(DialogManager.getInstance().isNoticeDialogShow());
    }

    /** job 14 */
    @Test
    public void gameCentrePage() throws Exception {
        // Logged in so that UserHelper holds a game token, which game links below get appended.
        Activity game = SdkTestSupport.loggedInGame("centre01", "secret1");
        TipManager.tipToYXWebGameCenterActivity(game, "http://centre.example/index.html");
        // The activity is built from the intent TipManager started, so it receives the address to
        // load through that intent.
        ActivityController<YXWebGameCenterActivity> controller = Robolectric.buildActivity(YXWebGameCenterActivity.class, nextStarted()).setup();
        YXWebGameCenterActivity page = controller.get();
        View root = page.getWindow().getDecorView();
        WebView web = (WebView) view(root, "frag_card_webview");
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://centre.example/index.html", shadow.getLastLoadedUrl());
        // Creating the page registers it with YDActivityManager; destroying it below removes it.
        assertTrue(YDActivityManager.getInstance().containsActivity(page));

        // The page title reported by the WebView is copied into the window's title bar.
        shadow.getWebChromeClient().onReceivedTitle(web, "Game Centre");
        assertEquals("Game Centre", ((TextView) view(root, "win_title")).getText().toString());

        // A game page on the centre's own host opens in a new activity with "?Token=" and the
        // user's game token added to its address.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://centre.example/game/123.html");
        assertEquals("http://centre.example/game/123.html?Token=" + UserHelper.getUserInfo().getGameToken(),
                nextStarted().getStringExtra("url"));
        // A link to another host opens in a new activity with its address unchanged.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/game/123.html");
        assertEquals("http://elsewhere.example/game/123.html", nextStarted().getStringExtra("url"));
        // A game path with no page still opens a new activity; the test checks only the prefix of
        // its address.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://centre.example/game/");
        assertTrue(nextStarted().getStringExtra("url").startsWith("http://centre.example/game/"));
        // A search results link is loaded in the same WebView instead of starting an activity.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://centre.example/news/search_result.html");
        assertEquals("http://centre.example/news/search_result.html", shadow.getLastLoadedUrl());

        // A load error replaces the page with the bundled error page from the app's assets.
        shadow.getWebViewClient().onReceivedError(web, -2, "offline", "http://centre.example/broken.html");
        assertEquals("file:///android_asset/19196error.html", shadow.getLastLoadedUrl());
        // The error page calls back into the object registered under the name "obj".
        Object js = shadow.getJavascriptInterface("obj");
        Method reload = js.getClass().getMethod("reloadURL");
        // Reflection is used because the interface's class is not necessarily public;
        // setAccessible lets invoke reach it anyway.
        reload.setAccessible(true);
        // reloadURL posts the reload to the main thread, so the looper must be idled before the
        // failed address shows up again as the last one loaded.
        reload.invoke(js);
        ShadowLooper.idleMainLooper();
        assertEquals("http://centre.example/broken.html", shadow.getLastLoadedUrl());

        // Running the lifecycle through destroy is what unregisters the page from the activity
        // manager.
        controller.pause().stop().destroy();
        assertFalse(YDActivityManager.getInstance().containsActivity(page));
    }

    /** job 15 */
    @Test
    public void choosePhotoSource() throws Exception {
        // A new dialog is opened for each row, since every choice closes the dialog it was made
        // in.
        Activity game = SdkTestSupport.authorisedGame(false);
        String[] rows = {"ll_camera", "ll_gallery", "ll_cancel"};
        for (String row : rows) {
            Dialog dialog = DialogManager.getInstance().showChoosePhotoFromDialog(game, calls::add);
            click(view(root(dialog), row));
            // Advancing the looper clock by one second lets a delayed dismiss run before the
            // dialog is checked.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(row, dialog.isShowing());
        }
        // Camera passes true, gallery passes false, and cancel calls the callback not at all, so
        // exactly two values are recorded.
        assertEquals(List.of(true, false), calls);
    }

    /** job 16 */
    @Test
    public void confirmSwitching() throws Exception {
        // The switch-account dialog only needs an authorised SDK.
        Activity game = SdkTestSupport.authorisedGame(false);
        DialogManager.getInstance().showExitLoginDialog(game, v -> calls.add("ok"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定切换账号", ((TextView) view(root(dialog), "message")).getText().toString());
        // The negative button closes the dialog without calling the listener.
        click(view(root(dialog), "negativeButton"));
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());

        // A fresh dialog is needed because the first one was dismissed.
        DialogManager.getInstance().showExitLoginDialog(game, v -> calls.add("ok"));
        click(view(root(ShadowDialog.getLatestDialog()), "positiveButton"));
        assertEquals(List.of("ok"), calls);
    }

    /** job 17 */
    @Test
    public void loadingIndicators() throws Exception {
        // Loading dialogs are shown through DialogManager, which keeps the current one so it can
        // be updated and closed.
        Activity game = SdkTestSupport.authorisedGame(false);
        Dialog loading = DialogManager.getInstance().showLoadingDialog(game, "Loading game");
        TextView hint = (TextView) view(root(loading), "loading_tv_hint");
        assertEquals("Loading game", hint.getText().toString());
        // The message is changed on the dialog already shown, so the same TextView shows the new
        // text.
        DialogManager.getInstance().setLoadingDialogMessage("Almost there");
        assertEquals("Almost there", hint.getText().toString());
        DialogManager.getInstance().closeLoadingDialog();
        assertFalse(loading.isShowing());

        // The resource-id overload looks up the string through the activity, so the hint shows the
        // platform's cancel text.
        loading = DialogManager.getInstance().showLoadingDialog(game, android.R.string.cancel);
        ShadowLooper.idleMainLooper();
        assertTrue(loading.isShowing());
        assertEquals(game.getString(android.R.string.cancel),
                ((TextView) view(root(loading), "loading_tv_hint")).getText().toString());
        DialogManager.getInstance().closeLoadingDialog();

        // A message set before show has no view to write into yet; the check shows it is kept and
        // displayed once the dialog is shown.
        LoadingDialog early = new LoadingDialog(game);
        early.setMessage("Before show");
        early.show();
        assertEquals("Before show", ((TextView) view(root(early), "loading_tv_hint")).getText().toString());
        early.dismiss();

        // BaseLoadingDialog ignores the back key, so it stays showing after onBackPressed and the
        // looper has run.
        BaseLoadingDialog base = new BaseLoadingDialog(game);
        base.show();
        base.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(base.isShowing());
    }

    /** job 26 */
    @Test
    public void otherScreens() throws Exception {
        // The SDK is authorised first so the activities can start with their settings available.
        SdkTestSupport.authorisedGame(false);
        ActivityController<YDRNHomeActivity> home = Robolectric.buildActivity(YDRNHomeActivity.class).setup();
        ActivityController<YDRNDetailActivity> detail = Robolectric.buildActivity(YDRNDetailActivity.class).setup();
        assertTrue(YDActivityManager.getInstance().containsName(YDRNHomeActivity.class.getName()));
        // The home activity requests sensor landscape orientation when created.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, home.get().getRequestedOrientation());
        assertTrue(YDActivityManager.getInstance().containsActivity(detail.get()));
        // Destroying home removes it by class name, leaving only the detail activity registered.
        home.pause().stop().destroy();
        assertFalse(YDActivityManager.getInstance().containsName(YDRNHomeActivity.class.getName()));
        assertEquals(1, YDActivityManager.getInstance().size());
    }
}
