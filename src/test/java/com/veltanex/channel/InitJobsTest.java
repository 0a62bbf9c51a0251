package com.veltanex.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.constant.FileConstants;
import com.veltanex.channel.constant.YDContants;
import com.veltanex.channel.main.MainSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitJobsTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
    }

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
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MainSdk.login(game, null, null);
        assertEquals("请联系客服：DEMO has not auth", ShadowToast.getTextOfLatestToast());

        assertEquals("success", authorize(game, SdkTestSupport.authInfo(false)));
        assertTrue(MainSdk.isInited());
        assertTrue(new File(game.getFilesDir(), FileConstants.YD_RES_URI).isFile());
        assertEquals("1001", YDContants.PID);
        assertEquals(1, YDContants.SCREEN_TYPE);
        assertFalse(YDContants.SWITCH_FUNCTION);

        HashMap<String, String> noScreen = SdkTestSupport.authInfo(false);
        noScreen.remove("Screentype");
        assertEquals("failed", authorize(game, noScreen));
        HashMap<String, String> badPath = SdkTestSupport.authInfo(false);
        badPath.put("ResApkPath", "/no/such/file.apk");
        assertEquals("failed", authorize(game, badPath));
    }
}
