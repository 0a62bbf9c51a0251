package com.veltanex.channel;

import android.app.Activity;
import com.veltanex.channel.callback.AuthCallBack;
import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.manager.DialogManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import java.util.HashMap;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void authThenLoginDialog() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String,String> m = new HashMap<>();
        m.put("Screentype","1"); m.put("Pid","p1"); m.put("PKey","k1"); m.put("Switch","false");
        final boolean[] ok = {false};
        MainSdk.authorization(a, m, new AuthCallBack(){ public void onAuthSuccess(){ok[0]=true;} public void onAuthFailed(){} });
        assertTrue(ok[0]);
        MainSdk.login(a, null, null);
        ShadowLooper.idleMainLooper();
        DialogManager.getInstance().showLoadingDialog(a, "x");
        ShadowLooper.idleMainLooper();
    }
}
