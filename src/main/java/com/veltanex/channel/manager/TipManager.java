/*
 * Starts two SDK activities with explicit Intents: the web game centre receives its address as the
 * "url" extra, and the pay centre receives a PayOrderInfo stored as Serializable under
 * "order_info". Every method is static.
 */
package com.veltanex.channel.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.activity.PayCenterActivity;
import com.veltanex.channel.activity.YXWebGameCenterActivity;
import com.veltanex.channel.bean.PayOrderInfo;

/**
 * 页面跳转管理
 */
public class TipManager {

    public TipManager() {
        // 永不执行，仅引用AntilazyLoad
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public static void tipToYXWebGameCenterActivity(Context context, String url) {
        Intent mIntent = new Intent(context, YXWebGameCenterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as the
        // application context.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("url",url);
        context.startActivity(mIntent);
    }

    public static void tipToPayCenterActivity(Activity mActivity, PayOrderInfo orderInfo){
        Intent mIntent = new Intent(mActivity, PayCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_info", orderInfo);
        mIntent.putExtras(bundle);
        mActivity.startActivity(mIntent);
    }
}
