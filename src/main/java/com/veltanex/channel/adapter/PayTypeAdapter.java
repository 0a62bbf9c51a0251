/*
 * Lists pay methods from PayInfo. Each cell is inflated from yl_item_pay_type and shows getPayname
 * as text. Universal Image Loader loads getPayimg into the cell's icon.
 */
package com.veltanex.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veltanex.channel.bean.PayInfo;
import com.veltanex.channel.resource.ReflectResource;

import java.util.ArrayList;

/**
 * The pay methods of the pay centre, a cell each with its name and icon.
 */
public class PayTypeAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<PayInfo> mPayInfos;

    public PayTypeAdapter(Context context, ArrayList<PayInfo> payInfos) {
        this.mContext = context;
        this.mPayInfos = payInfos;
    }

    @Override
    public int getCount() {
        return mPayInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReflectResource resource = ReflectResource.getInstance(mContext);
        // Recycled cells keep their views; both the name and the icon request are redone for the
        // new position.
        View view = convertView != null ? convertView : resource.getLayoutView("yl_item_pay_type");
        PayInfo payInfo = mPayInfos.get(position);
        ((TextView) resource.getWidgetView(view, "pay_type_name")).setText(payInfo.getPayname());
        ImageView icon = (ImageView) resource.getWidgetView(view, "pay_type_icon");
        // The ImageLoader singleton needs its configuration set before the first cell is drawn,
        // and the icon is filled in asynchronously.
        ImageLoader.getInstance().displayImage(payInfo.getPayimg(), icon);
        return view;
    }
}
