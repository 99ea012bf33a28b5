/*
 * Shop page that loads one store's details and shows them in a header plus three tabs. onCreate
 * sends the store id from the intent to StoreDescPresenter. The reply arrives in showStoreInfo,
 * which keeps the StoreInfo in businessInfo, fills the header views and only then calls setupTabs.
 * Tabs are fragments created on first selection, each given businessInfo in its arguments, and
 * cached in fragments so later switches just hide and show them. The search button opens
 * GoodSearchActivity only after businessInfo has loaded.
 */
package com.zenvolio.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.presenter.StoreDescPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.frament.BusinessInfoFrament;
import com.zenvolio.water.frament.EvaluateListFrament;
import com.zenvolio.water.frament.ShopGoodFrament;
import com.zenvolio.water.view.UserInfoView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.RoundImageView;

import java.util.HashMap;
import java.util.Map;

public class ShopActivity extends BaseActivity implements UserInfoView {


    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_business_sendTime)
    TextView tvBusinessSendTime;
    @BindView(R.id.tv_business_head)
    RoundImageView tvBusinessHead;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_notice)
    TextView tvNotice;



    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * Set from the load result; while it is null, toSearch does nothing.
     */
    StoreInfo businessInfo;


    /**
     * Maps a radio button id to a new fragment carrying businessInfo under the "businessInfo" key;
     * any other id returns null. The info is captured at creation, so a fragment keeps the
     * StoreInfo it was first built with.
     */
    private Fragment createFragment(int i) {
        Bundle bundle = null;
        Fragment f = null;
        switch (i) {
            case R.id.rb_price:
                f = new BusinessInfoFrament();
                bundle = new Bundle();
                bundle.putSerializable("businessInfo", businessInfo);
                f.setArguments(bundle);
                break;
            case R.id.rb_rate:
                f = new EvaluateListFrament();
                bundle = new Bundle();
                bundle.putSerializable("businessInfo", businessInfo);
                f.setArguments(bundle);

                break;
            case R.id.rb_total_sales:
                bundle = new Bundle();
                f = new ShopGoodFrament();
                bundle.putSerializable("businessInfo", businessInfo);
                f.setArguments(bundle);

                break;
        }
        return f;
    }

    /**
     * Keyed by radio button id; holds each tab fragment once it has been created.
     */
    private Map<Integer, Fragment> fragments = new HashMap<>();

    /**
     * Builds one transaction that hides every cached fragment, adds the requested one if it is
     * new, then shows it. Example: the first selection of rb_rate creates and adds an
     * EvaluateListFrament. Returning to it later only hides the others and shows the cached one.
     */
    private void showFragment(int d) {
        Fragment fragment = fragments.get(d);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Integer i : fragments.keySet()) {
            fragmentTransaction.hide(fragments.get(i));
        }

        if (fragment == null) {
            fragment = createFragment(d);
            fragments.put(d, fragment);
            fragmentTransaction.add(R.id.mian_tab_content, fragment, null);

        }
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    /**
     * 页面初始化
     */
    public void setupTabs() {
        if (rg != null) {
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    showFragment(i);
                }
            });
            // Checking the default button fires the listener, so the sales tab fragment is created
            // here. This is why setupTabs must run after businessInfo is set.
            rg.check(R.id.rb_total_sales);
        }
    }

    @Override
    public void showStoreInfo(ApiResult<StoreInfo> result) {
        if (checkResult(result)) {
            businessInfo = result.getData();
            // A successful result with no data stops here, leaving the tabs and header unfilled.
            if (businessInfo == null) {
                return;
            }
            setupTabs();
            tvBusinessName.setText(businessInfo.name);
            // With sendTime 30 this shows "配送约30分钟".
            tvBusinessSendTime.setText("配送约" +businessInfo.sendTime + "分钟");
            if (!StringUtil.isEmpty(businessInfo.notice)) {
                // The notice line is set only when the notice is non-empty; otherwise the view
                // keeps whatever text it already has.
                tvNotice.setText("公告:" + businessInfo.notice);
            }
            Glide.with(this).load(businessInfo.logoImg).into(tvBusinessHead);
        }
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.shop;
    }

    protected StoreDescPresenter newPresenter() {
        return new StoreDescPresenter<>();
    }

    @OnClick(R.id.head_iv_back)
    public void onBack() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Map<String,Object> params =new HashMap<>();
        // A missing storeId is sent as -1.
        params.put("id",getIntent().getIntExtra("storeId",-1));
        ((StoreDescPresenter) presenter).loadStoreDesc(AppConfig.BASE_URL + "getStoreDescByType", params);


    }

    @OnClick(R.id.tv_search)
    public void toSearch(View view) {
        // Tapping search before the store has loaded does nothing.
        if (this.businessInfo != null) {
            Intent intent = new Intent(this, GoodSearchActivity.class);
            intent.putExtra("b", this.businessInfo);
            this.startActivity(intent);
        }
    }
}
