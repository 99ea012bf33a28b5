/*
 * Lists rebate orders in pages of 20, filtered by a status radio group, with pull-to-refresh and
 * load-more. Radio changes, refresh and load-more each set pageNum and call requestOrders, which
 * hands curPage, pageSize and type to TbkOrderPresenter. Results return through showRebateOrders,
 * which replaces the list on page 1 and appends on later pages; failures come through onError.
 * pageNum and rebateStatus are the shared state, and a failed later page rolls pageNum back. The
 * starting filter comes from the "type" extra, and the header's right text opens reUrl in
 * UrlActivity.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoOrder;
import com.zenvolio.water.presenter.TbkOrderPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.CommentListView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.HeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 返利订单列表
 */

public class RebateOrderListAcitivity extends BaseActivity implements CommentListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadlayout;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNoDataLayout;
    @BindView(R.id.no_data_tv_text)
    TextView noDataText;

    private OrderAdapter orderAdapter;

    /**
     * Number of the page last requested. It is 1 after any filter change or refresh and grows by
     * one per load-more.
     */
    private int pageNum = 1;
    private int rebateStatus;//返利状态 0 全部 1 返利中 2 已失效 3 已返利

    /**
     * Requests page pageNum, 20 rows per page, for the current rebateStatus. The presenter answers
     * through showRebateOrders.
     */
    private void requestOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", pageNum);
        params.put("pageSize", 20);
        params.put("type", rebateStatus);
        ((TbkOrderPresenter) presenter).loadTbkOrderPage(params);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createOrderPresenter();
    }

    @Override
    public void onError(String message) {
        // Ends whichever indicator, refresh or load-more, started the failed request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        llLoadlayout.setVisibility(View.GONE);
        // Load-more increments pageNum before sending, so this undo makes the next attempt ask for
        // the same page. For example, a failed page 3 leaves pageNum at 2, and the next load-more
        // requests 3 again. Page 1 is never decremented.
        if (pageNum > 1) {
            pageNum--;
        }
        ToastUtils.showToast(this, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rebate_order_list;
    }

    /**
     * Protected factory, so a subclass can override it to supply a different TbkOrderPresenter.
     */
    protected TbkOrderPresenter createOrderPresenter() {
        return new TbkOrderPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the adapter with an empty list so getData() already has a list to clear or append to
        // before the first response arrives.
        List<TaobaoOrder> list = new ArrayList<>();
        orderAdapter = new OrderAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setNewData(list);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the old filter's rows at once and shows the loading layout while the new
                // filter's first page is fetched.
                orderAdapter.getData().clear();
                orderAdapter.notifyDataSetChanged();
                llNoDataLayout.setVisibility(View.GONE);
                llLoadlayout.setVisibility(View.VISIBLE);
                if (R.id.rb_all == checkedId) {
                    rebateStatus = 0;
                } else if (R.id.rb_rebate_progressing == checkedId) {
                    rebateStatus = 1;
                } else if (R.id.rb_error == checkedId) {
                    rebateStatus = 2;
                } else if (R.id.rb_rebate_ok == checkedId) {
                    rebateStatus = 3;
                } else {
                    // An unknown button id returns without a request, leaving the cleared list and
                    // the loading layout visible.
                    return;
                }
                // Every filter change restarts at page 1, so showRebateOrders replaces the list
                // instead of appending.
                pageNum = 1;
                requestOrders();
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                requestOrders();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request. onError and a failed showRebateOrders undo it.
                pageNum++;
                requestOrders();
            }
        });

        // Read once and captured for the header click. It is null when the extra is absent.
        final String reUrl = getIntent().getStringExtra("reUrl");

        headerView.getTvRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UrlActivity.class);
                intent.putExtra("url", reUrl);
                startActivity(intent);
            }
        });


        // The extra's codes differ from rebateStatus: 1 selects all (0), 2 rebated (3), 3 in
        // progress (1), and 4 expired (2). Checking a button other than the current one fires
        // onCheckedChanged, which sends the first request. Any other value, including the default
        // -1, checks nothing here.
        int type = getIntent().getIntExtra("type", -1);

        if (type == 1) {
            rg.check(R.id.rb_all);
        } else if (type == 2) {
            rg.check(R.id.rb_rebate_ok);
        } else if (type == 3) {
            rg.check(R.id.rb_rebate_progressing);
        } else if (type == 4) {
            rg.check(R.id.rb_error);
        }

    }

    /**
     * Binds each TaobaoOrder to an item_rebate row: title, prices, quantity, order number, status,
     * payment time and image.
     */
    public class OrderAdapter extends BaseQuickAdapter<TaobaoOrder, BaseViewHolder> {
        public OrderAdapter() {
            super(R.layout.item_rebate);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaobaoOrder order) {
            helper.setText(R.id.tv_coupon_name, order.itemTitle);
            helper.setText(R.id.tv_old_price, "付款金额：￥" + order.payPrice);
            helper.setText(R.id.item_price, "商品价格: ￥" + order.itemPrice);
            helper.setText(R.id.item_tv_num, "x" + order.itemNum);
            helper.setText(R.id.item_order_no, "订单编号:" + order.tradeParentId);

            // tkStatus 1 and 3 show the share fee in tv_rebate, and 2 hides it. Any other value
            // leaves the status text empty and does not touch tv_rebate.
            String status = "";
            if (order.tkStatus == 1) {
                status = "返利中";
                helper.setText(R.id.tv_rebate, "预返￥" + order.pubSharePreFee);
                helper.setVisible(R.id.tv_rebate, true);
            } else if (order.tkStatus == 2) {
                status = "已失效";
                helper.setGone(R.id.tv_rebate, false);
            } else if (order.tkStatus == 3) {
                status = "已返利";
                helper.setText(R.id.tv_rebate, "返￥" + order.pubSharePreFee);
                helper.setVisible(R.id.tv_rebate, true);
            }

            helper.setText(R.id.item_tv_status, status);

            helper.setText(R.id.item_tv_pay_time, order.tbPaidTime);
            Glide.with(mContext).load("https:" + order.itemImg).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_coupon));
        }
    }

    @Override
    public void showRebateOrders(ApiResult<List<TaobaoOrder>> result) {
        // Stops both indicators whatever the outcome, because either one may have started this
        // request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (checkResult(result)) {
            llLoadlayout.setVisibility(View.GONE);
            // Page 1 means a new filter or a refresh, so earlier rows are dropped before adding
            // the response.
            if (pageNum == 1) {
                orderAdapter.getData().clear();
                orderAdapter.notifyDataSetChanged();
            }
            // The empty message appears only for an empty first page. An empty later page just
            // adds nothing and keeps the rows already shown.
            if (pageNum == 1 && (result.getData() == null || result.getData().size() == 0)) {
                noDataText.setText("暂无返利订单");
                llNoDataLayout.setVisibility(View.VISIBLE);
            } else {
                llNoDataLayout.setVisibility(View.GONE);
                if (result.getData() != null) {
                    orderAdapter.getData().addAll(result.getData());
                    orderAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Same rollback as onError, so a retried load-more requests the page that failed.
            if (pageNum > 1) {
                pageNum--;
            }
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    /**
     * Opens the screen for entering an order number.
     */
    @OnClick(R.id.tv_upload_orderno)
    public void toUploadOrderNoPage() {
        startActivity(new Intent(this, UploadOrderNoActivity.class));
    }
}
