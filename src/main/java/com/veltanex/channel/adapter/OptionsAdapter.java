/*
 * Backs the dropdown with a list of UserInfo: each row is inflated from yl_item_options through
 * ReflectResource and shows only the account field. The list is held by reference, not copied, so
 * changes to it appear once the caller notifies the adapter.
 */
package com.veltanex.channel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltanex.channel.bean.UserInfo;
import com.veltanex.channel.resource.ReflectResource;

import java.util.ArrayList;

/**
 * The saved accounts in the login dialog's dropdown, a row each.
 */
public class OptionsAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<UserInfo> mUserInfos;

    public OptionsAdapter(Context context, ArrayList<UserInfo> userInfos) {
        this.mContext = context;
        this.mUserInfos = userInfos;
    }

    @Override
    public int getCount() {
        return mUserInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReflectResource resource = ReflectResource.getInstance(mContext);
        // A recycled row is reused and only its text reset; a new one is inflated by layout name.
        View view = convertView != null ? convertView : resource.getLayoutView("yl_item_options");
        TextView account = (TextView) resource.getWidgetView(view, "item_account");
        account.setText(mUserInfos.get(position).getAccount());
        return view;
    }
}
