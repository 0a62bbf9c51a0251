/*
 * Robolectric tests of SDK start-up. Authorisation must come before login; it unpacks a resource
 * file, sets the session constants and registers a home-key receiver. Home-key broadcasts clear
 * the float views. An uncaught exception is written to a crash record and then passed to the
 * previous default handler. Accounts from an old database and a text file are imported, and only
 * once. The authorize helper turns the callback pair into a returned string, so each outcome can
 * be asserted in a single line.
 */
package com.veltanex.channel;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.constant.FileConstants;
import com.veltanex.channel.constant.YDContants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.database.UserInfoDao;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.FloatWindowManager;
import com.veltanex.channel.receiver.HomeListenerReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test because the assertions read static state such as MainSdk.isInited
        // and the YDContants fields, which would otherwise carry over from an earlier test's
        // authorisation.
        SdkTestSupport.resetSdk();
    }

    /**
     * Returns "success" or "failed" depending on which callback fired, or null if neither fired
     * before authorization returned. The one-element array gives the anonymous callback somewhere
     * writable to store its answer. Reading it straight after the call only works because the
     * callback is expected to run synchronously.
     */
    private static String authorize(Context context, HashMap<String, String> info) {
        final String[] result = {null};
        MainSdk.authorization(context, info, new AuthCallBack() {
            @Override
            public void onAuthSuccess() {
                result[0] = "success";
            }

            @Override
            public void onAuthFailed() {
                result[0] = "failed";
            }
        });
        return result[0];
    }

    /** job 1 */
    @Test
    public void authorizationUnpacksResourcesAndSetsTheSession() {
        // setup() drives the activity through create, start and resume, so it serves as a full
        // Context with its own files directory.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Before authorisation, login is refused with a toast and no callback, so passing null
        // callbacks is harmless here.
        MainSdk.login(game, null, null);
        assertEquals("请联系客服：DEMO has not auth", ShadowToast.getTextOfLatestToast());

        assertEquals("success", authorize(game, SdkTestSupport.authInfo(false)));
        assertTrue(MainSdk.isInited());
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(homeListenerRegistered());
        // The unpacked resource lands under the app's files directory with the name given by
        // FileConstants.YD_RES_URI.
        assertTrue(new File(game.getFilesDir(), FileConstants.YD_RES_URI).isFile());
        assertEquals("1001", YDContants.PID);
        assertEquals(1, YDContants.SCREEN_TYPE);
        assertFalse(YDContants.SWITCH_FUNCTION);

        // Both the "Screentype" entry and a ResApkPath pointing at a real file are required;
        // dropping either one makes an otherwise valid authorisation fail.
        HashMap<String, String> noScreen = SdkTestSupport.authInfo(false);
        noScreen.remove("Screentype");
        assertEquals("failed", authorize(game, noScreen));
        HashMap<String, String> badPath = SdkTestSupport.authInfo(false);
        badPath.put("ResApkPath", "/no/such/file.apk");
        assertEquals("failed", authorize(game, badPath));
    }

    /**
     * Imitates a system-key press with the ACTION_CLOSE_SYSTEM_DIALOGS broadcast and its "reason"
     * extra. Idling the main looper delivers the broadcast before returning, so the next assertion
     * sees its effect.
     */
    private static void pressHome(String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intent.putExtra("reason", reason);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scans every receiver registered with the shadow application and reports true as soon as one
     * is a HomeListenerReceiver.
     */
    private static boolean homeListenerRegistered() {
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof HomeListenerReceiver) {
                return true;
            }
        }
        return false;
    }

    /** job 22 */
    @Test
    public void homeKeyReleasesFloatViews() throws Exception {
        Activity game = SdkTestSupport.loggedInGame("home01", "secret1");
        assertTrue(homeListenerRegistered());
        // Both the "homekey" and the "recentapps" reasons must remove float views; the warning
        // view shown in between proves the second reason is handled too.
        pressHome("homekey");
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());
        FloatWindowManager.getInstance().showTopWarnFloatView(game, "warning");
        pressHome("recentapps");
        assertTrue(SdkTestSupport.floatViews(game).isEmpty());

        // After an authorisation that fails on an empty map, the next home-key broadcast leaves no
        // receiver behind: the static instance is null and nothing is registered.
        assertEquals("failed", authorize(game, new HashMap<>()));
        pressHome("homekey");
        assertNull(HomeListenerReceiver.getHomeListenerReceiver());
        assertFalse(homeListenerRegistered());
    }

    /** job 23 */
    @Test
    public void crashIsRecordedAndHandedOn() throws Exception {
        // The default handler is global to the JVM, so it is saved here and restored in the
        // finally block to keep later tests unaffected.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before authorisation so that the SDK's crash handling finds this lambda as the
        // existing handler and forwards the exception to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            SdkTestSupport.authorisedGame(false);
            RuntimeException crash = new IllegalStateException("game crashed here");
            // Invokes whichever handler is now the default, which is the one authorisation put in
            // place.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get(0));
            // Exactly one record is expected under veltanex/crash on external storage, and its
            // UTF-8 text must contain the exception message.
            File[] records = new File(Environment.getExternalStorageDirectory(), "veltanex/crash").listFiles();
            assertEquals(1, records.length);
            assertTrue(new String(Files.readAllBytes(records[0].toPath()), "UTF-8").contains("game crashed here"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    /** job 24 */
    @Test
    public void oldDataMovesOnce() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Recreates the legacy "YL_SDK" database by hand. The parent directory is created first
        // because a fresh Robolectric app may not have a databases directory yet.
        File oldFile = game.getDatabasePath("YL_SDK");
        oldFile.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(oldFile, null);
        old.execSQL("create table user_login_info (username text, password text, last_login_time text)");
        old.execSQL("create table user_introduction (introduction text, sourceid text, other text)");
        ContentValues user = new ContentValues();
        user.put("username", "oldacc");
        user.put("password", "oldpass1");
        user.put("last_login_time", "5");
        old.insert("user_login_info", null, user);
        ContentValues app = new ContentValues();
        app.put("introduction", "intro7");
        app.put("sourceid", "src7");
        app.put("other", "other7");
        old.insert("user_introduction", null, app);
        old.close();
        // A second legacy source: a JSON file at the external storage root holding one account and
        // password.
        FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "yx19196.txt"));
        writer.write("{\"username\":\"fileacc\",\"password\":\"filepass1\"}");
        writer.close();

        // The first authorisation imports both accounts into the current store and loads the
        // introduction, source id and other values into YDContants.
        assertEquals("success", authorize(game, SdkTestSupport.authInfo(false)));
        UserInfoDao dao = new UserInfoDao(game);
        HashMap<String, String> moved = new HashMap<>();
        for (UserInfo info : dao.getUserInfoList()) {
            moved.put(info.getAccount(), info.getPassword());
        }
        assertEquals("oldpass1", moved.get("oldacc"));
        assertEquals("filepass1", moved.get("fileacc"));
        assertEquals("intro7", YDContants.INTRODUCTION);
        assertEquals("src7", YDContants.SOURCEID);
        assertEquals("other7", YDContants.OTHER);

        // Deleting one imported account and then authorising again checks that the import runs
        // only once. A repeat import would restore "oldacc" or duplicate "fileacc", and either
        // would make the count differ from 1.
        dao.deleteByName("oldacc");
        dao.closeDataBase();
        assertEquals("success", authorize(game, SdkTestSupport.authInfo(false)));
        dao = new UserInfoDao(game);
        assertEquals(1, dao.getUserInfoList().size());
        dao.closeDataBase();
    }
}
