/*
 * Shows the details of one order. onCreate sets up the goods list and a WeChat API handle, then
 * asks OrderDescPresenter to load the order named by the orderNo intent extra. showOrderDetail
 * stores the returned OrderDetail in order, and fillOrderDetail fills the text views, hides
 * sections that do not apply and gives the goods to GoodsAdapter. The call-courier and pay
 * handlers read order, so they depend on that result having arrived; copy reads only the
 * order-number view.
 */
package com.zenvolio.water.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.OrderDetail;
import com.zenvolio.water.model.OrderGood;
import com.zenvolio.water.utils.PermissionUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.frament.OrderFrament;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.presenter.OrderDescPresenter;
import com.zenvolio.water.view.WaterDetailView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.ConfirmDialog;
import com.zenvolio.water.weight.HeaderView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class OrderDescActivity extends BaseActivity implements WaterDetailView {
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.ll_loadlayout)
  LinearLayout llLoadLayout;
  @BindView(R.id.tv_delivery_complete)
  TextView tvDeliveryComplete;
  private GoodsAdapter adapter;
  @BindView(R.id.headerView)
  HeaderView headerView;
  @BindView(R.id.btn_pay)
  Button btnPay;
  @BindView(R.id.tv_orderno)
  TextView tvOrderNo;
  @BindView(R.id.tv_status)
  TextView tvStatus;
  @BindView(R.id.tv_create_date)
  TextView tvCreateDate;
  @BindView(R.id.tv_pay_type)
  TextView tvPayType;
  @BindView(R.id.tv_total_price)
  TextView tvTotalPrice;
  @BindView(R.id.tv_deductionPrice)
  TextView tvDeductionPrice;
  @BindView(R.id.tv_pay_time)
  TextView tvPayTime;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;
  @BindView(R.id.tv_address_room_name)
  TextView tvAddressRoomName;
  @BindView(R.id.tv_address_school)
  TextView tvAddressSchool;
  @BindView(R.id.tv_address_name)
  TextView tvAddressName;
  @BindView(R.id.tv_delivery_mobile)
  TextView tvDeliveryMobile;
  @BindView(R.id.tv_delivery_name)
  TextView tvDeliveryName;
  @BindView(R.id.tv_delivery_time)
  TextView tvDeliveryTime;
  @BindView(R.id.tv_mobile)
  TextView tvMobile;
  @BindView(R.id.ll_deduction)
  LinearLayout llDeduction;
  /**
   * Created in onCreate with AppConfig.WX_APP_ID and used only by startWechatPay.
   */
  private IWXAPI wxApi;

  @Override
  public int getLayoutId() {
    return R.layout.order_desc;
  }

  /**
   * Null until showOrderDetail succeeds; fillOrderDetail, onViewClicked and pay all read it.
   */
  private OrderDetail order;
  @BindView(R.id.ll_info_phone)
  LinearLayout llInfoPhone;

  protected OrderDescPresenter createPresenter() {
    return new OrderDescPresenter<>();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter = new GoodsAdapter();
    wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
    recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);

    Intent intent = getIntent();
    // orderNo is null if the caller sent no extra, and it goes to the presenter unchanged.
    String orderNo = intent.getStringExtra("orderNo");
    ((OrderDescPresenter) presenter).loadOrderDesc(orderNo);
  }

  protected BasePresenter getPresenter() {
    return createPresenter();
  }

  @Override
  public void onError(String msg) {
  }

  @Override
  public void showOrderDetail(ApiResult<OrderDetail> result) {
    // Hidden before the outcome is checked, so the loading layout also disappears when the load
    // fails.
    llLoadLayout.setVisibility(View.GONE);
    if (result.isSuccess()) {
      order = result.getData();
      fillOrderDetail();
    } else {
      // An invalid token goes to onTokenInvalid, and every other failure shows the server message
      // as a toast.
      if (result.isTokenInvalid()) {
        onTokenInvalid();
      } else {
        ToastUtils.showToast(this, result.getMessage());
      }
    }
  }

  /**
   * The only views this method makes visible are llInfoPhone and tvDeliveryComplete; every other
   * branch hides views, so a second call with different data would not bring back views a first
   * call hid.
   */
  private void fillOrderDetail() {
    // Without a pay map, pay would have no parameters for startWechatPay, so the pay button and
    // the bottom bar are hidden.
    if (order.pay == null) {
      btnPay.setVisibility(View.GONE);
      llBottom.setVisibility(View.GONE);
    }
    // An empty waterMobile hides the header's right-hand text view and affects nothing else.
    if (StringUtil.isEmpty(order.waterMobile)) {
      headerView.getTvRightTextView().setVisibility(View.GONE);
    }
    tvStatus.setText(OrderFrament.statusText(order.status));
    tvCreateDate.setText("下单时间: " + order.createTime);
    tvOrderNo.setText(order.orderNo);
    if (order.payTime != null) {
      tvPayTime.setText("付款时间: " + order.payTime);
    } else {
      tvPayTime.setVisibility(View.GONE);
    }
    // Status 3 and above shows the courier's time, name and phone and makes the call row visible.
    // Status 2, for example, hides those three views and leaves llInfoPhone as the layout set it.
    // Exactly 3 shows tvDeliveryComplete; 4 or more writes completeTime into that view without
    // changing its visibility.
    if (order.status >= 3) {
      tvDeliveryTime.setText("配送时间: " + order.deliveryTime);
      tvDeliveryName.setText("配送员: " + order.deliveryName);
      tvDeliveryMobile.setText(order.deliveryMobile);
      llInfoPhone.setVisibility(View.VISIBLE);
      if (order.status <= 3) {
        tvDeliveryComplete.setVisibility(View.VISIBLE);
      } else {
        tvDeliveryComplete.setText("完成时间:" + order.completeTime);
      }
    } else {
      tvDeliveryTime.setVisibility(View.GONE);
      tvDeliveryName.setVisibility(View.GONE);
      tvDeliveryMobile.setVisibility(View.GONE);
    }

    // getPayTypeName gives an empty label for unknown types, so the line then ends right after the
    // prefix.
    tvPayType.setText("支付方式: " + getPayTypeName(order.payType));
    tvTotalPrice.setText("￥" + order.orderPrice);
    // When deductionFalg is false the whole deduction row is hidden; otherwise the amount is shown
    // after a minus sign.
    if (order.deductionFalg) {
      tvDeductionPrice.setText("- " + order.deductionPrice);
    } else {

      llDeduction.setVisibility(View.GONE);
    }

    // setNewData replaces the adapter's list with this order's goods and refreshes the rows.
    adapter.setNewData(order.goodList);
    tvAddressName.setText(order.userName);
    tvMobile.setText(order.userPhone);
    tvAddressRoomName.setText(order.roomName);
    // Joins the two names with a hyphen; a null part prints as the text "null" through string
    // concatenation.
    tvAddressSchool.setText(order.collegeName + "-" + order.campusName);
  }

  /**
   * Maps 1, 2 and 3 to labels for water-ticket, WeChat and offline payment, and any other value to
   * "".
   */
  private String getPayTypeName(int payType) {
    if (payType == 1) {
      return "水票支付";
    }
    if (payType == 2) {
      return "微信支付";
    }
    if (payType == 3) {
      return "线下支付";
    }
    return "";
  }

  /**
   * Reads order, so it needs showOrderDetail to have run first. The code makes the phone row
   * visible only for status 3 and above.
   */
  @OnClick(R.id.ll_info_phone) public void onViewClicked() {
    // The dialog is shown before its listener is set. On confirm it is dismissed, and the call is
    // placed only if CALL_PHONE is already granted. Otherwise the permission is requested with
    // request code 0 and nothing is dialled here, so the user must tap the row again.
    ConfirmDialog dialog = new ConfirmDialog(this, R.style.MyDialogStyle);
    dialog.setTitleText("确定是否拨打配送员电话?");
    dialog.setContentText("拨打:" + order.deliveryMobile);
    dialog.show();
    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
      @Override
      public void onConfirm(View view) {
        dialog.dismiss();
        if (PermissionUtils.hasPermissions(OrderDescActivity.this, Manifest.permission.CALL_PHONE)) {
          dialPhone(order.deliveryMobile);
        } else {
          PermissionUtils.requestPermissions(OrderDescActivity.this, 0,
              new String[] { Manifest.permission.CALL_PHONE });
        }
      }
    });
  }

  public void dialPhone(String phoneNumber) {
    // ACTION_CALL places the call without the dialer's confirmation step, which is why
    // onViewClicked checks CALL_PHONE before it calls this method.
    Intent intent = new Intent(Intent.ACTION_CALL);
    Uri data = Uri.parse("tel:" + phoneNumber);
    intent.setData(data);
    startActivity(intent);
  }

  @OnClick(R.id.tv_copy) public void copy(View view) {
    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    // Copies whatever tvOrderNo currently shows, with an empty clip label.
    cmb.setPrimaryClip(ClipData.newPlainText("", tvOrderNo.getText().toString()));
    ToastUtils.showToast(this, "复制成功!");
  }

  @OnClick(R.id.btn_pay) public void pay(View view) {
    // Passes the server's pay map unchanged. The button is hidden by fillOrderDetail when that map
    // is null.
    startWechatPay(order.pay);
  }

  /**
   * Fills a PayReq from the map by exact key names, all lowercase except paySign, so an absent key
   * leaves its field null. sendReq then hands the request to the WeChat app through wxApi.
   */
  private void startWechatPay(Map<String, String> param) {
    PayReq request = new PayReq();
    request.appId = param.get("appid");
    request.partnerId = param.get("partnerid");
    request.prepayId = param.get("prepayid");
    request.nonceStr = param.get("noncestr");
    request.timeStamp = param.get("timestamp");
    request.packageValue = param.get("package");
    request.sign = param.get("paySign");
    request.extData = "app data";
    wxApi.sendReq(request);
  }

  /**
   * Binds each OrderGood to item_order_desc with its name, its price after a yuan sign, and its
   * count after an "x".
   */
  public class GoodsAdapter extends BaseQuickAdapter<OrderGood, BaseViewHolder> {

    public GoodsAdapter() {
      super(R.layout.item_order_desc);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderGood good) {

      holder.setText(R.id.item_tv_title, good.goodName);
      holder.setText(R.id.item_tv_price, "￥" + good.price);
      holder.setText(R.id.item_tv_num, "x" + good.num);
      holder.getView(R.id.item_line).setVisibility(View.GONE);
      ImageView img = holder.getView(R.id.lmi_avatar);
      // With no imageUrl a bundled icon is used: the deposit icon when goodName equals "押金",
      // otherwise the dispenser icon for type 2 and the water icon for any other type.
      if (StringUtil.isEmpty(good.imageUrl)) {
        holder.setImageResource(R.id.lmi_avatar, ("押金".equals(good.goodName)) ? R.mipmap.deposit_icon
            : ((good.type == 2) ? R.mipmap.water_dispenser : R.mipmap.pro_water));
      } else {
        // Glide loads the remote image into the same ImageView that the bundled-icon branch would
        // set.
        Glide.with(OrderDescActivity.this).load(good.imageUrl).into(img);
      }

      // mData is the adapter's current list, so this compares the row's position with the last
      // index.
      if (holder.getAdapterPosition() == mData.size() - 1) {
        holder.getView(R.id.item_line).setVisibility(View.GONE);
      }
    }
  }
}
