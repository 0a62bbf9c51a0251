/*
 * Drives ExampleGameActivity under Robolectric as a user would. It finds the SDK's LoginDialog
 * fragment, fills its fields through ReflectResource and clicks login. It then presses the game's
 * Log out button and checks that the reopened dialog shows the saved account. settle lets the main
 * looper run queued work while background requests finish in real time.
 */
package com.veltanex.example;

import android.app.DialogFragment;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veltanex.channel.main.MainSdk;
import com.veltanex.channel.resource.ReflectResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The example game's run on the Robolectric host: the device's storage is mounted, the game
 * starts, the SDK comes up, and the user logs in on the SDK's login dialog, logs out and sees it
 * again, prefilled. Prints what the SDK shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    /**
     * Background results are posted to the main looper, so this idles that looper every 20 ms
     * until millis have passed; 1500 gives about 75 rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static String showLoginDialog(ExampleGameActivity game) {
        // The tag LoginDialog matches BaseAnimationDialog.customShow, which shows each dialog
        // under its class's simple name.
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("LoginDialog");
        if (dialog == null) {
            System.out.println("[host] no SDK dialog is open");
            return null;
        }
        View form = dialog.getView();
        EditText account = (EditText) ReflectResource.getInstance(game).getWidgetView(form, "loginaccount");
        System.out.println("[host] SDK dialog open: LoginDialog, account prefilled: \"" + account.getText() + "\"");
        return account.getText().toString();
    }

    @Test
    public void run() throws Exception {
        // Storage is marked mounted before the activity is built, since the SDK starts from its
        // onCreate.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        System.out.println("[host] SDK initialised: " + MainSdk.isInited());
        showLoginDialog(game);

        // This expects the dialog to be open; a missing fragment throws here, whereas
        // showLoginDialog only reports it.
        View form = ((DialogFragment) game.getFragmentManager().findFragmentByTag("LoginDialog")).getView();
        ReflectResource resource = ReflectResource.getInstance(game);
        ((EditText) resource.getWidgetView(form, "loginaccount")).setText("player01");
        ((EditText) resource.getWidgetView(form, "loginpassword")).setText("secret1");
        System.out.println("[host] the user types player01 and presses login");
        resource.getWidgetView(form, "login").performClick();
        settle(1500);

        System.out.println("[host] the user presses the game's Log out button");
        // The content view's first child is the LinearLayout from ExampleGameActivity.onCreate,
        // and its child 3 is Log out.
        LinearLayout buttons = (LinearLayout) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(3).performClick();
        settle(300);
        // showLoginDialog returns null when no dialog is open, so that case fails this check too.
        if (!"player01".equals(showLoginDialog(game))) {
            throw new AssertionError("the login dialog is not prefilled with the saved account");
        }
    }
}
