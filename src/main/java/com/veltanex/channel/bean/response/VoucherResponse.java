/*
 * Extends ResultWrapper with an ArrayList of PayVoucher entries, exposed through a plain getter
 * and setter pair.
 */
package com.veltanex.channel.bean.response;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.bean.PayVoucher;

import java.util.ArrayList;

/**
 * 平台代金券返回信息类
 */
public class VoucherResponse extends ResultWrapper {

    /**
     * Null until setData runs; getData hands back the same list reference that was set.
     */
    private ArrayList<PayVoucher> data;

    public VoucherResponse() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }

    public ArrayList<PayVoucher> getData() {
        return data;
    }

    public void setData(ArrayList<PayVoucher> data) {
        this.data = data;
    }

}
