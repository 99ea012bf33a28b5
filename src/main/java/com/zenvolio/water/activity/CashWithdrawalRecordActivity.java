/*
 * Shows a paged list of withdrawal records with pull-to-refresh and load-more. page is the shared
 * state: refresh resets it to 1, load-more raises it before the request, and loadRecords sends
 * curPage with a page size of 20. showWithdrawRecords replaces the list on page 1 and appends to
 * it on later pages. Both failure paths step page back when it is above 1, so the next load-more
 * asks for the same page again. onCreate runs initViews before the first load because the result
 * callback uses the adapter.
 */
package com.zenvolio.water.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WithdrawRecord;
import com.zenvolio.water.presenter.CashWithdrawalListPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.NoticeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 */
public class CashWithdrawalRecordActivity extends BaseActivity
        implements NoticeView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initViews. The result callback replaces or appends to its data.
     */
    CashWithdrawalRecordAdapter adapter;

    /**
     * The 1-based page of the most recent request.
     */
    private int page = 1;

    private void initViews() {
        adapter = new CashWithdrawalRecordAdapter();
        // Uses the shape drawable as the vertical divider between rows.
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.shape_10dp);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);// 自定义分隔线
        itemDecoration.setDrawable(divider);// 设置分隔线
        recyclerView.addItemDecoration(itemDecoration);// 添加分隔线
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() { // 刷新
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) { // 下拉刷新
                // The reset and reload are posted to the refresh layout's view, so they run after
                // this callback returns.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page to 1 makes showWithdrawRecords replace the list instead of
                        // appending to it.
                        page = 1;
                        loadRecords();
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { // 加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) { // 上拉加载
                // page is incremented before the request is sent, and a failed load steps it back.
                page++;
                loadRecords();
            }
        });

    }

    /**
     * 加载提现记录
     */
    private void loadRecords() {
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        // curPage is sent as an int and pageSize as the string "20".
        params.put("pageSize", "20");
        ((CashWithdrawalListPresenter) presenter).requestCashWithdrawalList(params);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Page 1 replaces the adapter data and shows the empty layout when zero records arrive. Later
     * pages are appended to the existing data, and the whole list is redrawn. A failed result shows
     * its message and steps a later page back.
     */
    @Override
    public void showWithdrawRecords(ApiResult<List<WithdrawRecord>> list) {
        // Both finishers are called whichever gesture started the load, so the active indicator
        // stops. finishRefresh(0) stops the refresh with no delay.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore();
        // Hides the initial loading layout once any response arrives.
        llLoadLayout.setVisibility(View.GONE);
        if (checkResult(list)) {
            if (page == 1) {
                adapter.replaceData(list.getData());
                llNodataLayout.setVisibility(View.GONE);
                if (list.getData().size() == 0) { // 无数据时显示空布局
                    llNodataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Appends directly to the adapter's backing list, so the next line has to redraw
                // everything. For example, a second page of 20 records gives 40 rows, and an empty
                // later page adds nothing and leaves the no-data layout as it was.
                adapter.getData().addAll(list.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Example: a load-more raised page from 2 to 3 and failed, so page returns to 2 and
            // the next load-more asks for 3 again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            ToastUtils.showToast(context, list.getMessage());
        }
    }

    @Override
    public void showError(String error) {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore();
        llLoadLayout.setVisibility(View.GONE);
        // Same step-back as for a failed result, so a failed load-more can be retried on the same
        // page.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast(context, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cash_withdrawal_record;
    }


    protected CashWithdrawalListPresenter newPresenter() {
        return new CashWithdrawalListPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The first load requests page 1.
        loadRecords();
    }


    /**
     * Fills each row with the record's account, name, amount, creation time, status and review
     * time.
     */
    public class CashWithdrawalRecordAdapter extends BaseQuickAdapter<WithdrawRecord, BaseViewHolder> {

        public CashWithdrawalRecordAdapter() {
            super(R.layout.item_cash_withdrawal_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, WithdrawRecord item) {
            helper.setText(R.id.item_tv_ali_acount, item.aliAcount);
            helper.setText(R.id.item_tv_name, item.name);
            helper.setText(R.id.item_tv_balance, item.balance + "");
            helper.setText(R.id.item_tv_create_time, item.createTime);
            // Status 1 and 2 use the default font color and status 3 uses red. Any other value
            // shows an empty status text.
            String status = "";
            if (item.status == 1) {
                status = "待审核";
                helper.setTextColor(R.id.item_tv_status, getResources().getColor(R.color.de_font_color));
            } else if (item.status == 2) {
                status = "审核成功";
                helper.setTextColor(R.id.item_tv_status, getResources().getColor(R.color.de_font_color));
            } else if (item.status == 3) {
                status = "审核失败";
                helper.setTextColor(R.id.item_tv_status, getResources().getColor(R.color.red));
            }
            helper.setText(R.id.item_tv_status, status);
            // The review-time row appears only when updateTime is non-empty. Otherwise setGone
            // with false hides it.
            if (!StringUtil.isEmpty(item.updateTime)) {
                helper.setText(R.id.item_tv_examine_time, item.updateTime);
                helper.setVisible(R.id.ll_examine_time, true);
            } else {
                helper.setGone(R.id.ll_examine_time, false);
            }
        }
    }

}
