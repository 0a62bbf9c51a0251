/*
 * Extends ResultWrapper with an ArrayList of PayInfo entries, exposed through getData and setData.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.PayInfo;

import java.util.ArrayList;

/**
 * 获取支付渠道返回消息
 */
public class PayListInfoResponse extends ResultWrapper {

    /**
     * Declared as ArrayList, not List, so setData accepts only that concrete type; null until set.
     */
    private ArrayList<PayInfo> data;

    public PayListInfoResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public ArrayList<PayInfo> getData() {
        return data;
    }

    public void setData(ArrayList<PayInfo> data) {
        this.data = data;
    }

}
