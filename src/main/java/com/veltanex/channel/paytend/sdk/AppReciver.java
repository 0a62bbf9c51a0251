/*
 * Forwards a payment result broadcast to paytendWXEntryActivity. onReceive copies the
 * out_trade_no, return_code and return_msg extras onto an explicit intent and starts that
 * activity, which then rebroadcasts them inside this app's package.
 */
package com.veltanex.channel.paytend.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ylwl.fixpatch.AntilazyLoad;

public class AppReciver extends BroadcastReceiver {

    public AppReciver() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent data) {
        String out_trade_no = data.getStringExtra("out_trade_no");
        String return_code = data.getStringExtra("return_code");
        String return_msg = data.getStringExtra("return_msg");

        Intent intent = new Intent();
        intent.setClassName(context,"com.veltanex.channel.paytend.wxpay.paytendWXEntryActivity");
        // A receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("out_trade_no", out_trade_no);
        intent.putExtra("return_code", return_code);
        intent.putExtra("return_msg", return_msg);
        context.startActivity(intent);
    }
}
