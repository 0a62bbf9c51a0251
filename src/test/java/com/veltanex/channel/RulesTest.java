/*
 * Tests the SDK's input checks, its DES and MD5 helpers, the result codes its background tasks
 * report, and how the activity manager keys and closes activities. Each test calls the utilities
 * or managers directly and asserts on returned strings or recorded callbacks. Every callback built
 * by request appends one "code:message:state" string to the shared responses list, so the async
 * test can check both the order and the content of what the tasks deliver. setUp clears the SDK's
 * static state before each test, so no singleton carries values from an earlier test.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.widget.EditText;

import com.veltanex.channel.activity.YXWebGameCenterActivity;
import com.veltanex.channel.base.BaseAsyncTask;
import com.veltanex.channel.base.BaseYLException;
import com.veltanex.channel.bean.PayOrderInfo;
import com.veltanex.channel.bean.response.ResultWrapper;
import com.veltanex.channel.callback.function.RequestCallBack;
import com.veltanex.channel.manager.YDActivityManager;
import com.veltanex.channel.thread.PayAsyncTask;
import com.veltanex.channel.util.CheckUtil;
import com.veltanex.channel.util.DesUtil;
import com.veltanex.channel.util.Md5Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Robolectric supplies the Android framework, so activities, EditText and AsyncTask run inside the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Filled only by onResponse of callbacks from request; the async test compares it as a whole,
     * so it must start empty in each test instance.
     */
    private final List<Object> responses = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Static state must be cleared before the activity is built, or managers could still hold
        // activities or users from another test.
        SdkTestSupport.resetSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void accountAndPasswordRules() {
        // checkAccountVaild returns a message for the first rule broken and an empty string when
        // the account passes: "abc" has 3 characters, under the 4 minimum, while an 11-digit
        // number is accepted.
        assertEquals("请输入账号", CheckUtil.checkAccountVaild(""));
        assertEquals("账号长度为4-20位", CheckUtil.checkAccountVaild("abc"));
        assertEquals("", CheckUtil.checkAccountVaild("13800000001"));
        // The stricter check rejects a leading digit, an underscore and a 21-character name, and
        // accepts a letter followed by 7 letters or digits.
        assertEquals("账号须以字母开头，由6-20位字母或数字组成", CheckUtil.checkNomalAccountVaild("1abcdefg"));
        assertEquals("账号须以字母开头，由6-20位字母或数字组成", CheckUtil.checkNomalAccountVaild("ab_12345"));
        assertEquals("账号须以字母开头，由6-20位字母或数字组成", CheckUtil.checkNomalAccountVaild("abcdefghij1234567890x"));
        assertEquals("", CheckUtil.checkNomalAccountVaild("xq153045"));
        // Passwords need 6 to 20 characters: 5 fails, 6 passes.
        assertEquals("请输入密码", CheckUtil.checkPasswdVaild(""));
        assertEquals("密码长度为6-20位", CheckUtil.checkPasswdVaild("12345"));
        assertEquals("", CheckUtil.checkPasswdVaild("123456"));

        EditText input = new EditText(game);
        // The filter has to be set before the text, because it rewrites text as it is entered; "a
        // b c" comes back as "abc".
        CheckUtil.inputFilterSpace(input);
        input.setText("a b c");
        assertEquals("abc", input.getText().toString());
    }

    @Test
    public void payOrderRules() {
        // Each step fills exactly one more field, so the message that follows shows which check
        // runs next: order number, user name, amount above 0, server number, role name, then
        // product name. The first failing check wins, and an empty string means the order is
        // complete.
        assertEquals("订单信息不能为空", CheckUtil.checkPayParamsVaild(null));
        PayOrderInfo order = new PayOrderInfo();
        assertEquals("订单号不能为空", CheckUtil.checkPayParamsVaild(order));
        order.setOrder("o1");
        assertEquals("用户名不能为空", CheckUtil.checkPayParamsVaild(order));
        order.setUserName("u1");
        assertEquals("充值金额必须大于0", CheckUtil.checkPayParamsVaild(order));
        order.setAmount(6);
        assertEquals("服务器编号不能为空", CheckUtil.checkPayParamsVaild(order));
        order.setServerNum("s1");
        assertEquals("角色名不能为空", CheckUtil.checkPayParamsVaild(order));
        order.setPlayerName("Hero");
        assertEquals("商品名称不能为空", CheckUtil.checkPayParamsVaild(order));
        order.setProductName("gems");
        assertEquals("", CheckUtil.checkPayParamsVaild(order));
    }

    @Test
    public void desAndMd5() throws Exception {
        // The non-ASCII characters check that encode and decode round-trip text beyond ASCII
        // without loss.
        String encoded = DesUtil.encode("pässwörd 1");
        assertNotEquals("pässwörd 1", encoded);
        assertEquals("pässwörd 1", DesUtil.decode(encoded));
        // Input that cannot be DES-decoded yields an empty string rather than an exception.
        assertEquals("", DesUtil.decode("not des"));

        // MD5 returns lowercase hex for a string, while getMd5ByFile returns uppercase hex for the
        // same "abc" bytes in a file, so callers comparing the two forms must ignore case.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.MD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.MD5(""));
        File file = new File(game.getFilesDir(), "abc.txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.getMd5ByFile(file));
    }

    /**
     * Builds a callback whose background step blocks on gate and then either returns answer or
     * throws it when it is a BaseYLException, so one helper covers both success and failure paths.
     */
    private RequestCallBack request(Object answer, CountDownLatch gate) {
        return new RequestCallBack() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Object doInBackground() throws BaseYLException {
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the task thread still sees the interruption
                    // after the latch wait ends.
                    Thread.currentThread().interrupt();
                }
                if (answer instanceof BaseYLException) {
                    throw (BaseYLException) answer;
                }
                return answer;
            }

            @Override
            public void onResponse(int code, String message, Object data) {
                // Data is cast to ResultWrapper and reduced to its state; null data is written as
                // "null", which is how failures appear in the list.
                responses.add(code + ":" + message + ":" + (data == null ? null : ((ResultWrapper) data).getState()));
            }
        };
    }

    /**
     * Builds the server reply the tasks inspect: state decides success, and errMsg is what they
     * report when it is "0".
     */
    private static ResultWrapper answer(String state, String errMsg) {
        ResultWrapper wrapper = new ResultWrapper();
        wrapper.setState(state);
        wrapper.setErrMsg(errMsg);
        return wrapper;
    }

    /**
     * Waits until the task is FINISHED; waitFor idles the main looper, so onPostExecute and the
     * response callback run before this returns, which keeps responses in call order.
     */
    private void run(BaseAsyncTask task) throws Exception {
        task.execute();
        SdkTestSupport.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
    }

    @Test
    public void asyncTaskOutcomes() throws Exception {
        // A latch with count 0 never blocks, so these tasks finish as soon as they are executed.
        CountDownLatch open = new CountDownLatch(0);
        // Traced results: BaseAsyncTask with state "0" reports code 1, the error message and state
        // 0; a thrown exception reports code 2 with its message and no data. PayAsyncTask with
        // state "1" reports 5 with a null message and state 1; state "0" or an exception both
        // report 6 with the message and no data.
        run(new BaseAsyncTask(game, request(answer("0", "wrong"), open)));
        run(new BaseAsyncTask(game, request(new BaseYLException("offline"), open)));
        run(new PayAsyncTask(game, request(answer("1", null), open)));
        run(new PayAsyncTask(game, request(answer("0", "no such order"), open)));
        run(new PayAsyncTask(game, request(new BaseYLException("offline"), open)));
        assertEquals(List.of("1:wrong:0", "2:offline:null", "5:null:1", "6:no such order:null", "6:offline:null"), responses);

        // The gate holds this task in its background step until after onCancel, so cancellation is
        // applied while the work is still running.
        CountDownLatch gate = new CountDownLatch(1);
        BaseAsyncTask cancelled = new BaseAsyncTask(game, request(answer("1", null), gate));
        cancelled.execute();
        cancelled.onCancel();
        gate.countDown();
        // The sleep lets the background thread finish, and idling the main looper then runs
        // anything it posted; the size stays 5, showing a cancelled task delivers no response.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(5, responses.size());
    }

    /**
     * YDActivityManager is a singleton, which resetSdk clears, so the numbering below starts from
     * 1 in this test.
     */
    @Test
    public void activityKeys() {
        YDActivityManager manager = YDActivityManager.getInstance();
        Activity first = Robolectric.buildActivity(YXWebGameCenterActivity.class).get();
        Activity second = Robolectric.buildActivity(YXWebGameCenterActivity.class).get();
        Activity other = Robolectric.buildActivity(Activity.class).get();
        // Two YXWebGameCenterActivity entries under the same name get numbered keys "web_1" and
        // "web_2"; the plain Activity under "other" keeps its name as the key.
        assertEquals("web_1", manager.putActivity("web", first));
        assertEquals("web_2", manager.putActivity("web", second));
        assertEquals("other", manager.putActivity("other", other));
        // Closing by key finishes every other registered activity and removes it, leaving one
        // entry.
        manager.closeAllActivityExceptOne("web_2");
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertTrue(other.isFinishing());
        assertEquals(1, manager.size());
        // Closing all finishes the remaining activity and empties the manager.
        manager.closeAllActivity();
        assertTrue(second.isFinishing());
        assertTrue(manager.isEmpty());
    }
}
