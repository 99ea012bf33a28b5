/*
 * Receives WeChat SDK callbacks for WeChat login. onCreate builds and registers the API and passes
 * the launching intent to handleIntent, which calls back into onReq or onResp. New intents and
 * activity results go through the same handler. onResp closes this screen in every case, and on
 * success it hands the auth code to the login screen if that screen is on top.
 */
package com.zenvolio.water.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenvolio.water.activity.LoginCodeActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.base.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>描述：微信回调页面</p>
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on api having been created in onCreate, and parses the result intent the same way
        // as a launch intent.
        api.handleIntent(data, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logMessage("=======================================2222==============================");
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID,
                false);
        api.registerApp(AppConfig.WX_APP_ID);

        try {
            // A false result means the SDK did not recognise the intent, so the screen closes; if
            // handleIntent throws, the trace is printed and the screen stays open.
            boolean result = api.handleIntent(getIntent(), this);
            if (!result) {
                Logger.logInfo( "参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        // Unlike onCreate, this finishes even when the SDK did not handle the intent.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.logMessage("baseReq:" + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.logMessage("baseResp:" +baseResp.errStr+","+ baseResp.openId + "," + baseResp.transaction+","+baseResp.errCode);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                finish();
                // This class is a plain Activity, so the BaseActivity returned here is always some
                // other screen.
                BaseActivity activity =ActivityManager.getInstance().getTopActivity();
                // If the top screen is not the login screen, the code is dropped and only this
                // screen closes.
                if(activity instanceof LoginCodeActivity){
                    // The cast assumes a successful response here is an auth response; any other
                    // response type arriving with ERR_OK would throw ClassCastException.
                    SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
                    Logger.logMessage(baseResp.getType()+"===");
                    ((LoginCodeActivity) activity).loginWithWechatCode(resp.code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast(this,"微信授权取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showToast(this,"微信授权被拒绝");
                finish();
                break;
            // Any other error code only closes this screen.
            default:
                finish();
                break;
        }
    }
}
