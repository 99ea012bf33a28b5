/*
 * Robolectric tests for LoginCodeActivity and the flows around it: the image captcha that guards
 * the SMS code request, local phone checks, wrong codes, WeChat sign-in for bound and unbound
 * users, and the sign-out caused by a token-invalid reply. openCaptcha, confirm and typeAndLogin
 * drive the form. wechatReplies stands in for the WeChat app by delivering a SendAuth reply to
 * WXEntryActivity, which then asks the stub server to sign in. Assertions read toasts, the cached
 * token and the next started intent after idleUntilAnswered has let the stub's replies arrive.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntil;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvolio.water.activity.BindMobileActivity;
import com.zenvolio.water.activity.DormitoryRecordActivity;
import com.zenvolio.water.activity.LoginCodeActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in jobs besides the phone + SMS success path (SignInRequestTest). Each test uses its own phone. */
@RunWith(ApiTestRunner.class)
public class AccountSignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void smsCodeNeedsTheImageCaptchaAndThenCountsDown() {
        String phone = "13800000004";
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        Dialog captcha = openCaptcha(login, phone);
        // Captured before the refresh so the wait below can tell that the stub issued a new
        // captcha.
        String first = ApiTestRunner.api().currentCaptcha(phone);
        captcha.findViewById(R.id.ivGraphical).performClick();
        // Tapping the image requests a new one. The stub's current captcha only changes once that
        // request has been served.
        idleUntil(() -> !first.equals(ApiTestRunner.api().currentCaptcha(phone)));
        // Confirming with an empty text box is refused locally, and the dialog stays open.
        captcha.findViewById(R.id.dialog_ok).performClick();
        assertEquals("请先输入图形验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(captcha.isShowing());

        // Must use the current value, because the refresh replaced the first captcha.
        confirm(captcha, ApiTestRunner.api().currentCaptcha(phone));
        assertEquals("发送验证码成功!", ShadowToast.getTextOfLatestToast());
        assertNotNull(ApiTestRunner.api().lastSmsCode(phone));
        TextView codeButton = login.findViewById(R.id.widget_code_btn);
        assertFalse(codeButton.isEnabled());
        // After a code is sent, the button is disabled and shows a number of seconds followed by
        // s, which \d+s matches. The actual text is used as the failure message.
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().matches("\\d+s"));
    }

    @Test
    public void phoneSignInRefusesAWrongCodeAndAnInvalidPhone() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // A well-formed phone with a code the stub never sent: the server refuses it, the screen
        // stays open and no token is cached.
        typeAndLogin(login, "13800000003", "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(CacheUtil.getString(app, "token"));

        // Cleared so the null check below only sees dialogs opened by the second attempt.
        ShadowDialog.reset();
        // Ten digits beginning with 2 fail the local format check, so no loading dialog appears
        // and no request is sent.
        typeAndLogin(login, "2380000000", "123456");
        assertEquals("手机号码格式不对!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no loading dialog: no request
    }

    @Test
    public void codeButtonChecksThePhoneAndServerChecksTheCaptcha() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.widget_code_mobile)).setText("1380000");
        // Seven digits are rejected before any captcha dialog opens.
        login.findViewById(R.id.widget_code_btn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        String phone = "13800000002";
        // The stub checks the captcha text. With a wrong one, no SMS code is recorded and the
        // button stays enabled, so no countdown started.
        confirm(openCaptcha(login, phone), "wrong");
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(ApiTestRunner.api().lastSmsCode(phone));
        assertTrue(login.findViewById(R.id.widget_code_btn).isEnabled());
    }

    @Test
    public void wechatSignInOfABoundUserOpensMain() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // Robolectric has no WeChat app installed, so the tap only shows a toast.
        login.findViewById(R.id.iv_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WXEntryActivity finishes as soon as it has handled the reply. The sign-in request it
        // sends is answered by the following idle.
        assertTrue(wechatReplies("wx-u1", BaseResp.ErrCode.ERR_OK).isFinishing());
        idleUntilAnswered();
        // For the bound user behind wx-u1, MainActivity opens, the sign-in screen finishes and a
        // token is cached.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(CacheUtil.getString(app, "token"));
    }

    @Test
    public void unboundWechatUserBindsAPhoneAndThenSignsInWithWechat() {
        String phone = "13900000009";
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        wechatReplies("wx-new", BaseResp.ErrCode.ERR_OK);
        idleUntilAnswered();
        Intent bindIntent = shadowOf(login).getNextStartedActivity(); // reply 1013
        assertEquals(BindMobileActivity.class.getName(), bindIntent.getComponent().getClassName());
        // The bind screen receives a wxToken extra. No sign-in has happened yet: the screen stays
        // open and no token is cached.
        assertNotNull(bindIntent.getStringExtra("wxToken"));
        assertFalse(login.isFinishing());
        assertNull(CacheUtil.getString(app, "token"));

        ActivityController<BindMobileActivity> controller = Robolectric.buildActivity(BindMobileActivity.class, bindIntent).setup();
        BindMobileActivity bind = controller.get();
        // Binding reuses the captcha and SMS flow. The correct captcha makes the stub send a code,
        // which is then typed into the code field.
        confirm(openCaptcha(bind, phone), ApiTestRunner.api().currentCaptcha(phone));
        ((EditText) bind.findViewById(R.id.widget_code_code)).setText(ApiTestRunner.api().lastSmsCode(phone));
        bind.findViewById(R.id.btn).performClick();
        idleUntilAnswered();
        assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        controller.destroy(); // as the system does after finish(): sign-in is on top again

        // After binding, the same WeChat code signs in directly.
        wechatReplies("wx-new", BaseResp.ErrCode.ERR_OK);
        idleUntilAnswered();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(CacheUtil.getString(app, "token"));
    }

    @Test
    public void cancelledOrDeniedWechatAuthOnlyToasts() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // Cancel and denial each finish WXEntryActivity with their own toast and send no sign-in
        // request. After idling, therefore, nothing has been started from the sign-in screen.
        assertTrue(wechatReplies("wx-u1", BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("微信授权取消", ShadowToast.getTextOfLatestToast());
        assertTrue(wechatReplies("wx-u1", BaseResp.ErrCode.ERR_AUTH_DENIED).isFinishing());
        assertEquals("微信授权被拒绝", ShadowToast.getTextOfLatestToast());
        idleUntilAnswered();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void tokenInvalidReplySendsTheUserToSignIn() {
        // A cached token that the stub does not accept.
        CacheUtil.putString(app, "token", "expired-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mian_tab_me)).setChecked(true);
        idleUntilAnswered();
        RecyclerView grid = main.findViewById(R.id.item_recyclerView);
        // Grid position 1 starts DormitoryRecordActivity. It is built by hand from the recorded
        // intent, because Robolectric does not launch it.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(DormitoryRecordActivity.class, records).setup().get();
        idleUntilAnswered();
        // The invalid-token reply ends the session. LoginCodeActivity starts, every tracked
        // activity finishes including the MainActivity behind, and the token is removed.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing() && main.isFinishing());
        assertNull(ActivityManager.getInstance().getTopActivity());
        assertNull(CacheUtil.getString(app, "token"));
    }

    /** Types the phone and taps "get code"; returns the captcha dialog once its image was served. */
    private static Dialog openCaptcha(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.widget_code_mobile)).setText(phone);
        screen.findViewById(R.id.widget_code_btn).performClick();
        // The captcha image is fetched after the dialog opens. A non-null current captcha shows
        // the stub has served it, so the dialog is ready.
        idleUntil(() -> ApiTestRunner.api().currentCaptcha(phone) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types the captcha text, confirms, and waits for the server's verdict so callers can read the
     * resulting toast.
     */
    private static void confirm(Dialog captcha, String text) {
        ((EditText) captcha.findViewById(R.id.etContent)).setText(text);
        captcha.findViewById(R.id.dialog_ok).performClick();
        idleUntilAnswered();
    }

    /**
     * Fills in phone and code and submits. Idling lets any request that was sent be answered
     * before the caller asserts.
     */
    private static void typeAndLogin(LoginCodeActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.widget_code_mobile)).setText(phone);
        ((EditText) login.findViewById(R.id.widget_code_code)).setText(code);
        login.findViewById(R.id.login_code_btn).performClick();
        idleUntilAnswered();
    }

    /** Plays WeChat: sends its SendAuth reply to the app's WXEntryActivity the way WeChat's SDK does. */
    private WXEntryActivity wechatReplies(String code, int errCode) {
        // The reply carries code as the authorization code. errCode chooses which branch
        // WXEntryActivity takes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response travels as bundle extras, which is the form WXEntryActivity's SDK handler
        // parses.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an activity in targetPkgName. Robolectric only records that intent, so it is
        // fetched and built by hand.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }
}
