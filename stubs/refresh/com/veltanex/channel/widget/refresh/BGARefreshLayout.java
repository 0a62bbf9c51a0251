/*
 * Stands in for the pull-to-refresh layout with a simpler touch model: a pull only changes the
 * header's text and visibility, while the public BGARefreshLayout drags the header down with the
 * finger and slides it back.
 */
package com.veltanex.channel.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Stand-in for the pull-to-refresh layout that the SDK keeps in its own package, with the members
 * the SDK calls. It holds one list: pulling down past a threshold while the list is at its top,
 * or beginRefreshing(), goes to REFRESHING and asks the delegate to refresh; the list showing its
 * last item asks the delegate to load more.
 */
public class BGARefreshLayout extends LinearLayout implements AbsListView.OnScrollListener {

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** @return whether a load started */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mViewHolder;
    private RefreshStatus mStatus = RefreshStatus.IDLE;
    private boolean mIsLoadingMore;
    private boolean mIsShowLoadingMoreView;
    private boolean mPullDownRefreshEnable = true;
    private AbsListView mListView;
    private final int mTouchSlop;
    private final int mRefreshDistance;
    private float mDownY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only an AbsListView child becomes the content that is checked for its top and last item;
        // the public layout also takes a RecyclerView, ScrollView, WebView and other views.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                mListView = (AbsListView) getChildAt(i);
                mListView.setOnScrollListener(this);
            }
        }
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder viewHolder) {
        mViewHolder = viewHolder;
        addView(viewHolder.getRefreshHeaderView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(viewHolder.getLoadMoreFooterView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mStatus;
    }

    public void beginRefreshing() {
        if (mStatus == RefreshStatus.REFRESHING || mDelegate == null) {
            return;
        }
        changeToStatus(RefreshStatus.REFRESHING);
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        if (mStatus == RefreshStatus.REFRESHING) {
            changeToStatus(RefreshStatus.IDLE);
        }
    }

    public void endLoadingMore() {
        mIsLoadingMore = false;
        if (mViewHolder != null) {
            mViewHolder.showLoadingMore(false);
        }
    }

    private void changeToStatus(RefreshStatus status) {
        mStatus = status;
        if (mViewHolder != null) {
            mViewHolder.changeToStatus(status);
        }
    }

    private boolean canPullDown() {
        return mPullDownRefreshEnable && mStatus != RefreshStatus.REFRESHING
                && (mListView == null || !mListView.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return event.getY() - mDownY > mTouchSlop && canPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return canPullDown();
            case MotionEvent.ACTION_MOVE:
                if (canPullDown()) {
                    changeToStatus(event.getY() - mDownY > mRefreshDistance ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == RefreshStatus.RELEASE_REFRESH) {
                    mStatus = RefreshStatus.IDLE;
                    beginRefreshing();
                } else if (mStatus == RefreshStatus.PULL_DOWN) {
                    changeToStatus(RefreshStatus.IDLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !mIsLoadingMore
                && mStatus != RefreshStatus.REFRESHING && mDelegate != null
                && (mViewHolder == null || mViewHolder.isLoadingMoreEnabled())) {
            mIsLoadingMore = mDelegate.onBGARefreshLayoutBeginLoadingMore(this);
            if (mIsLoadingMore && mIsShowLoadingMoreView && mViewHolder != null) {
                mViewHolder.showLoadingMore(true);
            }
        }
    }
}
