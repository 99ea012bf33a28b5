/*
 * Collects a feedback text and a mobile number, checks them, and sends them through
 * FeedbackPresenter. The OK button calls submit, which validates, opens a loading dialog and sends
 * the mobile, the content and a source value of 1. showFeedbackResult closes the dialog and, on
 * success, toasts and finishes.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.FeedbackPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.UpdateView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements UpdateView {

    @BindView(R.id.et_input_mobile)
    EditText eInputMobile;
    @BindView(R.id.et_input_desc)
    EditText etInputDesc;
    private Dialog progressDialog;


    private void submit() {
        // Checks run in order: description, then empty mobile, then mobile format. The first
        // failing check shows its toast and stops the submit.
        String mobile = eInputMobile.getText().toString();
        String desc = etInputDesc.getText().toString();

        if (StringUtil.isEmpty(desc)) {
            ToastUtils.showToast(this, "反馈内容不能为空!");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            ToastUtils.showToast(this, "手机号码不能为空!");
            return;
        }
        if (!StringUtil.isMobile(mobile)) {
            ToastUtils.showToast(this, "手机号码格式不对!");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The dialog exists only once validation has passed. showFeedbackResult relies on it having been
        // created here.
        progressDialog = DialogUtils.showLoadingDialog(this);
        map.put("mobile", mobile);
        map.put("content", desc);
        map.put("source", 1);
        ((FeedbackPresenter) presenter).requestFeedback(map);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback;
    }

    /**
     * Must return a FeedbackPresenter, because submit casts presenter to that type.
     */
    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OK button is looked up directly rather than bound as a field, and its only action is
        // submit.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void showFeedbackResult(ApiResult result) {
        progressDialog.dismiss();
        // The dialog is dismissed either way; when checkResult rejects the result, the screen
        // stays open with the typed text.
        if (checkResult(result)) {
            ToastUtils.showToast(this, "提交成功!");
            finish();
        }
    }

    @Override
    public void showError(String msg) {

    }

}
