/*
 * Covers sign-in by SMS code and the way HttpManager handles the token, against the stub API. The
 * login test types in the captcha and SMS code the stub recorded for the phone. It then checks
 * that a token is cached and that a token-carrying request answers with that account's profile.
 * The other tests parse ApiResult JSON directly and inspect the headers HttpManager builds for
 * token-free and ordinary URLs.
 */
package com.zenvolio.water;

import static com.zenvolio.water.Screens.idleUntil;
import static com.zenvolio.water.Screens.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.zenvolio.water.activity.LoginCodeActivity;
import com.zenvolio.water.activity.MainActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.net.BaseHttpCallback;
import com.zenvolio.water.net.HttpManager;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(ApiTestRunner.class)
public class SignInRequestTest {
    private static final String PHONE = "13800000001";
    /**
     * Context for reading and writing the cached token.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signsInWithSmsCodeThenTokenCarryingRequestAnswers() {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        EditText mobile = login.findViewById(R.id.widget_code_mobile);
        mobile.setText(PHONE);
        // Tapping the code button shows the captcha dialog and leads the stub to issue a captcha
        // for the phone; the wait lasts until the stub has one.
        login.findViewById(R.id.widget_code_btn).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        idleUntil(() -> ApiTestRunner.api().currentCaptcha(PHONE) != null);
        ((EditText) captcha.findViewById(R.id.etContent)).setText(ApiTestRunner.api().currentCaptcha(PHONE));
        captcha.findViewById(R.id.dialog_ok).performClick();
        // Confirming the captcha leads to the SMS code request, whose code the stub keeps as
        // lastSmsCode.
        idleUntilAnswered();

        ((EditText) login.findViewById(R.id.widget_code_code)).setText(ApiTestRunner.api().lastSmsCode(PHONE));
        login.findViewById(R.id.login_code_btn).performClick();
        idleUntilAnswered();

        // A successful login stores the token under the key token and starts MainActivity.
        String token = CacheUtil.getString(app, "token");
        assertNotNull(token);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // myData now goes out with that token, and the profile returned belongs to the signed-in
        // phone.
        assertEquals(PHONE, myData().getData().getPhone());
    }

    @Test
    public void tokenCarryingRequestIsRefusedWithoutToken() {
        // No token is cached in this test, so the request comes back with the token-invalid code.
        ApiResult<UserProfile> refused = myData();
        assertTrue(refused.isTokenInvalid());
        assertFalse(refused.isSuccess());
    }

    @Test
    public void apiResultTellsSuccessTokenInvalidAndOtherCodes() {
        // Only CODE_SUCCESS counts as success, and only CODE_TOKEN_INVALID as token invalid.
        // Another code such as 1013 is neither, yet its data is still read.
        assertTrue(parse("{\"code\":" + ApiResult.CODE_SUCCESS + ",\"message\":\"ok\",\"data\":\"t\"}").isSuccess());
        ApiResult<String> expired = parse("{\"code\":" + ApiResult.CODE_TOKEN_INVALID + ",\"message\":\"登录已过期\"}");
        assertTrue(expired.isTokenInvalid());
        assertFalse(expired.isSuccess());
        ApiResult<String> unbound = parse("{\"code\":1013,\"message\":\"请绑定手机号\",\"data\":\"wx\"}");
        assertFalse(unbound.isSuccess());
        assertFalse(unbound.isTokenInvalid());
        assertEquals("wx", unbound.getData());
    }

    @Test
    public void tokenIsLeftOutOnlyForTokenFreeUrls() {
        // A token is cached, so a header set without it shows that the URL itself left the token
        // out.
        CacheUtil.putString(app, "token", "abc");
        HttpManager manager = HttpManager.getInstance();
        for (String url : new String[]{AppConfig.WX_LOGIN_URL, AppConfig.SEND_CODE_URL, AppConfig.CAROUSEL_URL,
                AppConfig.MOBILE_LOGIN_PHONE_URL}) {
            // The URL is the assertion message, naming which token-free URL got a token.
            assertFalse(url, manager.buildHeaders(url).containsKey("token"));
        }
        // An ordinary API URL carries the cached token as a header.
        assertEquals("abc", manager.buildHeaders(AppConfig.BASE_URL + "student/getMyData").get("token"));
    }

    private ApiResult<UserProfile> myData() {
        // A one-element array serves as the holder the anonymous callback writes to, since
        // captured locals must be effectively final.
        final Object[] reply = new Object[1];
        HttpManager.getInstance().request(AppConfig.BASE_URL + "student/getMyData", new HashMap<String, Object>(),
                new BaseHttpCallback() {
                    @Override
                    public void handleSuccess(String result) {
                        // The anonymous TypeToken subclass keeps the full generic type, so data is
                        // parsed as a UserProfile.
                        reply[0] = JsonUtils.fromJson(result, new TypeToken<ApiResult<UserProfile>>() {
                        });
                    }
                });
        // Idles the looper until the callback has stored the parsed reply.
        idleUntil(() -> reply[0] != null);
        @SuppressWarnings("unchecked")
        ApiResult<UserProfile> result = (ApiResult<UserProfile>) reply[0];
        return result;
    }

    private static ApiResult<String> parse(String json) {
        // Data is typed as String, which is enough for the code checks.
        return JsonUtils.fromJson(json, new TypeToken<ApiResult<String>>() {
        });
    }
}
