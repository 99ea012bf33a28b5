/*
 * Receives WeChat Pay results. The SDK passes responses from the launching intent or a new intent
 * to onResp. For pay responses, onResp shows a success toast, replaces the payment screen on top
 * with its matching status screen, and then closes itself.
 */
package com.zenvolio.water.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvolio.water.activity.GoodOrderPaymentActivity;
import com.zenvolio.water.activity.OrderPaymentActivity;
import com.zenvolio.water.activity.PayStatusActivity;
import com.zenvolio.water.activity.WaterTicketListActivity;
import com.zenvolio.water.activity.WaterTicketPayStatusActivity;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.logInfo("onPayFinish, errCode = " + resp.errCode);

		// Non-pay responses are ignored, and this screen stays open.
		if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				ToastUtils.showToast(this,"支付成功!");

				Activity activity =ActivityManager.getInstance().getTopActivity();
				// The three checks are independent; each matching type starts its status screen
				// and finishes the payment screen.
				if(activity instanceof OrderPaymentActivity){
					startActivity(new Intent(this, PayStatusActivity.class));
					activity.finish();
				}
				if(activity instanceof WaterTicketListActivity){
					startActivity(new Intent(this, WaterTicketPayStatusActivity.class));
					activity.finish();
				}
				if(activity instanceof GoodOrderPaymentActivity){
					// The cast holds because the check above confirms a pay response; extData
					// reaches the status screen as the "message" extra.
					PayResp payResp =(PayResp)resp;
					Intent intent=new Intent(this,PayStatusActivity.class);
					intent.putExtra("message",payResp.extData);
					startActivity(intent);
					activity.finish();
				}
			}
			// Also runs for failed and cancelled payments, which close without a toast.
			finish();

		}


	}
}
