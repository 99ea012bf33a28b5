/*
 * Lists discounted products with coupons in pages of 20, below a grid of ten fixed category
 * shortcuts. Requests go through an OptimusPresenter, and results come back in showOptimusItems or
 * showError. Both callbacks stop the refresh indicators and keep the page counter in step. The
 * first page is also cached as JSON, so the next initView can show it before the network answers.
 * Pull-to-refresh resets to page 1 and load-more advances it. Tapping a product opens its coupon
 * link in the Taobao app; tapping a category or the search bar opens another screen.
 */
package com.zenvolio.water.frament;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zenvolio.water.R;
import com.zenvolio.water.model.MenuItem;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.activity.DiscountCouponActivity;
import com.zenvolio.water.activity.SearchActivity;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.presenter.OptimusPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.view.ItemListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscountCouponFrament extends BaseFragment implements ItemListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadlayout;
    @BindView(R.id.item_recyclerView)
    RecyclerView itemRecyclerView;

    /**
     * Sort order sent as descType; loadCoupons stores each value it is given, so refresh and
     * load-more reuse it.
     */
    private int sortType = 0;
    /**
     * 1-based page number of the current request; raised before a load-more and lowered again when
     * that request fails.
     */
    private int page = 1;
    private CouponAdapter couponAdapter;
    private CategoryAdapter categoryAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return createCouponPresenter();
    }

    /**
     * Sends curPage, a fixed pageSize of 20 and descType. Remembers sortType for later refresh
     * and load-more requests.
     */
    private void loadCoupons(int sortType) {
        this.sortType = sortType;
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        params.put("pageSize", 20);
        params.put("descType", sortType);

        ((OptimusPresenter) presenter).requestOptimus(params);
    }

    private void initCategories() {
        // Five columns, so the ten categories fill two rows.
        itemRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        categoryAdapter = new CategoryAdapter();
        List<MenuItem> categories = new ArrayList<>();
        // Each entry carries a label, an icon and a fixed numeric id, and the whole item is handed
        // to DiscountCouponActivity when tapped.
        categories.add(new MenuItem("男装", R.mipmap.nanz, null, 3764));
        categories.add(new MenuItem("女装", R.mipmap.nvz, null, 3767));
        categories.add(new MenuItem("美妆", R.mipmap.meizhuang, null, 3763));
        categories.add(new MenuItem("美食", R.mipmap.ship, null, 3761));
        categories.add(new MenuItem("母婴", R.mipmap.my, null, 3760));
        categories.add(new MenuItem("内衣", R.mipmap.neiy, null, 3765));
        categories.add(new MenuItem("家电", R.mipmap.jiaju, null, 3758));
        categories.add(new MenuItem("数码", R.mipmap.shum, null, 3759));
        categories.add(new MenuItem("鞋包", R.mipmap.xiebaopeishi, null, 3762));
        categories.add(new MenuItem("户外", R.mipmap.huwai, null, 3766));
        categoryAdapter.setNewData(categories);

        itemRecyclerView.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DiscountCouponActivity.class);
                // The tapped MenuItem, looked up by adapter position, goes along as the "item"
                // extra.
                intent.putExtra("item", categoryAdapter.getItem(position));

                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView() {
        // "discountCoupn" holds the JSON of the most recent first page, written in showOptimusItems.
        String discountCoupn = CacheUtil.getString(getContext(), "discountCoupn");

        llLoadlayout.setVisibility(View.GONE);
        List<TaobaoProduct> productList = new ArrayList<>();
        couponAdapter = new CouponAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(couponAdapter);

        // With a cached first page, its products show at once; an empty or missing cache leaves
        // the list empty until the request answers.
        if (!StringUtil.isEmpty(discountCoupn)) {
            List<TaobaoProduct> cachedProducts = JsonUtils.fromJson(discountCoupn, new com.google.gson.reflect.TypeToken<List<TaobaoProduct>>() {
            });
            if (cachedProducts != null) {
                couponAdapter.replaceData(cachedProducts);
            }
        } else {
            couponAdapter.replaceData(productList);
        }

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Posting to the layout runs the reload on the UI thread after the current refresh
                // callback has returned.
                refreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh starts over from the first page, which showOptimusItems then
                        // clears and re-caches.
                        page = 1;
                        loadCoupons(sortType);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // e.g. with page 2 shown, load-more asks for page 3 with the same sort.
                page++;
                loadCoupons(sortType);
            }
        });

        couponAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                try {
                    TaobaoProduct product = couponAdapter.getData().get(position);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The product's coupon share link is wrapped in a taobao: URI for a VIEW
                    // intent.
                    Uri content_url = Uri.parse("taobao:" + product.coupon_share_url);
                    intent.setData(content_url);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    // Reached when no installed app handles that URI; the toast then asks the user
                    // to check that Taobao is installed.
                    e.printStackTrace();
                    ToastUtils.showToast(getActivity(), "请先确认是否已经安装淘宝");
                }
            }
        });
        // The first request uses page 1 and sortType 0.
        loadCoupons(sortType);
    }

    /**
     * Coupon results for this fragment are handled in showOptimusItems; this callback does nothing.
     */
    @Override
    public void showItems(ApiResult<List<TaobaoProduct>> apiResult) {

    }

    @Override
    public void showError(String msg) {
        // Both indicators are stopped, since the failed call may have come from either a refresh
        // or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A failed load-more steps back, so the next one asks for the same page again.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Binds one TaobaoProduct into a coupon row; prices are BigDecimal values shown rounded
     * half-up to two decimals.
     */
    public class CouponAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<TaobaoProduct, com.chad.library.adapter.base.BaseViewHolder> {

        public CouponAdapter() {
            super(R.layout.item_discount_coupon);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TaobaoProduct product) {
            helper.setText(R.id.tv_coupon_name, product.title);
            // A user_type of 0 is labelled Taobao, and any other value Tmall.
            helper.setText(R.id.tv_from, product.user_type == 0 ? "淘宝" : "天猫");
            helper.setText(R.id.tv_old_price, "原价：￥" + product.zk_final_price.setScale(2, BigDecimal.ROUND_HALF_UP));
            // The price after the coupon is zk_final_price minus coupon_amount, e.g. 19.9 − 5
            // gives "￥14.90".
            helper.setText(R.id.tv_post_coupon_price, "￥" + product.zk_final_price.subtract(product.coupon_amount).setScale(2, BigDecimal.ROUND_HALF_UP));
            helper.setText(R.id.tv_sold_num, product.volume+"");
            // commission_rate is shown as its plain double value after the prefix, with no
            // rounding, e.g. 1.5 shows as 1.5.
            helper.setText(R.id.tv_rebate,"预返￥"+product.commission_rate.doubleValue());

            ImageView imageView = helper.getView(R.id.iv_coupon);
            // pict_url gets an "https:" prefix before loading; all image variants are disk-cached,
            // and the default image shows while loading.
            Glide.with(getActivity()).load("https:" + product.pict_url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(imageView);
        }
    }

    /**
     * Shows each category's label and icon resource in one grid cell.
     */
    public class CategoryAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MenuItem, com.chad.library.adapter.base.BaseViewHolder> {

        public CategoryAdapter() {
            super(R.layout.item_discount_coupon_item);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MenuItem item) {
            helper.setText(R.id.item_tv_text, item.text);
            helper.setImageResource(R.id.item_iv, item.imageResId);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_discount_coupon;
    }

    @OnClick({R.id.ll_search})
    public void click(View view) {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     * Factory behind createPresenter; loadCoupons casts the presenter back to OptimusPresenter, so
     * an override must return that type.
     */
    protected OptimusPresenter<ItemListView> createCouponPresenter() {
        return new OptimusPresenter<ItemListView>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound before initCategories runs, because it needs itemRecyclerView.
        unbinder = ButterKnife.bind(this, view);

        initCategories();
        return view;
    }

    @Override
    public void showOptimusItems(ApiResult<List<TaobaoProduct>> apiResult) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

        // The host activity must be a BaseActivity, whose checkResult decides whether the response
        // counts as a success; a null data list is treated as a failure.
        if (((BaseActivity) getActivity()).checkResult(apiResult) && apiResult.getData() != null) {
            // Only page 1 replaces the list and overwrites the cache, so initView next time shows
            // the latest first page.
            if (page == 1) {
                couponAdapter.getData().clear();
                CacheUtil.putString(getContext(), "discountCoupn", new Gson().toJson(apiResult.getData()));
            }
            // Later pages are appended, e.g. two pages of 20 give 40 rows.
            couponAdapter.getData().addAll(apiResult.getData());
            couponAdapter.notifyDataSetChanged();
        } else if (page > 1) {
            page--;
        }
    }
}
