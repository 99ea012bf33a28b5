/*
 * Binds a phone number to the account named by the "wxToken" intent extra. Getting an SMS code
 * takes two steps: tapping the code control opens a picture-captcha dialog, and confirming it
 * sends the phone, the captcha answer and type 1 to the presenter. The CodeView countdown starts
 * only when that request succeeds. The bind button checks the phone and code locally, then sends
 * wxToken, phone and smsCode. Both requests store their loading dialog in loadingDialog, and each
 * result callback and showMessage dismiss it.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.LoginPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.LoginView;
import com.zenvolio.water.weight.CodeView;
import com.zenvolio.water.weight.GraphicalInputDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 绑定手机号
 */
public class BindMobileActivity extends BaseActivity implements LoginView {

    @BindView(R.id.codeView)
    CodeView codeView;

    /**
     * Holds the loading dialog of the most recent request. Each new request overwrites it, so the
     * callbacks dismiss only the latest one.
     */
    private Dialog loadingDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showBindResult(ApiResult<String> token) {
        DialogUtils.dismissDialog(loadingDialog);
        // A success toasts and finishes with a result. An invalid token is handed to
        // onTokenInvalid, and any other failure shows the server's message.
        if (token.isSuccess()) {
            ToastUtils.showToast(this, "绑定成功!");
            finishWithResult();
        } else {
            if (token.isTokenInvalid()) {
                onTokenInvalid();
            } else {
                ToastUtils.showToast(this, token.getMessage());
            }
        }
    }

    @Override
    public void showMessage(String error) {
        DialogUtils.dismissDialog(loadingDialog);
        // The error text is ignored, and a fixed request-failure toast is shown instead.
        ToastUtils.showToast(this, "请求数据异常!");
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_mobile;
    }

    @Override
    public void showSendCodeResult(ApiResult<String> result) {
        DialogUtils.dismissDialog(loadingDialog);
        if (result.isSuccess()) {
            ToastUtils.showToast(this,"发送验证码成功!");
            // The countdown begins only after the server confirms the code was sent, so a failed
            // send leaves the control free to tap again.
            codeView.startCountDown();
        } else {
            if (result.isTokenInvalid()) {
                onTokenInvalid();
            } else {
                ToastUtils.showToast(this,result.getMessage());
            }
        }
    }


    @OnClick(R.id.btn)
    public void bindMobile() {
        String mobile = codeView.getMobileView().getText().toString();
        String code = codeView.getCodeView().getText().toString();
        // The checks run in order: empty phone, phone format, then empty code. The first failure
        // toasts and returns before any loading dialog or request is created.
        if (StringUtil.isEmpty(mobile)) {
            ToastUtils.showToast(this,"手机号码不能为空!");
            return;
        }
        if (!StringUtil.isMobile(mobile)) {
            ToastUtils.showToast(this,"手机号码格式不对!");
            return;
        }
        if (StringUtil.isEmpty(code)) {
            ToastUtils.showToast(this,"验证码不能为空!");
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        // getStringExtra returns null when the extra is missing, and that null is put into the map
        // unchanged.
        map.put("wxToken", getIntent().getStringExtra("wxToken"));
        map.put("phone", mobile);
        map.put("smsCode", code);
        ((LoginPresenter) presenter).bindMobile(map);
    }


    protected LoginPresenter newPresenter() {
        return new LoginPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeView.setOnClickByCode(new CodeView.CodeClickListener() {
            @Override
            public void onCodeClick() {
                // Opens a new captcha dialog on every tap of the code control.
                final GraphicalInputDialog dialog = new GraphicalInputDialog(context, R.style.MyDialogStyle);
                dialog.getCaptchaImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image reloads it with a fresh random id, so each URL
                        // differs. The phone number is read from the CodeView at the moment of the
                        // tap.
                        dialog.loadImage(AppConfig.CAPTCHA_IMAGE_URL + "?phone=" + codeView.getTextMobile() + "&type=char&id=" + UUID.randomUUID().toString());
                    }
                });

                // 获取验证码图片
                dialog.loadImage(AppConfig.CAPTCHA_IMAGE_URL + "?phone=" + codeView.getTextMobile() + "&type=char&id=" + UUID.randomUUID().toString());
                dialog.show();

                // The listener is attached after show(). On confirm it shows a loading dialog,
                // sends the code request and closes the captcha dialog, and showSendCodeResult
                // later dismisses the loading dialog.
                dialog.setCallback(new GraphicalInputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v, String code) {
                        loadingDialog = DialogUtils.showLoading(context, "发送验证码中...");
                        Map<String, Object> param = new HashMap<>();
                        param.put("phone", codeView.getTextMobile());
                        param.put("captchaImageCode", code);
                        param.put("type", 1);
                        ((LoginPresenter) presenter).sendCode(AppConfig.SEND_CODE_URL, param);
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
