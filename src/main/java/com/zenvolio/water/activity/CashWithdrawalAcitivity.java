/*
 * Submits a withdrawal request. onCreate reads the wallet info passed as the serializable
 * "userBalanceDesc" extra and shows the balance as the amount hint. If the balance is below
 * withdrawAmount, it disables the submit button. Submitting checks the account, the name and the
 * amount, rejects an amount above the balance, shows a loading dialog and sends aliAcount, balance
 * and name through the presenter. showWithdrawalResult or showMessage then dismisses the dialog
 * and toasts.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.WalletInfo;
import com.zenvolio.water.presenter.CashWithdrawalPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.SettingView;
import com.zenvolio.water.weight.HeaderView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现申请
 */
public class CashWithdrawalAcitivity extends BaseActivity
        implements SettingView {

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_balance)
    EditText etBalance;
    @BindView(R.id.et_ali_acount)
    EditText etAliAcount;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Set only in onCreate from the intent. onCreate and submitWithdrawal both dereference it, so
     * the extra must be present.
     */
    private WalletInfo userBalance;

    /**
     * Created only in submitWithdrawal. Both callbacks call dismiss on it directly, so they rely
     * on a request having been sent from this screen.
     */
    private Dialog loadingDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showWithdrawalResult(ApiResult result) {
        loadingDialog.dismiss();
        // A success only shows a toast. The screen stays open and the displayed balance is not
        // refreshed.
        if (checkResult(result)) {
            ToastUtils.showToast(this, "申请提现成功!");
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    @Override
    public void showMessage(String error) {
        loadingDialog.dismiss();
        ToastUtils.showToast(this, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cash_withdrawal;
    }

    private void submitWithdrawal() {
        String balance = etBalance.getText().toString();
        String aliAcount = etAliAcount.getText().toString();
        String name = etName.getText().toString();
        if (StringUtil.isEmpty(aliAcount)) {
            ToastUtils.showToast(this, "支付宝账号不能为空!");
            return;
        }
        if (StringUtil.isEmpty(name)) {
            ToastUtils.showToast(this, "支付宝姓名不能为空!");
            return;
        }
        if (StringUtil.isEmpty(balance)) {
            ToastUtils.showToast(this, "提现金额不能为空!");
            return;
        }
        // The value is parsed once just to reject non-numeric input: for example "12a" throws
        // NumberFormatException, which is caught here.
        try {
            new BigDecimal(balance);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(this, "请输入正确的提现金额!");
            return;
        }
        // The comparison uses double values. An amount of 50.5 against a balance of 50 is
        // rejected, and an amount equal to the balance passes.
        if (new BigDecimal(balance).doubleValue() > userBalance.balance.doubleValue()) {
            ToastUtils.showToast(this, "提现余额不可大于可用余额!");
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("aliAcount", aliAcount);
        // The amount is sent as the string the user typed, not as the parsed BigDecimal.
        params.put("balance", balance);
        params.put("name", name);
        ((CashWithdrawalPresenter) presenter).requestCashWithdrawal(params);
    }

    protected CashWithdrawalPresenter newPresenter() {
        return new CashWithdrawalPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userBalance = (WalletInfo) getIntent().getSerializableExtra("userBalanceDesc");
        etBalance.setHint(userBalance.balance + "元");
        // The header's right-hand text opens the withdrawal record list.
        headerView.getTvRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CashWithdrawalRecordActivity.class);
                startActivity(intent);
            }
        });
        // A balance below withdrawAmount, for example 9.99 below 10, disables the button. The button
        // text is then replaced with withdrawAmount and the available balance.
        if (userBalance.balance.doubleValue() < userBalance.withdrawAmount.doubleValue()) {
            btnOk.setEnabled(false);
            btnOk.setText("提现最低" + userBalance.withdrawAmount + "元(可用余额" + userBalance.balance + "元)");
            btnOk.setBackgroundResource(R.drawable.btn_okno_hui);
        }

        // The listener is set even when the button was disabled above. A disabled button does not
        // deliver clicks, so submitWithdrawal is then unreachable.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWithdrawal();
            }
        });
    }


}
