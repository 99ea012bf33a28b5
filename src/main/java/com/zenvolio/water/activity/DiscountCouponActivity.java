/*
 * Lists promoted products page by page and opens a tapped product through a taobao: URI. onCreate
 * builds the list, takes the keyword and type from the launching intent, then checks the
 * total-sales button; its listener, registered just before, sends the first request. Refresh, sort
 * change and both search paths clear the shared coupons list and reset currentPage to 1. Load-more
 * increments the page, showItems appends each page to the list, and showError steps the page back.
 * requestCoupons reads keyword, sortType, typeId and currentPage at send time, so each trigger
 * sets these fields before calling it.
 */
package com.zenvolio.water.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.MenuItem;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.presenter.OptimusPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.ItemListView;
import com.zenvolio.water.view.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推广优惠券
 */
public class DiscountCouponActivity extends BaseActivity implements ItemListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadlayout;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_search)
    EditText editSearch;//搜索框
    @BindView(R.id.ll_nodatalayout)
    LinearLayout noDataLayout;
    /**
     * Accumulates every loaded page; the adapter is handed this list again after each append.
     */
    List<TaobaoProduct> coupons;
    private CouponAdapter adapter;
    /**
     * Set only when the screen is opened without search text. While it is 0, the type filter is
     * left out of requests.
     */
    private int typeId;
    private String keyword; //搜索关键词
    /**
     * One-based page index sent as curPage.
     */
    private int currentPage = 1;
    /**
     * Sent as descType: 4 for total sales, 2 for price, 1 for rate, chosen by the radio group.
     */
    private int sortType = 0;

    /**
     * Builds a fresh parameter map on each call, with a fixed page size of 20, so a full first
     * page plus one load-more gives at most 40 items.
     */
    private void requestCoupons() {
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", currentPage);
        params.put("pageSize", 20);
        params.put("q", keyword);
        params.put("descType", sortType);
        // A search-text launch leaves typeId at 0, so the request spans all types.
        if (typeId > 0) {
            params.put("typeId", typeId);
        }
        ((OptimusPresenter) presenter).requestDataList(AppConfig.MATERIAL_URL, params);
    }

    private void initViews() {
        // Hidden at start; sort changes and searches show it again, and every callback hides it.
        llLoadlayout.setVisibility(View.GONE);
        coupons = new ArrayList<>();
        adapter = new CouponAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.replaceData(coupons);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posting to the layout runs the reset and request from the message queue after
                // this callback returns, not inside it.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        // Cleared before the request because showItems appends; without this, page
                        // 1 would be added after the old items.
                        coupons.clear();
                        requestCoupons();
                    }
                });
            }
        });
        findViewById(R.id.head_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // currentPage is advanced before requesting the next page, and its results are
                // appended to the current list. A failed request steps it back.
                currentPage++;
                // Uses the already incremented page, for example 2 on the first load-more.
                requestCoupons();
            }
        });

        /**item点击事件*/
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    TaobaoProduct taobaoProduct = adapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String url;
                    // The URL is chosen by falling back in order: coupon_share_url, then
                    // ysyl_click_url, then url. Each choice gets the same taobao: scheme, so an
                    // installed app that handles that scheme receives the intent.
                    if (StringUtil.isEmpty(taobaoProduct.coupon_share_url)) {
                        //如果coupon_share_url为空，那么用ysyl_click_url
                        if (StringUtil.isEmpty(taobaoProduct.ysyl_click_url)) {
                            //如果ysyl_click_url为空，那么用原url
                            url = "taobao:" + taobaoProduct.url;
                        } else {
                            url = "taobao:" + taobaoProduct.ysyl_click_url;
                        }
                    } else {
                        url = "taobao:" + taobaoProduct.coupon_share_url;
                    }
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, "请先确认是否已经安装淘宝");
                }
            }
        });


    }

    @Override
    protected BasePresenter createPresenter() {
        return createDiscountCouponPresenter();
    }

    @Override
    public void showItems(ApiResult<List<TaobaoProduct>> result) {
        // Both indicators are finished whichever gesture started the request, because one callback
        // serves refresh, load-more, sort and search.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        llLoadlayout.setVisibility(View.GONE);
        if (checkResult(result)) {
            // Pages accumulate. With 20 items on page 1 and 15 on page 2, the list holds 35.
            coupons.addAll(result.getData());
            adapter.replaceData(coupons);
        }
    }

    @Override
    public void showOptimusItems(ApiResult<List<TaobaoProduct>> result) {
    }

    @Override
    public void showError(String message) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        llLoadlayout.setVisibility(View.GONE);
        // Undoes the load-more increment, so a failed page-3 request returns currentPage to 2 and
        // the next load-more asks for page 3 again. Page 1 is never decremented.
        if (currentPage > 1) {
            currentPage--;
        }
        ToastUtils.showToast(this, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_coupon;
    }

    protected OptimusPresenter<ItemListView> createDiscountCouponPresenter() {
        return new OptimusPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Read without a null check; when searchText is empty the next lines dereference item, so
        // that launch needs the item extra.
        MenuItem item = (MenuItem) getIntent().getSerializableExtra("item");
        String searchText = getIntent().getStringExtra("searchText");
        if (StringUtil.isEmpty(searchText)) {
            typeId = item.id;
            keyword = item.text;
        } else {
            // The searchText launch has no type filter because typeId stays 0.
            keyword = searchText;
            editSearch.setText(searchText);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A sort change restarts from page 1 with an empty list before the new order is
                // requested.
                coupons.clear();
                currentPage = 1;
                llLoadlayout.setVisibility(View.VISIBLE);
                if (R.id.rb_total_sales == checkedId) {
                    sortType = 4;
                } else if (R.id.rb_price == checkedId) {
                    sortType = 2;
                } else if (R.id.rb_rate == checkedId) {
                    sortType = 1;
                } else {
                    // Leaves without sending a request when the checked id is none of the three
                    // sort buttons.
                    return;
                }
                requestCoupons();
            }
        });

        RadioButton rbTotalSales = rg.findViewById(R.id.rb_total_sales);
        // Checking this button fires the listener above, which sends the first request, provided
        // the button was not already checked.
        rbTotalSales.setChecked(true);

        //实现搜索框事件
        editSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard's search action is handled and consumed; other actions
                        // return false so the default handling runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            coupons.clear();
                            currentPage = 1;
                            llLoadlayout.setVisibility(View.VISIBLE);
                            // An empty box falls back to the launching item's text, so clearing
                            // the search returns to the category results. Without an item, the
                            // empty text itself becomes the keyword.
                            if (StringUtil.isEmpty(v.getText().toString()) && item != null) {
                                keyword = item.text;
                            } else {
                                keyword = v.getText().toString();
                            }
                            requestCoupons();
                            return true;
                        }
                        return false;
                    }
                });

        //搜索按钮
        findViewById(R.id.tv_seach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coupons.clear();
                currentPage = 1;
                llLoadlayout.setVisibility(View.VISIBLE);
                // Same reset and keyword fallback as the keyboard search action, driven by the
                // search button instead.
                if (StringUtil.isEmpty(editSearch.getText().toString()) && item != null) {
                    keyword = item.text;
                } else {
                    keyword = editSearch.getText().toString();
                }
                requestCoupons();
            }
        });

    }

    /**
     * Binds one product per row of item_discount_coupon, choosing price and rebate text by whether
     * a coupon amount is present.
     */
    public class CouponAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TaobaoProduct, com.chad.library.adapter.base.BaseViewHolder> {

        public CouponAdapter() {
            super(R.layout.item_discount_coupon);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TaobaoProduct item) {
            helper.setText(R.id.tv_coupon_name, item.title);
            // user_type 0 is labelled as one store; any other value gets the other label.
            helper.setText(R.id.tv_from, item.user_type == 0 ? "淘宝" : "天猫");
            helper.setText(R.id.tv_old_price, "原价：￥" + item.reserve_price);

            //有优惠券时显示券后价
            if (item.coupon_amount != null) {
                // With a coupon, this overwrites the reserve price set above with zk_final_price
                // at two decimals.
                helper.setText(R.id.tv_old_price, "原价：￥" + item.zk_final_price.setScale(2));
                //预返佣金额
                helper.setText(R.id.tv_rebate, "预返￥" + item.commission_rate);
                helper.setText(R.id.item_tv_hint, "券后价");
                // Price after the coupon is the final price minus the coupon amount, as a double.
                // For example, 25.00 − 5 prints "￥20.0".
                helper.setText(R.id.tv_post_coupon_price, "￥" + item.zk_final_price.subtract(item.coupon_amount).doubleValue());
            } else {
                helper.setText(R.id.item_tv_hint, "到手价");
                //优惠后价格
                helper.setText(R.id.tv_post_coupon_price, "￥" + (item.presale_deposit != null ?
                        item.zk_final_price.subtract(item.presale_deposit).doubleValue() : item.zk_final_price.doubleValue()));
                //预返佣金额
                helper.setText(R.id.tv_rebate, "预返￥" + (StringUtil.isEmpty(item.ysyl_tlj_face) ?
                        item.commission_rate.doubleValue() : item.commission_rate.doubleValue()));
            }
            // Concatenated with an empty string so the count is set as text.
            helper.setText(R.id.tv_sold_num, item.volume + "");
            // Loads the product picture, showing default_img while loading and when the URL is
            // null.
            Glide.with(DiscountCouponActivity.this)
                    .load(item.pict_url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_img)
                    .fallback(R.mipmap.default_img)
                    .into(((ImageView) helper.getView(R.id.iv_coupon)));
        }

    }


}
