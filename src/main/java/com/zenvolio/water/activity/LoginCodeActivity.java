/*
 * Runs the login screen, offering either a phone number with an SMS code or WeChat authorization.
 * Sending an SMS code first takes a picture-captcha answer from a GraphicalInputDialog and then
 * calls the presenter's requestSendCode; on success CodeView starts its countdown. Both login
 * requests go through the GenericPresenter made in createPresenter, and their results come back on
 * the AccountView callbacks, each of which dismisses the shared loadingDialog before acting. A
 * successful login stores the returned data under "token" and opens MainActivity. WeChat login is
 * split: wechatLogin only launches authorization, and loginWithWechatCode must be called later
 * with the code that authorization returns.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.WaterApplication;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.GenericPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.AccountView;
import com.zenvolio.water.weight.CodeView;
import com.zenvolio.water.weight.GraphicalInputDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * <p>desc：验证码登录/p>
 * <p>desc：微信验证码登录界面</p>
 *
 */
public class LoginCodeActivity extends BaseActivity implements AccountView {
    /**
     * Created and registered in onCreate; wechatLogin dereferences it, so the WeChat button only
     * works after onCreate has run.
     */
    private IWXAPI wxApi;

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    public void showWechatLoginResult(ApiResult<String> apiResult) {
        DialogUtils.dismissDialog(loadingDialog);
        // There are three outcomes: success logs in and closes this screen, code 1013 opens
        // BindMobileActivity with the returned data passed as "wxToken", and any other failure
        // shows the server's message.
        if (apiResult.isSuccess()) {
            goToMain();
            // On success the returned data is the session token, saved under the key "token".
            CacheUtil.putString(this, "token", apiResult.getData());
            finish();
        } else if (apiResult.getCode() == 1013){
            //跳转到绑定手机号
            Intent intent = new Intent(LoginCodeActivity.this, BindMobileActivity.class);
            intent.putExtra("wxToken", apiResult.getData());
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, apiResult.getMessage());
        }
    }

    @Override
    public void showPhoneLoginResult(ApiResult<String> apiResult) {
        DialogUtils.dismissDialog(loadingDialog);
        if (apiResult.isSuccess()) {
            goToMain();
            CacheUtil.putString(this, "token", apiResult.getData());
        } else {
            ToastUtils.showToast(this, apiResult.getMessage());
        }
    }

    //发送验证码success message
    @Override
    public void showSendCodeResult(ApiResult<String> apiResult) {
        DialogUtils.dismissDialog(loadingDialog);
        if (apiResult.isSuccess()) {
            ToastUtils.showToast(this, "发送验证码成功!");
            codeView.startCountDown();
        } else {
            ToastUtils.showToast(this, apiResult.getMessage());
        }
    }

    /**
     * The error text passed in is ignored; the user always sees the same fixed message.
     */
    @Override
    public void showError(final String error) {
        DialogUtils.dismissDialog(loadingDialog);
        ToastUtils.showToast(this, "请求数据异常!");
    }
    @Override
    public int getLayoutId() {
        return R.layout.login_code;
    }

    /**
     * Holds the most recently shown loading dialog. Each request overwrites it, and every result
     * callback, including showError, dismisses it through DialogUtils.
     */
    private Dialog loadingDialog;
    protected GenericPresenter<AccountView> createLoginPresenter(){
        return new GenericPresenter<>();
    }

    @OnClick({R.id.iv_wechat, R.id.login_code_btn})
    public void onClickView(View view) {
        // Both ids are wired by LoginCodeActivity_ViewBinding with debounced listeners, so quick
        // repeated taps do not reach this method twice.
        switch (view.getId()) {
            //微信登录
            case R.id.iv_wechat:
                wechatLogin();
                break;
            //手机号登录
            case R.id.login_code_btn:
                loginWithPhone();
                break;
        }
    }

    private void wechatLogin() {
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showToast(this, "您的设备未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user-info access, and state is a fixed string carried with the
            // request. The response does not come back to this class directly; loginWithWechatCode
            // is the entry point for the resulting code.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    /**
     * Sends the WeChat auth code together with the device token; the result arrives in
     * showWechatLoginResult.
     */
    public void loginWithWechatCode(String code){

        // The dialog stays up until showWechatLoginResult or showError dismisses it.
        loadingDialog = DialogUtils.showLoading(this,"微信登录中...");

        Map<String,Object> map = new HashMap<>();
        map.put("code",code);
        // The device token is read from the application object and sent with the code.
        map.put("deviceToken", ((WaterApplication)getApplication()).getDeviceToken());
        ((GenericPresenter) presenter).requestWechatLogin(AppConfig.WX_LOGIN_URL,map);
    }

    public void loginWithPhone(){
        // Phone and code come from CodeView's two input fields as raw text.
        String phone = codeView.getMobileView().getText().toString();
        String code = codeView.getCodeView().getText().toString();

        // Checks run in this order: empty phone, then phone format through StringUtil.isMobile,
        // then empty code. The first failure shows a toast and returns before any loading dialog
        // or request is made.
        if (StringUtil.isEmpty(phone)){
            ToastUtils.showToast(this, "手机号码不能为空!");
            return;
        }
        if (!StringUtil.isMobile(phone)){
            ToastUtils.showToast(this, "手机号码格式不对!");
            return;
        }
        if (StringUtil.isEmpty(code)){
            ToastUtils.showToast(this, "验证码不能为空!");
            return;
        }

        loadingDialog = DialogUtils.showLoading(this,"登录中...");

        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("smsCode",code);
        // The device token is added only when the application is a WaterApplication; otherwise the
        // request is sent without it.
        if (getApplication() instanceof WaterApplication) {
            map.put("deviceToken", ((WaterApplication) getApplication()).getDeviceToken());
        }
        ((GenericPresenter) presenter).requestPhoneLogin(AppConfig.MOBILE_LOGIN_PHONE_URL, map);
    }

    /**
     * 跳转到主页
     */
    void goToMain() {
        // Finishing this activity after starting MainActivity removes the login screen, so Back
        // from the main screen does not return here.
        navigateTo(MainActivity.class, null);
        finish();
    }

    @BindView(R.id.codeView)
    CodeView codeView; //获取验证码

    @BindView(R.id.iv_wechat)
    ImageView iv_wechat; //微信登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        wxApi.registerApp(AppConfig.WX_APP_ID);
        // The code button opens a captcha dialog instead of sending the SMS request directly.
        codeView.setOnClickByCode(new CodeView.CodeClickListener() {
            @Override
            public void onCodeClick() {
                // Each tap builds a new dialog, so no captcha state carries over between attempts.
                final GraphicalInputDialog dialog = new GraphicalInputDialog(context, R.style.MyDialogStyle);
                dialog.getCaptchaImage().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the image reloads it with a fresh random id, so every load uses
                        // a different URL. The phone number is read from CodeView at the moment of
                        // loading.
                        dialog.loadImage(AppConfig.CAPTCHA_IMAGE_URL + "?phone=" + codeView.getTextMobile() + "&type=char&id="
                                +UUID.randomUUID().toString());
                    }
                });
                dialog.loadImage(AppConfig.CAPTCHA_IMAGE_URL + "?phone=" + codeView.getTextMobile() + "&type=char&id="
                        +UUID.randomUUID().toString());

                // The callback is set after show(), but it is still in place before any confirm
                // tap, because that tap cannot be handled until this method returns on the UI
                // thread.
                dialog.show();
                dialog.setCallback(new GraphicalInputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v, String captchaCode) {
                        // The SMS request reads the phone number again here, so it uses whatever
                        // is in the field at confirm time, which may not be the number the captcha
                        // was loaded with.
                        loadingDialog = DialogUtils.showLoading(context,"发送验证码中...");
                        Map<String,Object> map = new HashMap<>();
                        map.put("phone",codeView.getTextMobile());
                        map.put("captchaImageCode",captchaCode);
                        map.put("type",1); //type = 1; 发送登陆验证码
                        ((GenericPresenter) presenter).requestSendCode(AppConfig.SEND_CODE_URL, map);

                        // The dialog closes as soon as the request is issued; the result is
                        // handled in showSendCodeResult.
                        dialog.dismiss();
                    }
                });
            }
        });

        // The privacy text opens UrlActivity, passing a fixed page address in the "url" extra.
        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginCodeActivity.this, UrlActivity.class);
                intent.putExtra("url", "http://privacy.example/privacy.html");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started in showSendCodeResult before the activity is torn down.
        codeView.stopCountDown();
        super.onDestroy();
    }
}
