/*
 * Shows the wallet balance and a paged list of transaction records. loadRecords sends the current
 * page with a page size of 20 and also requests the wallet summary. showBalanceRecords appends
 * each returned page to the adapter, and showWalletInfo fills the three totals and keeps the
 * WalletInfo for the withdrawal button. Pull-to-refresh is turned off; pulling up loads the next
 * page.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.model.WalletInfo;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TransactionRecord;
import com.zenvolio.water.presenter.BalancePresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.OrderListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBalanceActivity extends BaseActivity implements OrderListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_totalCumulative)
    TextView tvTotalCumulative;
    @BindView(R.id.tv_totalRebate)
    TextView tvTotalRebate;
    /**
     * Null until showWalletInfo succeeds; it is passed as the "userBalanceDesc" extra to the
     * withdrawal screen.
     */
    private WalletInfo balanceInfo;
    private BalanceRecordAdapter balanceAdapter;
    /**
     * Starts at 1. It is incremented before each load-more request and never decremented.
     */
    private int currentPage = 1;

    private void setupRecyclerView(List<TransactionRecord> records){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        balanceAdapter = new BalanceRecordAdapter();
        recyclerView.setAdapter(balanceAdapter);
        // Starts with the empty list; pages are appended later in showBalanceRecords.
        balanceAdapter.replaceData(records);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: the first pull-up sends curPage 2, and the next sends 3.
                currentPage++;
                loadRecords();
            }
        });
    }

    private void loadRecords(){
        Map<String,Object> map = new HashMap<>();
        map.put("curPage", currentPage);
        // The page size is sent as the string "20", while curPage is sent as an integer.
        map.put("pageSize", "20");
        ((BalancePresenter) presenter).loadBalanceRecords(map);
        ((BalancePresenter) presenter).loadBalanceDesc();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBalancePresenter();
    }

    @Override
    public void showBalanceRecords(ApiResult<List<TransactionRecord>> apiResult) {
        // Load-more is ended before the result is checked, so the spinner stops even when the
        // request fails.
        refreshLayout.finishLoadMore();
        if(checkResult(apiResult)) {
            // Each page is appended to the adapter's own list, followed by a full refresh of the
            // list.
            balanceAdapter.getData().addAll(apiResult.getData());
            balanceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showWalletInfo(ApiResult<WalletInfo> apiResult) {
        if(checkResult(apiResult)) {
            balanceInfo = apiResult.getData();

            tvBalance.setText(apiResult.getData().balance+"");
            tvTotalCumulative.setText(apiResult.getData().totalCumulative+"");
            tvTotalRebate.setText(apiResult.getData().totalRebate+"");
        }
    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.my_balance;
    }

    protected BalancePresenter createBalancePresenter(){
        return new BalancePresenter<>();
    }

    @OnClick(R.id.btn_cashwithdrawa)
    public void onCashWithDrawa(View view){
        // Withdrawal needs the wallet info; taps before showWalletInfo succeeds do nothing.
        if(balanceInfo == null) {
            return;
        }
        Intent intent =new Intent(this, CashWithdrawalAcitivity.class);
        intent.putExtra("userBalanceDesc", balanceInfo);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records are requested before the adapter exists. showBalanceRecords uses balanceAdapter, so
        // results must arrive after setupRecyclerView has run.
        loadRecords();
        setupRecyclerView(new ArrayList<TransactionRecord>());
    }

    public class BalanceRecordAdapter extends BaseQuickAdapter<TransactionRecord, BaseViewHolder> {

        public BalanceRecordAdapter() {
            super(R.layout.item_balance_record);
        }

        @Override
        protected void convert(BaseViewHolder holder, TransactionRecord item) {

            // A source of 1, 2 or 3 selects the label and icon; other values set neither here.
            if(item.source == 1) {
                holder.setText(R.id.item_tv_type, "返利");
                holder.setImageResource(R.id.item_iv_icon, R.mipmap.rebate_icon);
            } else if(item.source == 2) {
                holder.setText(R.id.item_tv_type, "订水");
                holder.setImageResource(R.id.item_iv_icon, R.mipmap.water_icon);
            } else if(item.source == 3){
                holder.setText(R.id.item_tv_type, "提现");
                holder.setImageResource(R.id.item_iv_icon, R.mipmap.cash_withdrawal);
            }
            // The date is shown exactly as the string received.
            holder.setText(R.id.item_tv_date, item.createTime);
            holder.setText(R.id.item_tv_number, item.amount+"");
            // A transactionType of 1 is shown as a minus amount in de_font_color; any other value
            // is shown as a plus in red.
            if(item.transactionType == 1) {
                holder.setText(R.id.item_tv_transactionType, "-");
                holder.setTextColor(R.id.item_tv_number, getResources().getColor(R.color.de_font_color));
                holder.setTextColor(R.id.item_tv_transactionType, getResources().getColor(R.color.de_font_color));
            } else {
                holder.setText(R.id.item_tv_transactionType, "+");
                holder.setTextColor(R.id.item_tv_transactionType, getResources().getColor(R.color.red));
                holder.setTextColor(R.id.item_tv_number, getResources().getColor(R.color.red));
            }
        }
    }
}
