/*
 * Fills pay record rows from a list of PayRecord that it holds by reference. Each row is inflated
 * from yl_item_pay_record by name through ReflectResource. Four of the row's text fields are then
 * set from the record at that position.
 */
package com.veltanex.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltanex.channel.bean.PayRecord;
import com.veltanex.channel.resource.ReflectResource;

import java.util.ArrayList;

/**
 * The pay records, a row each: order, amount, pay method and time.
 */
public class PayRecordAdapter extends BaseAdapter {
    private final ArrayList<PayRecord> mPayRecords;
    private final Context mContext;

    public PayRecordAdapter(ArrayList<PayRecord> payRecords, Context context) {
        this.mPayRecords = payRecords;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mPayRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReflectResource resource = ReflectResource.getInstance(mContext);
        // A recycled row is reused and all four texts are overwritten, so no earlier record shows
        // through.
        View view = convertView != null ? convertView : resource.getLayoutView("yl_item_pay_record");
        // Order, amount, bank and finish time go to record_order, record_amount, record_bank and
        // record_time in that order; the amount gets 元 appended, so 6 shows as 6元.
        PayRecord record = mPayRecords.get(position);
        ((TextView) resource.getWidgetView(view, "record_order")).setText(record.getRecharge_pidOrder());
        ((TextView) resource.getWidgetView(view, "record_amount")).setText(record.getRecharge_amount() + "元");
        ((TextView) resource.getWidgetView(view, "record_bank")).setText(record.getRecharge_bank());
        ((TextView) resource.getWidgetView(view, "record_time")).setText(record.getRecharge_finishTime());
        return view;
    }
}
