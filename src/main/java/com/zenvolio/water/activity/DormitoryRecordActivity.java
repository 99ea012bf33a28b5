/*
 * Shows a paged list of dormitory wallet records in a pull-to-refresh RecyclerView. onCreate asks
 * for page 1 through DormitoryRecordPresenter and then sets up the list. Pulling down resets
 * currentPage to 1, and pulling up increments it, before each request. Replies arrive in
 * showDormitoryRecords or showError. Both end the refresh animations, hide the loading view, and
 * use currentPage as it stands at that moment to choose between replacing and appending rows.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.DormitoryRecordPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.DormitoryRecordView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DormitoryRecordActivity extends BaseActivity implements DormitoryRecordView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout;
    /**
     * A 1-based page number shared by requestRecords and both reply handlers. It is changed before
     * a request is sent, so a failed following page is rolled back by one: a load-more from page 2
     * moves it to 3, and a failure returns it to 2.
     */
    private int currentPage = 1;
    DormitoryRecordAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showDormitoryRecords(ApiResult<List<DormitoryRecord>> dormitoryRecords) {

        // Both indicators are finished whichever gesture started the request, so one handler
        // serves refresh and load-more alike; finishRefresh(0) ends the refresh without delay.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore();
        llLoadLayout.setVisibility(View.GONE);
        if (dormitoryRecords.isSuccess()) {
            //适配器展示
             if (currentPage == 1) {
                // A copy is passed so the list held by the result object is not the one handed to
                // the adapter.
                List<DormitoryRecord> temp = new ArrayList<>(dormitoryRecords.getData());
                adapter.replaceData(temp);
                // The empty-data view is made visible when the first page comes back with no rows,
                // and hidden again when it has rows.
                if (temp.size() == 0) {
                    llNodataLayout.setVisibility(View.VISIBLE);
                } else {
                    llNodataLayout.setVisibility(View.GONE);
                }
            } else {
                // Later pages are appended to the adapter's own list and the whole list is
                // redrawn; the empty-data view keeps the state the first page gave it.
                adapter.getData().addAll(dormitoryRecords.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            // On failure a following page is asked for again next time; an invalid token goes to
            // onTokenInvalid, and any other failure shows the server message as a toast.
            if (currentPage > 1) currentPage--;
            if (dormitoryRecords.isTokenInvalid()) {
                onTokenInvalid();
            } else {
                ToastUtils.showToast(this, dormitoryRecords.getMessage());
            }
        }
    }

    @Override
    public void showError(String msg) {
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore();
        llLoadLayout.setVisibility(View.GONE);
        // Failure without an ApiResult gets the same cleanup and page rollback as a failed reply,
        // but makes no token check and toasts the given message.
        if (currentPage > 1) currentPage--;
        ToastUtils.showToast(this, msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dormitory_record;
    }

    /**
     * Supplies the presenter that createPresenter gives the base class; requestRecords casts
     * presenter back to DormitoryRecordPresenter, so the two types must match.
     */
    protected DormitoryRecordPresenter<DormitoryRecordView> newPresenter() {
        return new DormitoryRecordPresenter<>();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestRecords();
        initList();
    }

    /**
     * A record that the nested adapter reads field by field; it can reach these private fields
     * because both classes are members of this activity.
     */
    public static class DormitoryRecord implements Serializable {

        private int tradeType;
        private String creator;
        private String creatDate;
        private int waterTicket;
        private int preWaterTicket;
        private int afterWaterTicket;

    }

    private void requestRecords() {
        Map<String, Object> param = new HashMap<>();
        param.put("curPage", currentPage);
        // Each request asks for 20 rows of the page held in currentPage.
        param.put("pageSize", 20);
        ((DormitoryRecordPresenter) presenter).requestDormitoryRecord(AppConfig.DORMITORY_WALLET_URL, param);
    }

    private void initList() {
        adapter = new DormitoryRecordAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The reset and request are posted to the layout's message queue, so they run
                // after this refresh callback returns rather than inside it.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        requestRecords();
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, and both failure handlers undo this
                // step.
                currentPage++;
                requestRecords();
            }
        });
    }

    public class DormitoryRecordAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<DormitoryRecord, com.chad.library.adapter.base.BaseViewHolder> {

        public DormitoryRecordAdapter() {
            super(R.layout.lv_dormitory_record);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, DormitoryRecord item) {
            // Each text view gets a fixed label followed by the record's value; the three counts
            // also get a unit suffix.
            helper.setText(R.id.tv_DRecordPhone, "操作人：" + item.creator);
            helper.setText(R.id.tv_DRecordTime, "交易时间：" + item.creatDate);
            helper.setText(R.id.tv_DRecordNum, "交易数量" + item.waterTicket + "张");
            helper.setText(R.id.tv_DRecordFrontNum, "操作前：" + item.preWaterTicket + "张");
            helper.setText(R.id.tv_DRecordAfterNum, "操作后：" + item.afterWaterTicket + "张");
            String operationType;
            // tradeType values 1 to 8 each select a fixed label; any other value returns without
            // setting tv_DRecordType.
            switch (item.tradeType) {
                case 1:
                    operationType = "交易类型：下单订水";
                    break;
                case 2:
                    operationType = "交易类型：学生取消订单";
                    break;
                case 3:
                    operationType = "交易类型：水店取消订单";
                    break;
                case 4:
                    operationType = "交易类型：学生线上充值";
                    break;
                case 5:
                    operationType = "交易类型：学生线上购买水票";
                    break;
                case 6:
                    operationType = "交易类型：水店面对面充值";
                    break;
                case 7:
                    operationType = "交易类型：水店面对面充水票";
                    break;
                case 8:
                    operationType = "交易类型：送水工代收现金";
                    break;
                default:
                    return;
            }
            helper.setText(R.id.tv_DRecordType, operationType);
        }

    }

}
