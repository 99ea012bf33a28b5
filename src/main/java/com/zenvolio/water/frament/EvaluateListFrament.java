/*
 * Shows reviews of one store in pages of 15, with load-more only and no pull-to-refresh.
 * onCreateView reads the StoreInfo argument, sets up the list and asks a DataListPresenter for
 * page 1. Replies arrive in showReviews or showMessage, which stop the load-more indicator and
 * move the page counter back when a request fails. The first page replaces the list, and later
 * pages are appended.
 */
package com.zenvolio.water.frament;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ProductReview;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.presenter.DataListPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.view.ComplaintListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateListFrament extends BaseFragment implements ComplaintListView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Read from the "businessInfo" argument; while it is null, no request is sent.
     */
    StoreInfo shopInfo;
    /**
     * 1-based page of the latest request, raised before each load-more.
     */
    private int page = 1;
    EvaluateAdapter evaluateAdapter;

    private void initViews() {
        evaluateAdapter = new EvaluateAdapter();

        // The shape_10dp drawable is drawn as the divider between review rows.
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.shape_10dp);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(evaluateAdapter);
        // Only load-more is enabled; page 1 is requested once, from onCreateView.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestEvaluations();
            }
        });
    }

    private void requestEvaluations() {
        // Without a store there is no storeId to send, so no request goes out.
        if (shopInfo == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        // Pages hold 15 reviews, so after two load-mores page is 3 and this asks for the third
        // block of 15.
        params.put("pageSize", 15);
        params.put("storeId", shopInfo.id);

        ((DataListPresenter) presenter).requestReviews(AppConfig.EVALUATE_LIST_URL, params);
    }

    /**
     * checkResult on the host BaseActivity decides success; the load-more indicator is stopped
     * first either way.
     */
    @Override
    public void showReviews(ApiResult<List<ProductReview>> apiResult) {
        refreshLayout.finishLoadMore();
        if (((BaseActivity) getActivity()).checkResult(apiResult)) {
            // Page 1 replaces the list and later pages append, e.g. three pages give up to 45
            // rows.
            if(page == 1) {
                evaluateAdapter.replaceData(apiResult.getData());
            }else {
                evaluateAdapter.getData().addAll(apiResult.getData());
                evaluateAdapter.notifyDataSetChanged();
            }
        } else if (page > 1) {
            // A rejected load-more steps back, so the next one asks for the same page again.
            page--;
        }
    }

    @Override
    public void showMessage(String msg) {
        // A failed load-more steps back, so the next one asks for the same page again.
        refreshLayout.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return createEvaluatePresenter();
    }

    public class EvaluateAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ProductReview, com.chad.library.adapter.base.BaseViewHolder> {

        public EvaluateAdapter() {
            super(R.layout.item_evaluate);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ProductReview productReview) {
            helper.setText(R.id.tv_user_name, productReview.name);
            helper.setText(R.id.item_tv_desc, productReview.goodName);
            // Keeps the first ten characters of createTime, so a value starting with a yyyy-MM-dd
            // date shows just that date.
            helper.setText(R.id.tv_user_time, productReview.createTime.substring(0, 10));
            helper.setText(R.id.tv_user_content, productReview.content);
            ImageView headImage = helper.getView(R.id.iv_head_image);
            // The default image shows when the head image fails to load.
            Glide.with(mContext).load(productReview.headImageUrl).error(R.mipmap.default_img).into(headImage);

            LinearLayout ll_reply = helper.getView(R.id.ll_reply);
            // Rows are recycled, so the reply block is hidden again for any status other than 1
            // rather than left over from an earlier row.
            if(productReview.status == 1){//已回复
                ll_reply.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_business_reply_content, productReview.shopReply);
            }else {
                ll_reply.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_evaluate;
    }

    /**
     * Factory behind createPresenter; requestEvaluations casts the presenter to DataListPresenter,
     * so an override must return that type.
     */
    protected DataListPresenter createEvaluatePresenter() {
        return new DataListPresenter<ComplaintListView>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // With no arguments, the list is neither set up nor loaded.
        if (bundle != null) {
            shopInfo = (StoreInfo) bundle.getSerializable("businessInfo");
            initViews();
            requestEvaluations();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
