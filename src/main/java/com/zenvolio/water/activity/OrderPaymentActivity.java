/*
 * Shows one chosen goods line with its price, count and running total, fills the delivery address
 * and wallet balance from three presenter loads started in onCreate, and pays through WeChat. The
 * presenter answers into the StatsView callbacks below, and showStoreConfig may raise the shown
 * total by a deposit. That total is display only: pay() sends just the goods id, the count and a
 * fixed payMethod, and the fields in the reply go straight to the WeChat SDK.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.BalanceSummary;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.presenter.StudentPresenter2;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.StatsView;
import com.zenvolio.water.view.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Checkout for the goods chosen in the home screen's goods dialog, delivered to the dormitory
 * address. Paying creates the order (with the deposit when the store asks for one) and hands the
 * returned parameters to WeChat Pay; WXPayEntryActivity finishes this screen on success.
 */
public class OrderPaymentActivity extends BaseActivity implements StatsView {

    private ImageView lmiAvatar;
    private TextView lmiTitle;
    private TextView tvPrice;
    private TextView tvNum;
    private TextView tvTotal;
    private TextView tvBalance;
    private TextView tvName;
    private TextView tvSchool;
    private TextView tvDormitory;

    /**
     * Set once in onCreate from the launching Intent and read again by pay() for id and num.
     */
    private IndexFrament.Goods goods;
    /**
     * Created in onCreate with the app id from AppConfig; only startWechatPay uses it.
     */
    private IWXAPI wxApi;
    /**
     * Goods price times count, plus the deposit once the store config says the user owes one.
     */
    private BigDecimal totalPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new StudentPresenter2<StatsView>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: BaseActivity sets the content view and attaches the presenter there, so
        // the view lookups and the presenter cast below depend on it.
        super.onCreate(savedInstanceState);
        lmiAvatar = findViewById(R.id.lmi_avatar);
        lmiTitle = findViewById(R.id.lmi_title);
        tvPrice = findViewById(R.id.tv_price);
        tvNum = findViewById(R.id.tv_num);
        tvTotal = findViewById(R.id.tv_total);
        tvBalance = findViewById(R.id.tv_balance);
        tvName = findViewById(R.id.tv_name);
        tvSchool = findViewById(R.id.tv_school);
        tvDormitory = findViewById(R.id.tv_dormitory);
        findViewById(R.id.tv_payment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);

        // The goods and the count chosen in IndexFrament's dialog arrive under "GoodsMovie".
        goods = (IndexFrament.Goods) getIntent().getExtras().getSerializable("GoodsMovie");
        lmiTitle.setText(goods.brand);
        tvPrice.setText("￥" + goods.unitPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        tvNum.setText("x" + goods.num);
        Glide.with(this).load(goods.picUrl).into(lmiAvatar);
        // Kept at full precision; only the text is rounded. Example: unitPrice 2.5 and num 3 give
        // 7.5, shown as 合计:￥7.50.
        totalPrice = goods.unitPrice.multiply(new BigDecimal(goods.num));
        tvTotal.setText("合计:￥" + totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP));

        // The cast holds because createPresenter always returns a StudentPresenter2.
        StudentPresenter2 studentPresenter = (StudentPresenter2) presenter;
        // Each load answers through its own show callback below; none of them uses another's
        // result.
        studentPresenter.loadAddress(AppConfig.GET_ADDRESS_URL, new HashMap<String, Object>());
        studentPresenter.loadStoreDesc(AppConfig.STORE_DESC_URL, new HashMap<String, Object>());
        studentPresenter.loadBalance();
    }

    @Override
    public void showAddress(ApiResult<Address> result) {
        // checkResult also treats a null result as failure; a 401 code goes to onTokenInvalid,
        // which clears the token and returns to login, and any other failure toasts the server
        // message.
        if (checkResult(result)) {
            Address address = result.getData();
            tvName.setText(address.getName());
            tvSchool.setText(address.getCollegeName() + "-" + address.getCampusName());
            tvDormitory.setText(address.getBuildingName() + "-" + address.getRoomName());
        } else if (result.isTokenInvalid()) {
            onTokenInvalid();
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    @Override
    public void showBalance(ApiResult<BalanceSummary> result) {
        // A failed reply leaves the balance text unchanged, with no toast and no token check.
        if (checkResult(result)) {
            tvBalance.setText("￥" + result.getData().balance);
        }
    }

    /**
     * Only called on success. The deposit the store asks of this user is added to the total.
     */
    @Override
    public void showStoreConfig(ApiResult<StoreConfig> result) {
        StoreConfig config = result.getData();
        if (config.userDeposit && config.storeDormitoryAssetDto != null) {
            // Example: a total of 7.5 with a guaranteeFund of 20 becomes 27.5, shown as 合计:￥27.50.
            totalPrice = totalPrice.add(BigDecimal.valueOf(config.storeDormitoryAssetDto.guaranteeFund));
            tvTotal.setText("合计:￥" + totalPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }

    private void pay() {
        Map<String, Object> params = new HashMap<>();
        params.put("goodId", goods.id);
        params.put("num", goods.num);
        // payMethod is always the value 2, and no price or total is sent with the order.
        params.put("payMethod", 2);
        ((StudentPresenter2) presenter).createOrderAndDeposit(params);
    }

    @Override
    public void showPayParams(ApiResult<Map<String, String>> result) {
        if (checkResult(result)) {
            // Success hands the returned field map to WeChat Pay; failures are handled the same
            // way as in showAddress.
            startWechatPay(result.getData());
        } else if (result.isTokenInvalid()) {
            onTokenInvalid();
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    /**
     * Copies the server's prepay fields into the request under the key names WeChat Pay uses.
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
        // Opens the WeChat app with the request; any key missing from the map leaves its field
        // null.
        wxApi.sendReq(req);
    }
}
