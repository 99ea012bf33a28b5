/*
 * Loads the common-problem list once, in onCreate, through the presenter. On a successful result,
 * showProblems hides the loading layout and attaches a new adapter. Tapping an item opens
 * UrlActivity with the item's desc as the url when desc is a URL, and otherwise opens TextActivity
 * with the whole item. A failed result and showMessage change nothing, so the loading layout stays
 * visible.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.model.Announcement;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.CommonProblemPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.DormitoryListView;

import java.io.Serializable;
import java.util.List;

/**
 * 常见问题列表
 */
public class CommonProblemAcitivity extends BaseActivity
        implements DormitoryListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;

    private ProblemAdapter adapter;

    /**
     * Each call builds a new adapter and layout manager and replaces the ones already on the
     * RecyclerView.
     */
    private void showProblems(List<Announcement> list) {
        llLoadLayout.setVisibility(View.GONE);
        adapter = new ProblemAdapter();
        adapter.replaceData(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // The outer this selects the adapter field, because the click parameter shadows
                // it. Here both refer to the same adapter.
                if (StringUtil.isUrl(CommonProblemAcitivity.this.adapter.getData().get(position).desc)) {
                    intent = new Intent(context, UrlActivity.class);
                    intent.putExtra("url", CommonProblemAcitivity.this.adapter.getData().get(position).desc);
                } else {
                    intent = new Intent(context, TextActivity.class);
                    // The cast requires Announcement to be Serializable at runtime. Otherwise it
                    // throws ClassCastException.
                    intent.putExtra("item", (Serializable) CommonProblemAcitivity.this.adapter.getData().get(position));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showCommonProblems(ApiResult<List<Announcement>> list) {
        if (checkResult(list)) {
            showProblems(list.getData());
        }
    }

    /**
     * The error is ignored, so the loading layout stays on screen.
     */
    @Override
    public void showMessage(String error) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.common_problem;
    }


    protected CommonProblemPresenter<DormitoryListView> newPresenter() {
        return new CommonProblemPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CommonProblemPresenter) presenter).requestCommonProblem();
    }


    public class ProblemAdapter extends BaseQuickAdapter<Announcement, BaseViewHolder> {

        public ProblemAdapter() {
            super(R.layout.item_text_desc);
        }

        @Override
        protected void convert(BaseViewHolder helper, Announcement item) {
            helper.setText(R.id.item_tv, item.title);
            // Hides the divider on the last row only. For example, with three items, position 2
            // hides its line and positions 0 and 1 show theirs.
            if (helper.getAdapterPosition() == mData.size() - 1) {
                helper.setGone(R.id.line, false);
            } else {
                helper.setVisible(R.id.line, true);
            }
        }
    }
}
