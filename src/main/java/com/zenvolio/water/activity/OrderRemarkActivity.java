/*
 * Collects free-text order remarks and hands them back to the caller as an Activity result. It has
 * no presenter, so BaseActivity skips attach and detach.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zenvolio.water.R;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;

/**
 * Lets the user type order remarks. The ok button returns them to GoodOrderPaymentActivity under
 * "orderRemarks"; leaving by back returns nothing.
 */
public class OrderRemarkActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_remark;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so that the anonymous click listener can read it.
        final EditText etRemark = findViewById(R.id.et_remark);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is sent untrimmed and may be empty; only the ok button sets RESULT_OK.
                intent.putExtra("orderRemarks", etRemark.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
