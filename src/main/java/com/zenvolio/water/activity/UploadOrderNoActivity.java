/*
 * Reads an order number typed by the user, validates it and sends it as "orderNo" through
 * OrderUploadPresenter. The answer arrives at showUploadResult or showMessage, and both dismiss
 * the loading dialog created by submitOrderNo. The button listener is attached in onCreate, after
 * super.onCreate.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.OrderUploadPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.RefundView;
import com.zenvolio.water.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UploadOrderNoActivity extends BaseActivity implements RefundView {
  private Dialog loadingDialog;

  @BindView(R.id.btn_ok)
  Button btnOk;
  @BindView(R.id.et_input_orderno)
  EditText etInputOrderNo;

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_upload_order_no;
  }

  protected OrderUploadPresenter newPresenter() {
    return new OrderUploadPresenter();
  }

  @Override
  public void showUploadResult(ApiResult result) {
    // loadingDialog is assigned only in submitOrderNo, so this callback relies on a submit having
    // run first.
    loadingDialog.dismiss();

    if (checkResult(result)) {
      ToastUtils.showToast(this, "上传订单成功!");
      handleSuccess();
    } else {
      ToastUtils.showToast(this, result.getMessage());
    }
  }

  @Override
  public void showMessage(String error) {
    loadingDialog.dismiss();
  }

  public void submitOrderNo() {
    String orderNo = etInputOrderNo.getText().toString();
    // Checks go from empty to format to length; each failure shows its own toast and sends
    // nothing.
    if (StringUtil.isEmpty(orderNo)) {
      ToastUtils.showToast(context, "淘宝订单不能为空!");
      return;
    }
    if (!StringUtil.isValidOrderNo(orderNo)) {
      ToastUtils.showToast(context, "输入正确的淘宝订单号!");
      return;
    }
    // Fewer than 16 characters is rejected even when isValidOrderNo accepts the text.
    if (orderNo.length() < 16) {
      ToastUtils.showToast(context, "淘宝订单号长度不对!");
      return;
    }
    // Shown only after every check passes, so both callbacks have a dialog to dismiss.
    loadingDialog = DialogUtils.showLoadingDialog(this);
    Map<String, Object> params = new HashMap<>();
    params.put("orderNo", orderNo);
    ((OrderUploadPresenter) presenter).uploadOrder(params);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitOrderNo();
      }
    });
  }
}
