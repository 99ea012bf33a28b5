/*
 * A static success page with no presenter. It can replace its message text with one from the
 * launching Intent, and it closes on the return button.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvolio.water.R;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.view.base.BaseActivity;

/**
 * Shown by WXPayEntryActivity after a successful payment. A goods order passes the expected
 * delivery text under "message"; the return button closes this screen.
 */
public class PayStatusActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_status;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        // A missing or empty extra keeps the text defined in the layout, so callers that have no
        // message can leave it out.
        if (!StringUtil.isEmpty(message)) {
            ((TextView) findViewById(R.id.tv_message)).setText(message);
        }
        findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this screen finishes; the screens below it stay on the back stack.
                finish();
            }
        });
    }
}
