/*
 * Relays a payment result to the rest of this app. onCreate reads the three extras that AppReciver
 * set, rebroadcasts them under the action wx_pay_callback_action, and finishes at once.
 */
package com.veltanex.channel.paytend.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.resource.ReflectResource;

public class paytendWXEntryActivity extends Activity{
    private View contentView;

    public paytendWXEntryActivity() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty View is the whole content, so the activity shows nothing during its brief life.
        contentView = new View(this);
        setContentView(contentView);
        String out_trade_no = getIntent().getStringExtra ("out_trade_no");
        String return_code = getIntent().getStringExtra ("return_code");
        String return_msg = getIntent().getStringExtra ("return_msg");

        Intent intent = new Intent("wx_pay_callback_action");
        // setPackage limits delivery to receivers in this app's own package, so other apps do not
        // get the result.
        intent.setPackage(getPackageName());
        intent.putExtra("out_trade_no", out_trade_no);
        intent.putExtra("return_code", return_code);
        intent.putExtra("return_msg", return_msg);
        sendBroadcast(intent);
        // Finishes right after the broadcast so no screen stays on the back stack.
        finish();
    }

    private void onResp() {
        StringBuffer sb = new StringBuffer();


        ReflectResource  resource = ReflectResource.getInstance(this);
        TextView textView = (TextView) resource.getWidgetView(contentView, "tv_back");
        sb.append("out_trade_no="+getIntent().getStringExtra("out_trade_no")+"\n");
        sb.append("return_code="+getIntent().getStringExtra("return_code")+"\n");
        sb.append("return_msg="+getIntent().getStringExtra("return_msg"));
        textView.setText(sb.toString());
    }




}
