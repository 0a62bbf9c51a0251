/*
 * Shows the signed-in user's payment history as a paged list inside a pull-to-refresh layout.
 * onCreate builds the adapter over mPayRecords, wires the views and listeners, then starts a
 * refresh at once. The refresh and load-more delegate methods each cancel any running
 * GetPayRecordControl and start a new one for currentPage with a page size of 10. One callback
 * handles both kinds of result: it empties the list if a refresh was in progress, stops both
 * spinners, and on code 1 advances the page and appends the rows. isLoadMore turns false once the
 * list already holds at least the server's total, which stops further load-more requests.
 */
package com.veltanex.channel.dialog.afterlogin;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ylwl.fixpatch.AntilazyLoad;
import com.veltanex.channel.adapter.PayRecordAdapter;
import com.veltanex.channel.base.BaseFullScreenDialog;
import com.veltanex.channel.bean.PayRecord;
import com.veltanex.channel.bean.response.PayRecordResponse;
import com.veltanex.channel.callback.function.ActionCallBack;
import com.veltanex.channel.control.GetPayRecordControl;
import com.veltanex.channel.database.UserHelper;
import com.veltanex.channel.manager.DialogManager;
import com.veltanex.channel.resource.ReflectResource;
import com.veltanex.channel.widget.refresh.BGANormalRefreshViewHolder;
import com.veltanex.channel.widget.refresh.BGARefreshLayout;

import java.util.ArrayList;

/**
 *  标题: PayRecordDialog.java 描述：充值记录窗口
 */
public class PayRecordDialog extends BaseFullScreenDialog implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    private ImageView imgBack; //返回
    private TextView tvTtitle; //标题
    private BGARefreshLayout mBgaRefreshLayout;
    private ListView listView;
    private PayRecordAdapter mPayRecordAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place, so the adapter sees new rows
     * after notifyDataSetChanged.
     */
    ArrayList<PayRecord> mPayRecords;
    private GetPayRecordControl mGetPayRecordControl;  //获取充值记录
    private ActionCallBack getGetPayRecordCallBack;
    /**
     * Zero-based page index sent with the next request; reset to 0 on refresh and raised by one
     * after each successful response.
     */
    private int currentPage;
    private int pageSze;
    /**
     * Gate for onBGARefreshLayoutBeginLoadingMore; when false no further page is requested until a
     * refresh sets it back to true.
     */
    private boolean isLoadMore;

    private View contentView;

    public PayRecordDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
        currentPage = 0;
        pageSze = 10;
        isLoadMore = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = ReflectResource.getInstance(mContext).getLayoutView("yl_dialog_pay_record");
        // initData must run before initView because initView hands mPayRecordAdapter to the
        // ListView, and initListener sets the delegate before beginRefreshing so the refresh
        // started next reaches this dialog.
        initData();
        initView();
        initCallBack();
        initListener();
        mBgaRefreshLayout.beginRefreshing();
        setContentView(contentView);
    }


    private void initView() {
        imgBack = (ImageView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_back");
        tvTtitle = (TextView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "win_title");
        tvTtitle.setText("充值记录");
        imgBack.setVisibility(View.VISIBLE);

        mBgaRefreshLayout = (BGARefreshLayout) ReflectResource.getInstance(mContext).getWidgetView(contentView, "yl_game_gift_refresh");
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mBgaRefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);

        listView = (ListView) ReflectResource.getInstance(mContext).getWidgetView(contentView, "recharge_record_recyclerview");
        listView.setAdapter(mPayRecordAdapter);
    }

    private void initData() {
        setCancelable(true);
        currentPage = 0;
        pageSze = 10;
        isLoadMore = true;
        mPayRecords = new ArrayList<>();
        mPayRecordAdapter = new PayRecordAdapter(mPayRecords, mContext);
    }

    private void initCallBack() {
        getGetPayRecordCallBack = new ActionCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(AntilazyLoad.class);
                }
            }

            @Override
            public void onActionResult(int resultCode, Object data) {
                // The status is read before endRefreshing below changes it, so a pull-down refresh
                // replaces the list while a load-more response is appended to it.
                if (mBgaRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                    mPayRecords.clear();
                    mPayRecordAdapter.notifyDataSetChanged();
                }
                mBgaRefreshLayout.endLoadingMore();
                mBgaRefreshLayout.endRefreshing();
                if (resultCode == 1) {
                    // The page advances only on a successful response, so a failed page is asked for again.
                    currentPage++;
                    PayRecordResponse response = (PayRecordResponse) data;
                    // The check counts rows held before this page is added. With a total of 25 and
                    // pages of 10, the list holds 0, 10 and 20 before the first three pages and 25
                    // after them, so paging is still on; the fourth request finds 25 >= 25 and
                    // turns it off. Integer.parseInt throws NumberFormatException if total is not
                    // a number.
                    if (mPayRecords.size() >= Integer.parseInt(response.getTotal())) {
                        isLoadMore = false;
                    }
                    ArrayList<PayRecord> payRecords = response.getData();
                    // An empty or null page returns here after currentPage and isLoadMore have
                    // already been updated.
                    if (payRecords == null || payRecords.size() <= 0) {
                        return;
                    }
                    mPayRecords.addAll(payRecords);
                    ((PayRecordAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        };
    }


    private void initListener() {
        imgBack.setOnClickListener(this);
        mBgaRefreshLayout.setDelegate(this);
        mBgaRefreshLayout.setIsShowLoadingMoreView(true);
        mBgaRefreshLayout.setPullDownRefreshEnable(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any in-flight request once the dialog leaves the window.
        if (mGetPayRecordControl != null) {
            mGetPayRecordControl.cancelTask();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == imgBack.getId()) {
            DialogManager.getInstance().closePayRecordDialog();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts from page 0 and turns paging back on; the old rows are cleared only
        // when the response arrives.
        currentPage = 0;
        isLoadMore = true;
        if (mGetPayRecordControl != null) {
            mGetPayRecordControl.cancelTask();
        }
        mGetPayRecordControl = new GetPayRecordControl(mContext);
        // UserHelper.getUserInfo() is used without a null check, so this dialog expects a
        // logged-in user.
        mGetPayRecordControl.getPayRecordInfo(UserHelper.getUserInfo().getUserName(), currentPage, pageSze, getGetPayRecordCallBack);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (isLoadMore) {
            if (mGetPayRecordControl != null) {
                mGetPayRecordControl.cancelTask();
            }
            mGetPayRecordControl = new GetPayRecordControl(mContext);
            mGetPayRecordControl.getPayRecordInfo(UserHelper.getUserInfo().getUserName(), currentPage, pageSze, getGetPayRecordCallBack);
            // Returning true tells the layout a load has begun; false tells it there is nothing
            // more to load.
            return true;
        } else {
            return false;
        }
    }
}
