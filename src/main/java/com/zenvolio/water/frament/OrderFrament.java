/*
 * Paged order list fragment. initView wires the list, pull-to-refresh and load-more, then
 * loadOrders asks the GoodsListPresenter for page pageNum of 15 rows. Results come back through
 * showOrders, which clears the shared orders list on page 1, appends otherwise and hands the whole
 * list to the adapter; onError only stops the spinners and steps pageNum back. Each order row
 * holds a horizontal nested list of its goods, a price line and, for status 4, an evaluate button.
 * Returning from evaluation under request code 1008 marks that order as status 6 in place.
 */
package com.zenvolio.water.frament;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.activity.EvaluateActivity;
import com.zenvolio.water.activity.OrderDescActivity;
import com.zenvolio.water.activity.OrderPaymentActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderGood;
import com.zenvolio.water.model.OrderSummary;
import com.zenvolio.water.presenter.GoodsListPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.TicketListView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFrament extends BaseFragment implements TicketListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private OrderAdapter orderAdapter;

    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;

    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout;
    @BindView(R.id.no_data_tv_text)
    TextView tvHint;

    @Override
    public void showOrders(ApiResult<List<OrderSummary>> result) {
        // The loading layout and both refresh-layout spinners are stopped whatever the outcome.
        llLoadLayout.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        if (pageNum == 1) {
            orders.clear();
        }
        // checkResult belongs to BaseActivity, so this fragment must be hosted by one or the cast
        // fails.
        if (((BaseActivity) getActivity()).checkResult(result)) {
            // The empty-state view appears only for an empty first page. An empty later page, for
            // example page 2 with 0 items, hides it and appends nothing, so the list stays as it
            // was.
            if (pageNum == 1 && result.getData().size() == 0) {
                llNodataLayout.setVisibility(View.VISIBLE);
                tvHint.setText("暂无订单");
            } else {
                llNodataLayout.setVisibility(View.GONE);
                orders.addAll(result.getData());
                // The adapter is given the whole accumulated list each time, not only the new
                // page.
                orderAdapter.replaceData(orders);
            }
        } else {
            ToastUtils.showToast(getActivity(), result.getMessage());
        }
    }

    @Override
    public void onError(String msg) {
        // Unlike showOrders, this leaves the list and the empty-state view untouched.
        llLoadLayout.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (pageNum > 1) {
            pageNum--;
        }
    }

    private int pageNum = 1;
    /**
     * Every order fetched since the last page-1 load, in page order; showOrders and the refresh
     * listener are the code that changes it.
     */
    final List<OrderSummary> orders = new ArrayList<>();

    @Override
    protected void initView() {
        orderAdapter = new OrderAdapter();
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_10dp);

        // Rows are separated by the shape_10dp drawable, used as a vertical divider.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                startActivity(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset and reload run in a Runnable posted to the refresh layout's view,
                // after the refresh callback has returned.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        orders.clear();
                        loadOrders();
                    }
                });
            }
        });


        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is raised before the request, because showOrders reads it to decide
                // whether to clear or append.
                pageNum++;
                loadOrders();
            }
        });
        // This second item-click listener takes the place of the one set above, so tapping an
        // order row opens OrderDescActivity with that order's orderNo.
        orderAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDescActivity.class);
                OrderSummary order = orderAdapter.getItem(position);
                intent.putExtra("orderNo", order.orderNo);
                startActivity(intent);
            }
        });
        // The first page is requested as soon as the view is set up.
        loadOrders();
    }

    /**
     * One row per order. convert rebuilds the nested goods list and the button state on every
     * bind, because rows are recycled between orders.
     */
    public class OrderAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderSummary, com.chad.library.adapter.base.BaseViewHolder> {

        public OrderAdapter() {
            super(R.layout.item_order);
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final OrderSummary order) {
            helper.setText(R.id.tv_orderno, order.createTime);
            helper.setText(R.id.tv_status, OrderFrament.statusText(order.status));
            RecyclerView recyclerView = helper.getView(R.id.item_recyclerView);
            // A new horizontal layout manager and GoodsAdapter are made for each bind, so a
            // recycled row never shows the previous order's goods.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setAutoMeasureEnabled(true);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(mLayoutManager);
            GoodsAdapter goodsAdapter = new GoodsAdapter();
            goodsAdapter.setNewData(order.goodList);
            recyclerView.setAdapter(goodsAdapter);
            // Tapping a good opens the same detail screen as tapping the row, keyed by the
            // enclosing order's orderNo.
            goodsAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getActivity(), OrderDescActivity.class);
                    intent.putExtra("orderNo", order.orderNo);
                    startActivity(intent);
                }
            });

            // The price falls back to orderPrice when payPrice is empty. For example, 3 goods with
            // an empty payPrice and orderPrice "12.00" give "共3件商品,实付:12.00元".
            if (StringUtil.isEmpty(order.payPrice)) {
                helper.setText(R.id.tv_result_desc, "共" + order.goodList.size() + "件商品,实付:" + order.orderPrice + "元");
            } else {
                helper.setText(R.id.tv_result_desc, "共" + order.goodList.size() + "件商品,实付:" + order.payPrice + "元");
            }

            Button btnEvaluate = helper.getView(R.id.item_btn_evaluate);
            LinearLayout llBottomBtn = helper.getView(R.id.ll_bottom_btn);
            // Only status 4 shows the evaluate button. The else branch resets both the button and
            // the bottom bar, since a recycled row may still carry a visible state from an earlier
            // order.
            if (order.status == 4) {
                btnEvaluate.setVisibility(View.VISIBLE);
                llBottomBtn.setVisibility(View.VISIBLE);
                btnEvaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                        intent.putExtra("order", order);
                        // onActivityResult matches request code 1008 to update this order after
                        // evaluation.
                        startActivityForResult(intent, 1008);
                    }
                });
            } else {
                llBottomBtn.setVisibility(View.GONE);
                btnEvaluate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Thumbnail for one good inside an order row.
     */
    public class GoodsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderGood, com.chad.library.adapter.base.BaseViewHolder> {
        public GoodsAdapter() {
            super(R.layout.item_order_list);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, OrderGood goods) {
            ImageView imageView = helper.getView(R.id.lmi_avatar);

            // Without an image URL a local icon is chosen: the name "押金" wins first, then type 2,
            // else the default pro_water icon. For example, a good named "押金" with type 2 still
            // gets deposit_icon.
            if (StringUtil.isEmpty(goods.imageUrl)) {
                int resId = R.mipmap.pro_water;
                if ("押金".equals(goods.goodName)) {
                    resId = R.mipmap.deposit_icon;
                } else {
                    if (goods.type == 2) {
                        resId = R.mipmap.water_dispenser;
                    }
                }
                helper.setImageResource(R.id.lmi_avatar, resId);
            } else {
                Glide.with(getActivity())
                        .load(goods.imageUrl)
                        .into(imageView);
            }
        }
    }

    /**
     * Maps an order status code to its display label. Codes 4, 6 and 7 share one label, and any
     * code outside 1 to 7 yields an empty string.
     */
    public static String statusText(int status) {
        /**
         * 1待付款    2待出单 3配送中  4已完成     5取消
         */
        String text = "";
        switch (status) {
            case 1:
                text = "待付款";
                break;
            case 2:
                text = "待出单";
                break;
            case 3:
                text = "配送中";
                break;
            case 4:
            case 6:
            case 7:
                text = "已完成";
                break;
            case 5:
                text = "取消";
                break;
        }
        return text;
    }


    @Override
    protected BasePresenter createPresenter() {
        return createOrderPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_order;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Returned through createPresenter; loadOrders casts presenter back to this type.
     */
    protected GoodsListPresenter<TicketListView> createOrderPresenter() {
        return new GoodsListPresenter<>();
    }


    /**
     * Restarts paging at page 1 without clearing orders itself; showOrders clears the list when
     * the page-1 result arrives.
     */
    public void refreshOrders() {
        pageNum = 1;
        loadOrders();
    }

    /**
     * Reads pageNum at call time, so callers set it first: refresh sets 1 and load-more increments
     * it.
     */
    public void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", pageNum);
        // curPage starts at 1, and pageSize must stay 15 for the paging in showOrders to line up.
        params.put("pageSize", 15);
        ((GoodsListPresenter) presenter).loadOrders(AppConfig.ORDER_GOODS_URL, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the evaluation request that returns data. The returned orderNo is matched
        // against the rows currently held by the adapter, and the first match wins.
        if (data != null && requestCode == 1008) {
            int index = -1;
            String orderNo = data.getStringExtra("orderNo");
            for (int i = 0; i < orderAdapter.getData().size(); i++) {
                OrderSummary order = orderAdapter.getData().get(i);
                if (order.orderNo.equals(orderNo)) {
                    // Status 6 keeps the same label as 4 in statusText, but it fails the status ==
                    // 4 check in convert, so the evaluate button disappears when the row is
                    // rebound.
                    order.status = 6;
                    index = i;
                    break;
                }
            }
            // Only the matched row is redrawn; if nothing matches, nothing changes.
            if (index > -1) {
                orderAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
