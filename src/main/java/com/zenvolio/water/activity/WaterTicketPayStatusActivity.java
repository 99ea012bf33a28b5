/*
 * Shows the result screen of a water ticket payment. Its return button opens
 * MyWaterTicketActivity, and createPresenter() returns null because the screen has no presenter.
 */
package com.zenvolio.water.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;

public class WaterTicketPayStatusActivity extends BaseActivity {
    @OnClick(R.id.btn_return)
    public void returnHome(){
        startActivity(new Intent(this, MyWaterTicketActivity.class));
        // Finishing after the start removes this screen from the back stack, so Back from the
        // ticket screen does not return here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.waterticket_pay_status;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
