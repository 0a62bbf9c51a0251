/*
 * Shows the refresh state as text only; the public BGANormalRefreshViewHolder also draws an arrow
 * that turns with the pull and a spinning image while refreshing.
 */
package com.veltanex.channel.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the plain header of the pull-to-refresh layout in the SDK's own package: a
 * line of text that tells the refresh state, and one shown while more is loading.
 */
public class BGANormalRefreshViewHolder {
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final boolean mIsLoadingMoreEnabled;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.mIsLoadingMoreEnabled = isLoadingMoreEnabled;
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setVisibility(View.GONE);
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setText("加载中...");
        mFooterView.setVisibility(View.GONE);
    }

    View getRefreshHeaderView() {
        return mHeaderView;
    }

    View getLoadMoreFooterView() {
        return mFooterView;
    }

    boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    void changeToStatus(BGARefreshLayout.RefreshStatus status) {
        switch (status) {
            case PULL_DOWN:
                mHeaderView.setText("下拉刷新");
                break;
            case RELEASE_REFRESH:
                mHeaderView.setText("释放更新");
                break;
            case REFRESHING:
                mHeaderView.setText("加载中...");
                break;
            default:
                break;
        }
        mHeaderView.setVisibility(status == BGARefreshLayout.RefreshStatus.IDLE ? View.GONE : View.VISIBLE);
    }

    void showLoadingMore(boolean show) {
        mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
