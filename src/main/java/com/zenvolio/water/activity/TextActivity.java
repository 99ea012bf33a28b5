/*
 * Shows one announcement as a titled page of text, read entirely from the launching intent, with
 * no presenter.
 */
package com.zenvolio.water.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvolio.water.R;
import com.zenvolio.water.model.Announcement;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.HeaderView;

public class TextActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.text;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a serialized Announcement under "item"; its title goes to the
        // header and its desc to the body text.
        Announcement item = (Announcement) this.getIntent().getSerializableExtra("item");
        headerView.setTitleText(item.title);
        tvText.setText(item.desc);
    }
}
