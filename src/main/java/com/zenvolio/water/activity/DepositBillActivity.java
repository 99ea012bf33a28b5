/*
 * Shows the user's deposit record. onCreate sends one voucher request with an empty parameter map,
 * and the presenter answers through showDepositBill or showError. Both callbacks hide the loading
 * layout. showDepositBill then shows either the content block with the avatar and deposit text,
 * the no-data layout, or a toast, depending on the result and the amounts it carries. The two
 * layouts are shown and hidden in pairs, so only one of them is visible after a successful check.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.DormitoryAssetInfo;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.presenter.DepositBillPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.BalanceView;
import com.zenvolio.water.weight.RoundImageView;

import java.util.HashMap;

/**
 * 押金账单界面
 */
public class DepositBillActivity extends BaseActivity implements BalanceView {
    @BindView(R.id.tv_DepositName)
    TextView tvDepositName; //姓名
    @BindView(R.id.tv_DepositPhone)
    TextView tvDepositPhone; //手机号
    @BindView(R.id.tv_DepositDetails)
    TextView tvDepositDetails; //押金详情
    @BindView(R.id.tv_DepositMoney)
    TextView tvDepositMoney; //押金金额
    @BindView(R.id.tv_DepositTime)
    TextView tvDepositTime; //开票时间
    @BindView(R.id.iv_head_image)
    RoundImageView ivHeadImage;  //头像
    /**
     * Holds the avatar and deposit text views; shown only when a deposit with positive amounts is
     * returned.
     */
    @BindView(R.id.ll_Content)
    LinearLayout llContent;
    /**
     * Loading indicator; hidden by whichever callback arrives first.
     */
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.ll_nodatalayout)
    LinearLayout llNodataLayout; //默认无数据提示界面

    /**
     * The cast depends on createPresenter having produced a DepositBillPresenter. No filters are
     * sent, so the server decides whose deposit is returned.
     */
    private void requestDepositBill() {
        ((DepositBillPresenter) presenter).requestDepositBill(AppConfig.DEPOSIT_VOUCHER_URL, new HashMap<String, Object>());
    }

    @Override
    protected BasePresenter createPresenter() {
        return createDepositBillPresenter();
    }

    @Override
    public void showDepositBill(ApiResult<DormitoryAssetInfo> result) {
        llLoadLayout.setVisibility(View.GONE);
        if (checkResult(result)) {
            DormitoryAssetInfo asset = result.getData();
            // Both amounts must be positive to count as a deposit. For example, 2 buckets with a
            // fund of 0 shows the no-data layout. The water cooler count is not checked here and
            // is only printed.
            if (asset.getBucketAmount() > 0 && asset.getGuaranteeFund() > 0) {
                llContent.setVisibility(View.VISIBLE);
                llNodataLayout.setVisibility(View.GONE);
                //用户头像
                Glide.with(this)
                        .load(asset.getHeadImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.default_img)
                        .fallback(R.mipmap.default_img)
                        .into(ivHeadImage);
                //姓名
                tvDepositName.setText(asset.getName());
                //开票时间
                tvDepositTime.setText("开票时间：" + asset.getCreatDate());
                //押金金额
                tvDepositMoney.setText("押金金额：" + asset.getGuaranteeFund());
                //押金详情:桶桶的数量和饮水机的台数
                tvDepositDetails.setText("押金详情：空桶x" + asset.getBucketAmount()
                        + " 饮水机x" + asset.getWaterCoolerAmount());
                //手机号
                tvDepositPhone.setText(asset.getCreator());
            } else {
                llNodataLayout.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            }
        } else {
            // Code 1014 is treated as "no deposit" and shows the no-data layout without a message.
            // Any other failure only toasts the server message, and the content block stays as it
            // was.
            if (result.getCode() == 1014) {
                llNodataLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(this, result.getMessage());
            }
        }
    }

    @Override
    public void showError(String message) {
        // A transport error only removes the loading indicator; no message or no-data view is
        // shown.
        llLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_deposit_bill;
    }

    /**
     * Typed to BalanceView so the presenter can call back into this activity's showDepositBill and
     * showError.
     */
    protected DepositBillPresenter<BalanceView> createDepositBillPresenter() {
        return new DepositBillPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per creation, so a recreated activity sends the request again; there is no
        // refresh path on this screen.
        requestDepositBill();
    }
}
