/*
 * Robolectric tests of payment. MainSdk.pay validates the order and the session, then starts
 * PayCenterActivity. The centre creates the order on the stub server, shows the order details, and
 * lists the pay methods in a grid. WeChat payment goes through the pay plugin, whose answer
 * returns by way of paytendWXEntryActivity. The pay-record dialog pages and refreshes against a
 * server that can be switched offline. Robolectric only records started activities, so the tests
 * take each intent through nextStarted and build the activity themselves. Every PayCallBack
 * outcome is logged by name into calls.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DataSetObserver;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.paytend.safepayplug.WXpay;
import com.veltanex.channel.activity.PayCenterActivity;
import com.veltanex.channel.bean.PayOrderInfo;
import com.veltanex.channel.bean.PayRecord;
import com.veltanex.channel.callback.PayCallBack;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.paytend.wxpay.paytendWXEntryActivity;
import com.veltanex.stub.PlatformServer;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.veltanex.channel.SdkTestSupport.click;
import static com.veltanex.channel.SdkTestSupport.view;
import static com.veltanex.channel.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Kept between openPayCentre calls so that a centre finished by a previous payment can be
     * driven through to destroy before the next one opens.
     */
    private ActivityController<PayCenterActivity> centreController;
    private final PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onPaySuccess() {
            calls.add("success");
        }

        @Override
        public void onPayFailed() {
            calls.add("failed");
        }

        @Override
        public void onPayCancel() {
            calls.add("cancel");
        }

        @Override
        public void onPayChecking() {
            calls.add("checking");
        }
    };

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

    /**
     * An amount of 6 is later shown as "6.00" and sent to the server as "6"; order(0) is used to
     * test the zero check. The user name comes from the current session, and is null when nobody
     * is logged in.
     */
    static PayOrderInfo order(int amount) {
        PayOrderInfo order = new PayOrderInfo();
        order.setOrder("game-order-1");
        order.setUserName(MainSdk.getUserInfo() == null ? null : MainSdk.getUserInfo().getUserName());
        order.setAmount(amount);
        order.setServerNum("s1");
        order.setPlayerName("Hero");
        order.setExtra("extra");
        order.setProductName("60 gems");
        return order;
    }

    /**
     * Each poll takes one intent off the shadow's queue of started activities. Intents for other
     * classes are dropped along the way until one for type appears.
     */
    private static Intent nextStarted(Class<?> type) throws Exception {
        final Intent[] found = {null};
        waitFor(() -> {
            Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found[0] = intent;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** the game asks to pay; the pay centre opens with its pay methods (the last one is gone) */
    private PayCenterActivity openPayCentre(Activity game) throws Exception {
        // A centre that has finished is moved on to destroy here, so its teardown runs before
        // another centre is built.
        if (centreController != null && centreController.get().isFinishing()) {
            centreController.pause().stop().destroy();
        }
        MainSdk.pay(game, order(6), payCallBack);
        // Building from the started intent passes the pay request's extras to the activity;
        // setup() then runs create through resume.
        centreController = Robolectric.buildActivity(PayCenterActivity.class, nextStarted(PayCenterActivity.class)).setup();
        PayCenterActivity centre = centreController.get();
        GridView grid = (GridView) view(centre.getWindow().getDecorView(), "recharge_grid");
        // The pay methods load asynchronously, so the helper waits until the grid holds three.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        return centre;
    }

    private static void pick(PayCenterActivity centre, int position) {
        GridView grid = (GridView) view(centre.getWindow().getDecorView(), "recharge_grid");
        // Clicks the grid item at position, using the same value as its id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity.getWindow().getDecorView(), name)).getText().toString();
    }

    /** WeChat pay through the plugin, whose answer comes back through its entry activity */
    private void payWithWeChat(PayCenterActivity centre, String answer) throws Exception {
        pick(centre, 0);
        assertEquals("微信支付", text(centre, "recharge_title"));
        pressPay(centre, answer);
    }

    /**
     * A null answer sets no plugin result, and the pay test expects the failure callback in that
     * case. Building the entry activity from its started intent delivers the answer, and idling
     * then runs the resulting callbacks.
     */
    private static void pressPay(PayCenterActivity centre, String answer) throws Exception {
        if (answer != null) {
            WXpay.setNextResult(answer);
        }
        click(view(centre.getWindow().getDecorView(), "recharge_pay"));
        Robolectric.buildActivity(paytendWXEntryActivity.class, nextStarted(paytendWXEntryActivity.class)).setup();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Registers a package with the shadow package manager so that the SDK's checks find it
     * installed.
     */
    private static void install(Activity game, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(game.getPackageManager()).installPackage(info);
    }

    /** job 8 */
    @Test
    public void pay() throws Exception {
        Activity game = SdkTestSupport.loggedInGame("pay01", "secret1");
        // An amount of 0 is refused with a toast and reported as cancel; no centre is opened.
        MainSdk.pay(game, order(0), payCallBack);
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("cancel"), calls);
        calls.clear();

        PayCenterActivity centre = openPayCentre(game);
        List<Map<String, String>> orders = SdkTestSupport.server().getOrders();
        // The newest order on the server carries the prefixed user name, the amount, and the
        // player name under "role".
        Map<String, String> created = orders.get(orders.size() - 1);
        assertEquals("veltanex_pay01", created.get("username"));
        assertEquals("6", created.get("amount"));
        assertEquals("Hero", created.get("role"));
        // The centre shows the amount with two decimals, the game name for PID 1001, and the
        // account without its prefix.
        assertEquals("6.00元", text(centre, "recharge_money"));
        assertEquals("游 戏：Game 1001", text(centre, "recharge_game"));
        assertEquals("帐 号：pay01", text(centre, "recharge_account"));
        // With WeChat absent, paying only shows a toast. Closing the centre asks for confirmation,
        // and the negative button finishes it with a cancel callback.
        pick(centre, 0);
        click(view(centre.getWindow().getDecorView(), "recharge_pay"));
        waitFor(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        click(view(centre.getWindow().getDecorView(), "recharge_close"));
        click(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "negativeButton"));
        assertTrue(centre.isFinishing());
        assertEquals(List.of("cancel"), calls);
        calls.clear();

        // WeChat without the pay plugin: the plugin's APK is copied out and handed to the installer
        install(game, "com.tencent.mm");
        centre = openPayCentre(game);
        pick(centre, 0);
        click(view(centre.getWindow().getDecorView(), "recharge_pay"));
        Intent[] installer = {null};
        waitFor(() -> (installer[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        File apk = new File(installer[0].getData().getPath());
        assertTrue(apk.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertTrue(apk.length() > 0);

        // Once the plugin is installed, a "SUCCESS" answer reports success, marks the server order
        // "paid", and finishes the centre.
        install(game, "com.paytend.safepay");
        pressPay(centre, "SUCCESS");
        assertEquals(List.of("success"), calls);
        orders = SdkTestSupport.server().getOrders();
        assertTrue(orders.get(orders.size() - 1).containsKey("paid"));
        assertTrue(centre.isFinishing());

        // No answer is reported as failure. A "CANCEL" answer shows an alert, and closing that
        // alert reports cancel.
        payWithWeChat(openPayCentre(game), null);
        assertEquals(List.of("success", "failed"), calls);

        payWithWeChat(openPayCentre(game), "CANCEL");
        click(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "alert_dialog_btn_close"));
        assertEquals(List.of("success", "failed", "cancel"), calls);


        // The order is built while still logged in so it carries a user name; paying after logout
        // is still refused with the not-logged toast.
        PayOrderInfo order = order(6);
        MainSdk.logoutAccount();
        MainSdk.pay(game, order, payCallBack);
        assertEquals("请联系客服：DEMO has not logged", ShadowToast.getTextOfLatestToast());
    }

    /** the grid leaves out the method picked, so its positions map back past it */
    @Test
    public void payCentreGridMapsPositionsPastThePickedMethod() throws Exception {
        // The pay button stays disabled until a method is picked. Once a method is chosen, the
        // grid leaves it out, so a position refers to a different method each time. Trace: start
        // with [WeChat, second, third]. Picking 0 gives WeChat and leaves [second, third]. Picking
        // 0 then gives the second method and leaves [WeChat, third]. Picking 1 gives the third
        // method and leaves [WeChat, second]. Picking 0 gives WeChat again, with two methods in
        // the grid.
        Activity game = SdkTestSupport.loggedInGame("grid01", "secret1");
        PayCenterActivity centre = openPayCentre(game);
        View pay = view(centre.getWindow().getDecorView(), "recharge_pay");
        assertFalse(pay.isEnabled());
        pick(centre, 0);
        assertEquals("微信支付", text(centre, "recharge_title"));
        assertTrue(pay.isEnabled());
        pick(centre, 0);
        assertEquals("支付宝", text(centre, "recharge_title"));
        pick(centre, 1);
        assertEquals("盛付通", text(centre, "recharge_title"));
        pick(centre, 0);
        assertEquals("微信支付", text(centre, "recharge_title"));
        assertEquals(2, ((GridView) view(centre.getWindow().getDecorView(), "recharge_grid")).getAdapter().getCount());
    }

    /**
     * Sends DOWN, two MOVEs and UP at x=50, 10 ms apart, through dispatchTouchEvent so the
     * layout's own touch interception sees them. From 20 down to 600, this acts as a
     * pull-to-refresh.
     */
    private static void drag(View layout, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** job 12 */
    @Test
    public void payRecords() throws Exception {
        Activity game = SdkTestSupport.loggedInGame("record01", "secret1");
        PlatformServer server = SdkTestSupport.server();
        // 25 orders paid, as the pay plugin tells the notify URL, and one left unpaid
        for (int i = 1; i <= 26; i++) {
            Map<String, String> order = new HashMap<>();
            order.put("order", "o" + i);
            order.put("username", "record01");
            order.put("amount", String.valueOf(i));
            Map<String, String> notice = new HashMap<>();
            notice.put("out_trade_no", (String) server.createOrder(order).get("orderid"));
            notice.put("return_code", i == 13 ? "FAIL" : "SUCCESS");
            server.payNotify(notice);
        }
        Dialog dialog = DialogManager.getInstance().showPayRecordDialog(game);
        View root = dialog.getWindow().getDecorView();
        ListView list = (ListView) view(root, "recharge_record_recyclerview");
        // The first page holds 10 records, and finish times must be formatted as yyyy-MM-dd
        // HH:mm:ss.
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertTrue(((PayRecord) list.getAdapter().getItem(0)).getRecharge_finishTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // a load-more lost on the network is asked for again, not skipped
        ViewGroup refresh = (ViewGroup) view(root, "yl_game_gift_refresh");
        // The load-more footer is the last child of the refresh layout. Selecting the tenth row
        // while offline triggers a load that is bound to fail.
        View footer = refresh.getChildAt(refresh.getChildCount() - 1);
        server.setOffline(true);
        list.setSelection(9);
        // laid out at once, so the lost answer can't come back before the footer is looked at
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(View.VISIBLE, footer.getVisibility());
        waitFor(() -> footer.getVisibility() == View.GONE);
        server.setOffline(false);
        // Scrolling to the end twice must give 20 records and then 25. The failed load did not
        // advance the page, so records 11–20 still arrive and the last five come after them.
        for (int held = 20; held <= 25; held += 5) {
            list.setSelection(list.getAdapter().getCount() - 1);
            int expected = Math.min(held, 25);
            waitFor(() -> list.getAdapter().getCount() == expected);
        }
        // Already at the end with all 25 records, so scrolling there must not load anything more.
        list.setSelection(24);
        ShadowLooper.idleMainLooper();
        assertEquals(25, list.getAdapter().getCount());
        for (int i = 0; i < 25; i++) {
            assertFalse("13".equals(((PayRecord) list.getAdapter().getItem(i)).getRecharge_amount()));
        }

        list.setSelection(0);
        ShadowLooper.idleMainLooper();
        // a refresh lost on the network empties the list and tells the list view so
        boolean[] told = {false};
        // The observer checks that emptying the list after a failed refresh also notifies the list
        // view, not just clears the data.
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        server.setOffline(true);
        drag(refresh, 20, 600);
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(told[0]);
        server.setOffline(false);
        // Once back online, a refresh starts again from the first page of 10.
        drag(refresh, 20, 600);
        waitFor(() -> list.getAdapter().getCount() == 10);

        // The back button closes the record dialog.
        click(view(root, "win_back"));
        assertFalse(dialog.isShowing());
    }
}
