/*
 * Hosts the bottom tab bar and swaps four fragments in one container, creating each fragment when
 * its tab is first chosen and hiding the others. On every resume it reads the clipboard. Text
 * longer than 25 characters that StringUtil.isFilteredText does not reject is sent as a
 * one-product search, and a non-empty result clears the clipboard and opens a coupon dialog for
 * the first product. onCreate also asks the TokenPresenter to refresh the token. Back must be
 * pressed twice within two seconds to exit.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolio.water.R;
import com.zenvolio.water.model.TaobaoProduct;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.TokenPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.frament.DiscountCouponFrament;
import com.zenvolio.water.frament.IndexFrament;
import com.zenvolio.water.frament.MeFrament;
import com.zenvolio.water.frament.OrderFrament;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.view.FavoriteView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends BaseActivity implements FavoriteView {

    /**
     * Keyed by radio-button id. Each fragment is created once in switchTab and reused on later
     * selections.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    private Dialog couponDialog; // 优惠券
    /**
     * The clipboard text last sent as a query; the dialog's search button passes it to
     * DiscountCouponActivity as "searchText".
     */
    private String searchKeyword;
    @BindView(R.id.mian_tab_gadio_group)
    RadioGroup rgTab; // 底部功能栏RadioGroup

    @Override
    protected BasePresenter createPresenter() {
        return createMainPresenter();
    }

    @Override
    public void showProducts(ApiResult<List<TaobaoProduct>> apiResult) {
        if(checkResult(apiResult)) {
            if (apiResult.getData().size() > 0) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Replacing the clip with empty text means the next onResume finds a length of 0,
                // which is not over 25, so the same text is not searched again.
                ClipData clipData = ClipData.newPlainText("", "");
                cm.setPrimaryClip(clipData);

                showCouponDialog(apiResult.getData().get(0));
            }
        }
    }

    /**
     * Failed lookups are silently ignored; no dialog or toast appears.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.main;
    }

    /**
     * The cast relies on the index fragment already existing; setupTabs creates it during onCreate
     * by checking the index tab.
     */
    public void refreshIndex(){
        ((IndexFrament)fragmentMap.get(R.id.mian_tab_index)).refresh();
    }

    protected TokenPresenter createMainPresenter(){
        return new TokenPresenter<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupTabs runs first because checking the default tab fires the listener, which creates
        // and shows the index fragment.
        setupTabs();
        ((TokenPresenter) presenter).requestRefreshToken();
    }

    /**
     * 优惠券信息dialog
     */
    private void showCouponDialog(final TaobaoProduct tp){
        // A dialog still open from an earlier lookup is closed before the field names the new one.
        if (couponDialog != null) couponDialog.dismiss();
        // A new dialog is built for every product, and its views are filled in from tp below.
        couponDialog = new Dialog(this, R.style.MyDialogStyle);
        couponDialog.setContentView(R.layout.dialog_tbk_good);
        ImageView iv_coupon = couponDialog.findViewById(R.id.iv_coupon);
        Glide.with(context).load(tp.pict_url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_img).fallback(R.mipmap.default_img).into(iv_coupon);
        TextView tv_coupon_name = couponDialog.findViewById(R.id.tv_coupon_name);
        tv_coupon_name.setText(tp.title);
        TextView tv_from = couponDialog.findViewById(R.id.tv_from);
        // A user_type of 0 selects the first label; any other value selects the second.
        tv_from.setText(tp.user_type == 0 ? "淘宝" : "天猫");

        TextView tv_post_coupon_price = couponDialog.findViewById(R.id.tv_post_coupon_price);
        TextView tv_rebate = couponDialog.findViewById(R.id.tv_rebate);
        TextView tv_old_price = couponDialog.findViewById(R.id.tv_old_price);
        tv_old_price.setText("原价：￥" + tp.reserve_price);
        // Missing prices are defaulted to zero so the subtractions below cannot hit null. For
        // example, zk_final_price 29.90 with coupon_amount 5 shows "￥24.9" after doubleValue.
        if(tp.zk_final_price == null){
            tp.zk_final_price = new BigDecimal(0);
        }
        if(tp.coupon_amount == null){
            tp.coupon_amount = new BigDecimal(0);
        }
        if(tp.presale_deposit == null){
            tp.presale_deposit = new BigDecimal(0);
        }

        if(tp.coupon_amount != null){
            BigDecimal amount = tp.zk_final_price.subtract(tp.coupon_amount);
            // The rebate line shows commission_rate exactly as received.
            tv_rebate.setText("预返￥" + tp.commission_rate);
            if(tp.zk_final_price != null){
                // This replaces the reserve_price text set above. setScale(2) without a rounding
                // mode needs at most two decimal places, otherwise it throws ArithmeticException;
                // for example, 29.9 becomes 29.90.
                tv_old_price.setText("原价：￥"+ tp.zk_final_price.setScale(2));
            }
            tv_rebate.setVisibility(View.VISIBLE);
            tv_post_coupon_price.setText("￥"+tp.zk_final_price.subtract(tp.coupon_amount).doubleValue());
        } else {
            TextView tv_hint = couponDialog.findViewById(R.id.tv_hint);
            tv_hint.setText("到手价");
            if(tp.presale_deposit != null){
                tv_post_coupon_price.setText("￥"+tp.zk_final_price.subtract(tp.presale_deposit).doubleValue());
            } else {
                tv_post_coupon_price.setText("￥"+tp.zk_final_price.doubleValue());
            }

            if(tp.commission_rate != null){
                tv_rebate.setText("预返￥"+tp.commission_rate);
            } else {
                if(StringUtil.isEmpty(tp.ysyl_tlj_face)) {
                    tv_rebate.setText("预返￥0.10");
                } else {
                    tv_rebate.setText("预返￥"+tp.commission_rate);
                }
            }
        }

        TextView tv_sold_num = couponDialog.findViewById(R.id.tv_sold_num);
        // volume is shown as its plain string form.
        tv_sold_num.setText(tp.volume+"");

        couponDialog.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.dismiss();
            }
        });

        couponDialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开淘宝app
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String itemUrl;

                    // The link is chosen in this order: coupon_share_url, then ysyl_click_url,
                    // then url. It is prefixed with the "taobao:" scheme so that an installed app
                    // can handle it; if none can, the catch below shows a toast.
                    if (StringUtil.isEmpty(tp.coupon_share_url)) {
                        if (StringUtil.isEmpty(tp.ysyl_click_url)) {
                            itemUrl = "taobao:" + tp.url;
                        } else {
                            itemUrl = "taobao:" + tp.ysyl_click_url;
                        }
                    } else {
                        itemUrl = "taobao:" + tp.coupon_share_url;
                    }

                    Uri content_url = Uri.parse(itemUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, "请先确认是否已经安装淘宝");
                }
            }
        });

        couponDialog.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DiscountCouponActivity.class);
                intent.putExtra("searchText", searchKeyword);
                startActivity(intent);
            }
        });

        // The dialog is shown only if it is not already visible.
        if(couponDialog != null && !couponDialog.isShowing()){
            couponDialog.show();
        }

    }

    /**
     * Time of the last Back press that showed the exit hint; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 gives 10000 − 0 > 2000, so the hint is shown and the
            // time recorded. A second press at t=11500 gives 1500, so the activity finishes and
            // System.exit(0) ends the process. A press at t=13000 would instead give 3000 and show
            // the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Back key-down is always consumed here, so the default Back handling never runs for
            // this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void switchTab(int resId){
        Fragment fragment = fragmentMap.get(resId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every added fragment is hidden, including the target, which is shown again below.
        Set<Integer> keys = fragmentMap.keySet();
        for(Integer i : keys) {
            ft.hide(fragmentMap.get(i));//隐藏已添加的fragment
        }
        // A new tab's fragment is created and added. An existing OrderFrament reloads its orders
        // each time its tab is reselected.
        if (fragment == null) {
            //自行判断是哪一个界面
            //判断依据是按钮的id
            fragment = createFragment(resId);
            fragmentMap.put(resId, fragment);
            ft.add(R.id.mian_tab_content, fragment, null);
        } else if(fragment instanceof OrderFrament) {
            ((OrderFrament) fragment).refreshOrders();
        }
        // 显示需要显示的fragment
        ft.show(fragment);
        // 提交事务
        ft.commit();
    }

    /**
     * Maps the four tab ids to new fragments; any other id yields null.
     */
    private Fragment createFragment(int res){
        BaseFragment fragment = null;
        switch (res){
            case R.id.mian_tab_me:
                fragment = new MeFrament();
                break;
            case R.id.mian_tab_index:
                fragment = new IndexFrament();
                break;
            case R.id.mian_tab_gouwu:
                fragment = new DiscountCouponFrament();
                break;
            case R.id.mian_tab_order:
                fragment = new OrderFrament();
                break;
        }
        return fragment;
    }

    private void checkClipboard(){
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // The clipboard may be empty, have no items, or hold non-text data; each case returns
        // without searching.
        if(null == clipData) return;
        if(clipData.getItemCount() == 0) return;

        ClipData.Item item = clipData.getItemAt(0);
        if(item.getText() == null) return;
        String text =  item.getText().toString();
        // Only text longer than 25 characters is considered. Text that StringUtil.isFilteredText
        // matches is skipped.
        if(text.length() > 25) {
            if(StringUtil.isFilteredText(text)) return;

            Map<String,Object> params = new HashMap<>();
            // Requests page 1 with a page size of 1, so at most one product comes back to
            // showProducts.
            params.put("curPage", 1);
            params.put("pageSize", 1);
            params.put("q", text);
            this.searchKeyword = text;
            params.put("descType", 1);
            ((TokenPresenter) presenter).requestOptimusList(params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after leaving the coupon target or
        // another app.
        checkClipboard();
        Logger.logMessage("===================================================================================");
    }

    private void setupTabs(){
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switchTab(id);
            }
        });

        // 初始化默认tab
        rgTab.check(R.id.mian_tab_index);
    }
}
