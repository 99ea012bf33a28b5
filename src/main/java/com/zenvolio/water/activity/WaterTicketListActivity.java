/*
 * Lists water tickets that can be bought and starts a WeChat Pay request when one is bought. Each
 * onResume asks WaterTicketPresenter for the list from AppConfig.STORE_COUPONS_URL.
 * showTicketProducts then fills the shared tickets list and adapter, or shows the empty layout. A
 * buy button sends the ticket id to submitCouponOrder, and showCouponOrder passes the returned map
 * to startWechatPay, which copies it into a PayReq for the IWXAPI made in onCreate. loadingDialog
 * is shared by the buy click and the callbacks that dismiss it.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.TicketProduct;
import com.zenvolio.water.presenter.WaterTicketPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.AddressView;
import com.zenvolio.water.view.base.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterTicketListActivity extends BaseActivity implements AddressView {
  /**
   * One list object is reused across loads and handed to the adapter each time.
   */
  List<TicketProduct> tickets;
  /**
   * Set by a buy click and dismissed by showCouponOrder or showMessage.
   */
  Dialog loadingDialog;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.ll_loadlayout)
  LinearLayout llLoadlayout;
  @BindView(R.id.ll_nodatalayout)
  LinearLayout llNodataLayout;
  private TicketAdapter ticketAdapter;
  private IWXAPI wxApi;

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_water_ticket;
  }

  @Override
  public void showTicketProducts(ApiResult<List<TicketProduct>> listApiResult) {
    // The loading layout is hidden on every answer, success or not.
    llLoadlayout.setVisibility(View.GONE);
    if (checkResult(listApiResult)) {
      // Cleared before refilling so repeated onResume loads don't stack duplicate rows.
      tickets.clear();
      if (listApiResult.getData() != null
        && listApiResult.getData().size() > 0) {
        tickets.addAll(listApiResult.getData());
        ticketAdapter.setNewData(tickets);
        llNodataLayout.setVisibility(View.GONE);
      } else {
        // An empty or null result still resets the adapter, so rows from an earlier load
        // disappear.
        ticketAdapter.setNewData(tickets);
        llNodataLayout.setVisibility(View.VISIBLE);
      }
    } else if (listApiResult.getCode() == 1014) {
      TextView view = findViewById(R.id.no_data_tv_text);
      view.setText("暂无数据");

      llNodataLayout.setVisibility(View.VISIBLE);
      Button btn_ok = findViewById(R.id.btn_ok);
      btn_ok.setVisibility(View.VISIBLE);
      btn_ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // 添加宿舍
          Intent i = new Intent(context, AddressActivity.class);
          startActivity(i);
        }
      });
    } else {
      ToastUtils.showToast(this, listApiResult.getMessage());
    }
  }

  @Override
  public void showCouponOrder(ApiResult<Map<String, String>> mapApiResult) {
    // Dismissed before the result is checked so every branch closes it.
    DialogUtils.dismissDialog(loadingDialog);
    if (mapApiResult.isSuccess()) {
      startWechatPay(mapApiResult.getData());
    } else if (mapApiResult.isTokenInvalid()) {
      onTokenInvalid();
    } else {
      ToastUtils.showToast(this, mapApiResult.getMessage());
    }
  }

  @Override
  public void showMessage(String error) {
    DialogUtils.dismissDialog(loadingDialog);
    // A failed request also hides the loading layout so it doesn't stay on screen.
    llLoadlayout.setVisibility(View.GONE);
    ToastUtils.showToast(this, error);
  }

  protected WaterTicketPresenter<AddressView> newPresenter() {
    return new WaterTicketPresenter<>();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created once here and used by every later startWechatPay call.
    wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
    initRecyclerView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Requested on every resume, so the list reloads after returning from AddressActivity or from
    // payment.
    requestTickets();
  }

  /**
   * Keys must match the server's map exactly. A missing key makes Map.get return null for that
   * PayReq field.
   */
  private void startWechatPay(final Map<String, String> payMethods) {
    PayReq request = new PayReq();
    request.appId = payMethods.get("appid");
    request.partnerId = payMethods.get("partnerid");
    request.prepayId = payMethods.get("prepayid");
    request.nonceStr = payMethods.get("noncestr");
    request.timeStamp = payMethods.get("timestamp");
    request.packageValue = payMethods.get("package");
    request.sign = payMethods.get("paySign");
    request.extData = "app data";
    wxApi.sendReq(request);
  }

  private void requestTickets() {
    ((WaterTicketPresenter) presenter).loadWaterTickets(AppConfig.STORE_COUPONS_URL,new HashMap<String, Object>());
  }

  /**
   * Set up once the layout's views are available; it installs a linear layout manager and the
   * adapter for the ticket rows.
   */
  private void initRecyclerView() {
    // Created here because onCreate runs before the first request in onResume, and showTicketProducts
    // clears this list.
    tickets = new ArrayList<>();
    ticketAdapter = new TicketAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(ticketAdapter);
  }

  /**
   * Binds one TicketProduct to each water_ticket_item row: its name, its total price after a yuan
   * sign, a fixed image and a buy button.
   */
  public class TicketAdapter extends BaseQuickAdapter<TicketProduct, BaseViewHolder> {
    public TicketAdapter() {
      super(R.layout.water_ticket_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, final TicketProduct ticket) {
      holder.setText(R.id.tv_name, ticket.name);
      holder.setText(R.id.tv_price, "￥" + ticket.totalPrice);
      ImageView imageView = holder.getView(R.id.iv_image);
      // Every row shows the same bundled coupon image, not one from the ticket.
      Glide.with(WaterTicketListActivity.this).load(R.mipmap.coupon).into(imageView);
      View btn_buy = holder.getView(R.id.btn_buy);
      // The listener captures this row's ticket, so a click orders the ticket shown in that row,
      // even when the row view is reused.
      btn_buy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Shown before the request so the user sees progress until showCouponOrder or
          // showMessage answers.
          loadingDialog = DialogUtils.showLoadingDialog(WaterTicketListActivity.this);
          Map<String, Object> params = new HashMap<>();
          params.put("id", ticket.id);
          ((WaterTicketPresenter) WaterTicketListActivity.this.presenter).submitCouponOrder(params);
        }
      });
    }
  }
}
