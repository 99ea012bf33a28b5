/*
 * Shows the about screen: the version label is filled from VersionUtils with a fixed prefix, and
 * tapping the privacy text opens UrlActivity on a fixed privacy page.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zenvolio.water.R;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.VersionUtils;
import com.zenvolio.water.view.base.BaseActivity;

public class AboutAcitivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Static screen that talks to no server, so it has no presenter.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String versionName = VersionUtils.getVersionName(this);

        ((TextView) findViewById(R.id.tv_version_no)).setText("版本号 " + versionName);

        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutAcitivity.this, UrlActivity.class);
                // The page address travels under the extra key "url".
                intent.putExtra("url", "http://company.example/privacy.html");
                startActivity(intent);
            }
        });
    }
}
