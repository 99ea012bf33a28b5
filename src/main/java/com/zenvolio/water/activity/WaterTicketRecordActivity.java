/*
 * Lists water ticket purchase records in pages of 20, with pull to refresh and load more.
 * requestRecords() sends the current page to the CouponRecordPresenter. showTicketRecords() and
 * showMessage(), the TicketRecordView callbacks, both end the refresh and load-more animations and
 * hide the loading layout. The page field is shared by all these paths: refresh resets it to 1,
 * load more raises it, and each failure path lowers it again when it is above 1. A page 1 response
 * replaces the list, later pages are appended, and an empty first page shows the no-data layout.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.CouponRecordPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.TicketRecordView;
import com.zenvolio.water.view.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterTicketRecordActivity extends BaseActivity implements TicketRecordView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout;
    @BindView(R.id.no_data_tv_text)
    TextView tvHint;

    /**
     * One-based page number sent as curPage. It is reset to 1 on refresh, raised by one before
     * each further request and lowered again when that request fails.
     */
    private int page = 1;
    /**
     * Created in initView(). showTicketRecords() clears and fills its getData() list directly,
     * then calls notifyDataSetChanged().
     */
    RecordAdapter adapter;

    /**
     * Builds the query from the current page and a fixed page size of 20. It casts presenter to
     * CouponRecordPresenter, so createPresenter() must return that type.
     */
    private void requestRecords(){
        Map<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        params.put("pageSize", 20);

        ((CouponRecordPresenter) presenter).loadCouponRecords(AppConfig.DORMITORY_COUPON_URL, params);
    }

    private void initView() {
        adapter = new RecordAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The reset and the request are posted to the refresh layout's view, so they run
                // on a later pass of the main thread rather than inside the refresh callback.
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        requestRecords();
                    }
                });

            }
        });
        // This handler advances page before requesting. The next response is then appended after
        // the rows already shown instead of replacing them; a failed one steps page back.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                requestRecords();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_waterticket_record;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter(), which a subclass can override to supply another
        // CouponRecordPresenter.
        return newPresenter();
    }

    @Override
    public void showMessage(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        llLoadLayout.setVisibility(View.GONE);
        // Undoes the increment made by load more so that the same page is asked for next time. For
        // example, if loading page 3 fails, page goes back to 2, and the next load more asks for 3
        // again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void showTicketRecords(ApiResult<List<TicketRecord>> result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        llLoadLayout.setVisibility(View.GONE);
        // A first page replaces everything, both after a refresh and on the initial load, and this
        // happens before the success check, so a failed first page also empties the list.
        if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        if (result.isSuccess()){
            // Rows are added unless this is page 1 with no items. A later page with no items adds
            // nothing but still hides the no-data layout. An empty first page shows the no-data
            // layout and stops.
            if (page != 1 || result.getData().size() != 0){
                llNodataLayout.setVisibility(View.GONE);
                adapter.getData().addAll(result.getData());
                adapter.notifyDataSetChanged();
            }else {
                llNodataLayout.setVisibility(View.VISIBLE);
                return;
            }
        }else {
            if (page > 1) {
                page--;
            }
            // Returns before any toast is shown and leaves handling to onTokenInvalid().
            if (result.isTokenInvalid()) {// token失效，请重新登录
                onTokenInvalid();
                return;
            }
            else if(result.getCode() == 1014) {
                llNodataLayout.setVisibility(View.VISIBLE);
            }
            else {// 数据加载失败，提示错误信息
                ToastUtils.showToast(this, result.getMessage());
            }
        }
    }

    /**
     * Typed to TicketRecordView, which this activity implements, so the presenter can call back
     * into it.
     */
    protected CouponRecordPresenter<TicketRecordView> newPresenter() {
        return new CouponRecordPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the first page as soon as the screen opens, without waiting for a pull to refresh.
        requestRecords();
        initView();
    }

    /**
     * One purchase record as shown in the list. Its public fields are read directly by
     * RecordAdapter, and payMethod and status are numeric codes that convert() maps to labels.
     */
    public static class TicketRecord implements Serializable {
        public int id;
        public String orderNo;
        public double orderPrice;
        public double unitPrice;
        public int amount;
        public String brand;
        public int status;
        public String creatDate;
        public int payMethod;
        public int type;
    }

    /**
     * Inner adapter that binds each TicketRecord to one lv_waterticket_record row.
     */
    public class RecordAdapter extends BaseQuickAdapter<TicketRecord, BaseViewHolder>{

        public RecordAdapter() {
            super(R.layout.lv_waterticket_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, TicketRecord item) {
            helper.setText(R.id.tv_WaterticketPaymentName,item.brand);
            // orderPrice is a double joined to the string, so 12.5 shows as ￥12.5 and 12 shows as
            // ￥12.0.
            helper.setText(R.id.tv_WaterticketPaymentPrice,"￥"+ item.orderPrice);
            helper.setText(R.id.tv_WaterticketPaymentOrderNumber,"订单号："+ item.orderNo);
            // Each payMethod from 1 to 7 sets its own payment label. Any other value leaves the
            // text view as it was.
            switch (item.payMethod){
                case 1:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：水票支付");
                    break;
                case 2:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：宿舍余额");
                    break;
                case 3:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：个人余额");
                    break;
                case 4:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：支付宝");
                    break;
                case 5:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：微信支付");
                    break;
                case 6:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：网银支付");
                    break;
                case 7:
                    helper.setText(R.id.tv_WaterticketPaymentType,"支付方式：线下支付");
                    break;
            }
            // Statuses 1, 2 and 3 all show as a successful purchase. Status 4 and any unlisted
            // value clear the state text.
            switch (item.status) {
                case 1:
                case 2:
                case 3:
                    helper.setText(R.id.tv_WaterticketPaymentState, "购买成功");
                    break;
                case 6:
                    helper.setText(R.id.tv_WaterticketPaymentState,"未支付");
                    break;
                case 5:
                    helper.setText(R.id.tv_WaterticketPaymentState,"已取消");
                    break;
                default:
                    helper.setText(R.id.tv_WaterticketPaymentState, "");
            }
            // creatDate is shown as received, with no formatting.
            helper.setText(R.id.tv_WaterticketPaymentTime,"购买时间："+item.creatDate);
        }
    }
}
