/*
 * Shows the checkout screen for a goods order, totals it and hands the prepaid order to WeChat
 * Pay. onCreate reads the goods list and store delivery settings from the intent, fills the list
 * and total, then asks the OrderPresenter for the default address. The presenter replies through
 * showDefaultAddress and showPayParams. Address and remarks screens return through
 * onActivityResult. Tapping pay builds the order map in submitOrder. A successful reply clears the
 * store's cached cart and sends a PayReq through wxApi.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.BalanceSummary;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.DateUtils;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.presenter.OrderPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.HomeView;
import com.zenvolio.water.view.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodOrderPaymentActivity extends BaseActivity implements HomeView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initRecycler; it shows the same `goods` list that the totals and order body are
     * built from.
     */
    private GoodsAdapter adapter;
    /**
     * Read from the "goodList" intent extra in onCreate. The code reads goods.get(0) in several
     * places, so it needs at least one item.
     */
    private List<WaterProductItem> goods;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_dormitory)
    TextView tvDormitory;
    @BindView(R.id.ll_select_Address)
    LinearLayout llSelectAddress;
    @BindView(R.id.rd_xianxia)
    RadioButton rdXianxia;
    @BindView(R.id.rd_water_ticket)
    RadioButton rdWaterTicket;
    @BindView(R.id.rd_wechat)
    RadioButton rdWechat;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.ll_xianxia)
    LinearLayout llXianxia;
    @BindView(R.id.ll_water_ticket)
    LinearLayout llWaterTicket;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_deduction)
    TextView tvDeduction;
    /**
     * Filled by showDefaultAddress or by the address screen result. onViewClicked refuses to
     * submit while it is null, because submitOrder reads its fields.
     */
    private UserAddress address;
    /**
     * No shown code sets this, so the balance row in selectType stays hidden while it is null.
     */
    private BalanceSummary account;

    /**
     * Item subtotal plus delivery and box fees, as last computed by updateTotal; submitOrder sends
     * it rounded to 2 places.
     */
    private BigDecimal totalPrice = new BigDecimal(0);
    private boolean isPaying=false;


    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void showDefaultAddress(ApiResult<UserAddress> result) {
        // Hides the loading placeholder whatever the result, so a failed lookup does not leave it
        // spinning.
        llLoadLayout.setVisibility(View.GONE);
        if (checkResult(result)) {
            address = result.getData();
            showAddress();
        }
    }

    @Override
    public void showError(String msg) {
        llLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity__good_orderpayment;
    }

    @Override
    public void showPayParams(ApiResult<Map<String, String>> result) {

        // Closes the dialog opened in submitOrder before branching, so both success and failure
        // clear it.
        if(loadingDialog!=null) loadingDialog.dismiss();

        if (checkResult(result)) {
            // On success, drops the cached cart of the first item's store
            // ("<storeFk>_shopGoodList") before starting payment.
            CacheUtil.remove(this,goods.get(0).storeFk+"_shopGoodList");
            startWechatPay(result.getData());

        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    protected OrderPresenter<HomeView> createPresenter() {
        return new OrderPresenter<>();
    }

    private String orderRemarks = "";
    Dialog loadingDialog;
    /**
     * Needs `address` to be non-null and `goods` to be non-empty; the presenter answers through
     * showPayParams.
     */
    public void submitOrder() {
        loadingDialog = DialogUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        // The pay method is fixed at 2 here; the radio group selection is not read.
        params.put("payMethod", 2);

        // Half-up rounding to cents, e.g. 10.005 becomes 10.01, matching what tvTotal shows.
        params.put("orderPrice", totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        // The store id is taken from the first item only.
        params.put("storeId",goods.get(0).storeFk);

        params.put("goods", buildGoodsList());
        params.put("buildingId", address.buildingId);
        params.put("roomId", address.roomId);
        params.put("userPhone", address.userPhone);
        params.put("userName", address.userName);

        params.put("orderRemarks", orderRemarks);

        ((OrderPresenter) presenter).requestGoodOrder(params);
    }

    /**
     * Maps each item to {id, num, goodName}, with goodName taken from the item's brand.
     */
    private List<Map<String, Object>> buildGoodsList() {
        List<Map<String, Object>> params = new ArrayList<>();

        for (WaterProductItem item : goods) {
            Map<String, Object> param = new HashMap<>();
            param.put("id", item.id);
            param.put("num", item.num);
            param.put("goodName", item.brand);
            params.add(param);

        }
        return params;
    }

    /**
     * Must run after goods and deliveryConfig are set, because updateTotal reads both.
     */
    private void initRecycler() {

        adapter = new GoodsAdapter();
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // This sum is replaced when updateTotal resets totalPrice below.
        for (int i = 0; i < goods.size(); i++) {
            WaterProductItem item = goods.get(i);
            totalPrice = totalPrice.add(item.unitPrice.multiply(new BigDecimal(item.num)));
        }

        adapter.replaceData(goods);

        updateTotal();

        requestAddress();
    }

    /**
     * Recomputes the total from scratch each call, so repeated calls never add the fees twice.
     */
    private void updateTotal() {


        totalPrice=new BigDecimal(0);
        for (int i = 0; i < goods.size(); i++) {
            WaterProductItem item = goods.get(i);
            totalPrice = totalPrice.add(item.unitPrice.multiply(new BigDecimal(item.num)));
        }

        // Example: items 3.50×2 and 1.50×1 give 8.50; with sendCost 2 and boxCost 1 the total is
        // 11.50.
        totalPrice=totalPrice.add(new BigDecimal(deliveryConfig.sendCost)).add(new BigDecimal(deliveryConfig.boxCost));
        tvTotal.setText("合计:￥" + totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private void requestAddress() {
        ((OrderPresenter) presenter).requestDefaultAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A null result from the address screen (for example, backing out) refetches the default
        // address, since the chosen one may have been edited or deleted.
        if (requestCode == 1000 && data == null) {
            //更新地址数据
            requestAddress();
        }
        // Without data nothing below applies, which also covers a cancelled remarks screen.
        if (data == null) {
            return;
        }

        // The address screen returns the chosen UserAddress as a Serializable "address" extra.
        if (requestCode == 1000) {
            llAddAddress.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);

            address = (UserAddress) data.getSerializableExtra("address");
            showAddress();
        } else if (requestCode == 1001) {

            // Keeps the remark text in orderRemarks for submitOrder and shows it on screen.
            orderRemarks = data.getStringExtra("orderRemarks");
            tvOrderRemarkers.setText(orderRemarks);
        }
    }

    /**
     * With a null address, leaves whichever layout is already visible unchanged.
     */
    private void showAddress() {

        if (address != null) {
            llAddAddress.setVisibility(View.VISIBLE);
            llAddAddress.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);

            tvName.setText(address.userName);

            tvMobile.setText(address.userPhone);
            tvSchool.setText(address.collegeName + "-" + address.campusName);
            tvDormitory.setText(address.buildingName + "-" + address.roomName);
        }

    }


    @OnClick({R.id.ll_select_Address, R.id.tv_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_Address:
                // type=1 is passed to AddressListActivity, and the result comes back as request
                // 1000.
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_payment:

                // Blocks submission with a toast asking for a dormitory address, since submitOrder
                // reads address fields.
                if(address==null){
                    ToastUtils.showToast(this,"请选择宿舍地址");
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * Store settings from the "b" intent extra. Their sendCost and boxCost feed the total, and
     * sendTime feeds the delivery estimate.
     */
    private StoreInfo deliveryConfig;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        goods = (List<WaterProductItem>) getIntent().getExtras().getSerializable("goodList");
        deliveryConfig= (StoreInfo) getIntent().getSerializableExtra("b");
        initRecycler();

        // Registered with AppConfig.WX_APP_ID; startWechatPay sends through this instance.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);

        // Each fee row is shown only when its cost is above zero, formatted to 2 decimals.
        if(deliveryConfig.boxCost>0){
            //餐盒费
            llBoxCost.setVisibility(View.VISIBLE);
            tvBoxCost.setText("￥"+new BigDecimal(deliveryConfig.boxCost).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        if(deliveryConfig.sendCost>0){
            //配送费
            llSendCost.setVisibility(View.VISIBLE);
            tvSendCost.setText("￥"+new BigDecimal(deliveryConfig.sendCost).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    private IWXAPI wxApi;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Copies the server's signed fields into the request by key. A missing key leaves that field
     * null.
     */
    private void startWechatPay(Map<String, String> data) {
        PayReq req = new PayReq();
        req.appId = data.get("appid");
        req.partnerId = data.get("partnerid");
        req.prepayId = data.get("prepayid");
        req.nonceStr = data.get("noncestr");
        req.timeStamp = data.get("timestamp");
        req.packageValue = data.get("package");
        req.sign = data.get("paySign");


        // Example: at 14:20 with sendTime 30, the note says delivery is expected before 14:50.
        Calendar c=Calendar.getInstance();
        c.add(Calendar.MINUTE,deliveryConfig.sendTime);
        req.extData = "预计订单商品在"+ DateUtils.formatHourMinute(c.getTime())+"之前送达!";


        wxApi.sendReq(req);
    }

    /**
     * Only ll_wechat is bound to this method; choosing it reveals the balance row only when an
     * account with a positive balance is loaded.
     */
    @OnClick(R.id.ll_wechat)
    public void selectType(View view) {


        if (view.getId() == R.id.ll_wechat) {
            rgType.check(R.id.rd_wechat);
            if(account!=null){
                if(account.balance.doubleValue()>0){
                    llBalance.setVisibility(View.VISIBLE);
                }

            }
        }
        if (view.getId() == R.id.ll_water_ticket) {
            rgType.check(R.id.rd_water_ticket);
            llBalance.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.ll_xianxia) {
            rgType.check(R.id.rd_xianxia);
            llBalance.setVisibility(View.GONE);
        }

    }

    /**
     * Renders one ordered item per row, with its name, unit price, quantity, image and line
     * subtotal.
     */
    public class GoodsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WaterProductItem, com.chad.library.adapter.base.BaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.item_goods);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, WaterProductItem item) {

            helper.setText(R.id.lmi_title, item.brand);
            helper.setText(R.id.tv_price, "￥" + item.unitPrice.setScale(2, BigDecimal.ROUND_HALF_UP));

            helper.setText(R.id.tv_num, "x"+item.num);

            // mContext is the adapter's own context field
            Glide.with(mContext).load(item.picUrl).into((ImageView) helper.getView(R.id.lmi_avatar));

            helper.setText(R.id.tv_item_sumprice, "￥" + item.sumPrice.setScale(2, BigDecimal.ROUND_HALF_UP));


            // The last row gets a plain white background and every other row gets the bottom_line
            // drawable, so no separator is drawn under the final item.
            if (helper.getAdapterPosition() == goods.size() - 1) {
                helper.setBackgroundColor(R.id.ll_right_desc, ContextCompat.getColor(GoodOrderPaymentActivity.this.context, R.color.white));
            } else {
                helper.getView(R.id.ll_right_desc).setBackground(ContextCompat.getDrawable(GoodOrderPaymentActivity.this.context, R.drawable.bottom_line));
            }
        }
    }
    @BindView(R.id.tv_order_remarkes)
    TextView tvOrderRemarkers;




    /**
     * The remarks screen replies with request 1001, which onActivityResult handles.
     */
    @OnClick(R.id.ll_order_remark)
    public void toOrderRemark(){
        startActivityForResult(new Intent(this,OrderRemarkActivity.class),1001);
    }


    @BindView(R.id.ll_boxCost)
    LinearLayout llBoxCost;
    @BindView(R.id.ll_sendCost)
    LinearLayout llSendCost;

    @BindView(R.id.tv_sendCost)
    TextView tvSendCost;

    @BindView(R.id.tv_boxCost)
    TextView tvBoxCost;


}
