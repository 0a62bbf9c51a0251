/*
 * One page of pay records in data, which PayRecordAdapter can show directly, plus total as a
 * string that needs parsing before any page arithmetic.
 */
package com.veltanex.channel.bean.response;

import com.veltanex.channel.bean.PayRecord;

import java.util.ArrayList;

/**
 * 充值记录返回信息类: one page of records and the total as a string.
 */
public class PayRecordResponse extends ResultWrapper {
    private String total;
    private ArrayList<PayRecord> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<PayRecord> getData() {
        return data;
    }

    public void setData(ArrayList<PayRecord> data) {
        this.data = data;
    }
}
