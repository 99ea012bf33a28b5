/*
 * An Android screen that searches one store's products by keyword and lets the user build a cart
 * from the results. The store arrives as the serialized intent extra "b". The cart list
 * selectedGoods is read from CacheUtil under the store id plus "_shopGoodList" and written back by
 * each refreshCart call. Search requests go through the presenter with the current page, and
 * showGoods either replaces or appends the results, copying cart quantities onto rows with the
 * same id. Both adapters share selectedGoods and the result list, and each button that changes a
 * quantity ends in refreshCart, which recomputes the totals, the badge and the checkout button.
 */
package com.zenvolio.water.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.presenter.SearchGoodPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.BezierEvaluator;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.KeyboardUtil;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.AddressListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodSearchActivity extends BaseActivity implements AddressListView {


    /**
     * The view fields below are assigned by GoodSearchActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.tv_shopcard_num)
    TextView tvShopcardNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.tv_sumprice)
    TextView tvSumPrice;
    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;
    @BindView(R.id.ll_select_goodlist)
    LinearLayout llSelectGoodList;
    @BindView(R.id.ll_loadlayout) LinearLayout llLoadLayout;
    @BindView(R.id.ll_nodatalayout) LinearLayout llNodataLayout;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.ll_boxCost) LinearLayout llBoxCost;
    @BindView(R.id.tv_boxCost)
    TextView tvBoxCost;
    @BindView(R.id.select_gooodRecyclerView) RecyclerView selectGoodRecyclerView;
    @BindView(R.id.item_iv_add_shopcard)
    public ImageView ivAddShopcard;//购物按钮
    @BindView(R.id.ll_to_order) LinearLayout llToOrder;
    @BindView(R.id.btn_buy) Button btnBuy;
    @BindView(R.id.tv_close_message) TextView tvCloseMessage;
    @BindView(R.id.ll_bottom_view) LinearLayout llBottomView;

    /**
     * Holds the search results; the cart list's plus and minus buttons also write quantities into
     * its rows.
     */
    private ShopGoodAdapter shopGoodAdapter;
    /**
     * Result page to request. Every search trigger resets it to 1, and load-more raises it by one.
     */
    private int page = 1;
    SelectGoodAdapter selectGoodAdapter;
    /**
     * The cart. Entries may be the very objects shown as result rows, added by the plus button, or
     * separate objects deserialized from the cache, which is why the buttons match entries by id
     * and then also compare references.
     */
    private List<WaterProductItem> selectedGoods = new ArrayList<WaterProductItem>();
    /**
     * Set in onCreate from the intent. Its id keys the search and the cache, its costs feed the
     * totals, and closeStatus decides the closed-store layout.
     */
    StoreInfo shopInfo;
    /**
     * Goods-only total from the last refreshCart, without delivery or box cost; it is what gets
     * compared with the minimum order.
     */
    private BigDecimal totalPrice;

    /**
     * Callers set page first; the loading layout stays up until showGoods hides it.
     */
    private void requestGoods(){
        llLoadLayout.setVisibility(View.VISIBLE);
        ((SearchGoodPresenter) presenter).searchGoods(shopInfo.id,etSearch.getText().toString(),page);//请求商家商品菜单列表
    }

    /**
     * Pull-to-refresh is turned off here, so refreshLayout only offers load-more.
     */
    private void initSelectList() {
        selectGoodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableRefresh(false);//禁用刷新功能
        selectGoodAdapter = new SelectGoodAdapter();
        selectGoodRecyclerView.setAdapter(selectGoodAdapter);
    }

    /**
     * requestGoods casts presenter to SearchGoodPresenter, so an override of newPresenter must
     * return that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Receives one page of search results. The loader is hidden and the load-more spinner stopped
     * before the result is checked, so a failed result still clears both.
     */
    @Override
    public void showGoods(ApiResult<List<WaterProductItem>> apiResult) {
        llLoadLayout.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        if (checkResult(apiResult)){
            // A page of fewer than 20 items turns load-more off; a full page of 20 turns it on
            // again, so a later search can load its next page.
            if(apiResult.getData().size()<20){
                refreshLayout.setEnableLoadMore(false);//加载完数据设置为不能加载
            }else{
                refreshLayout.setEnableLoadMore(true);
            }
            if(apiResult.getData().size()>0){
                llNodataLayout.setVisibility(View.GONE);
                // Gives each new row the count of the cart entry with the same id, e.g. cart id 7
                // with num 3 makes row id 7 show 3 and its minus button.
                for(WaterProductItem g:apiResult.getData()){
                    for(WaterProductItem g2:selectedGoods){
                        if(g.id==g2.id){
                            g.num = g2.num;
                        }

                    }
                }
                // Page 1 replaces the shown results; a following page goes below them.
                if(page==1){
                    shopGoodAdapter.replaceData(apiResult.getData());
                }else{
                    shopGoodAdapter.getData().addAll(apiResult.getData());
                }
                shopGoodAdapter.notifyDataSetChanged();
            }else if(page==1){
                llNodataLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Any message passed here is dropped.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.good_search;
    }

    protected SearchGoodPresenter newPresenter() {
        return new SearchGoodPresenter();
    }


    /**
     * Rows of the cart panel. Each button changes the cart entry, copies the new count into the
     * result row with the same id, and ends in refreshCart, which rebinds this list.
     */
    public class SelectGoodAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WaterProductItem, com.chad.library.adapter.base.BaseViewHolder> {
        public SelectGoodAdapter() {
            super(R.layout.item_shop_select_good);
        }
        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, WaterProductItem good) {
            helper.setText(R.id.item_tv_name, good.brand);
            // Line price is unitPrice times the count, shown as a double, e.g. 12.5 times 3 gives
            // "￥37.5"; the scale of 2 is set on the count, not on the product.
            helper.setText(R.id.item_good_price,"￥"+good.unitPrice.multiply(new BigDecimal(good.num).setScale(2,BigDecimal.ROUND_HALF_UP)).doubleValue());
            helper.setText(R.id.item_tv_number,""+good.num);
            helper.getView(R.id.item_iv_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same cap of 99 that the result list's plus button uses.
                    if(good.num>=99){
                        return;
                    }

                    good.num++;
                    // When the cart entry and the result row are one object, this assignment
                    // changes nothing.
                    for(WaterProductItem g:shopGoodAdapter.getData()){
                        if(good.id==g.id){
                            g.num=good.num;
                            break;
                        }
                    }
                    shopGoodAdapter.notifyDataSetChanged();
                    helper.setText(R.id.item_tv_number,""+good.num);
                    refreshCart();
                }
            });
            helper.getView(R.id.item_iv_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the count reaches 0 the entry leaves the cart, and the rebind in
                    // refreshCart drops its row.
                    good.num--;
                    for(WaterProductItem g:shopGoodAdapter.getData()){
                        if(good.id==g.id){
                            g.num=good.num;
                            break;
                        }
                    }
                    if(good.num==0){
                        selectedGoods.remove(good);
                    }
                    shopGoodAdapter.notifyDataSetChanged();
                    helper.setText(R.id.item_tv_number,""+good.num);
                    refreshCart();

                }
            });
        }
    }

    /**
     * Rebinds the cart list, sets each entry's sumPrice, recomputes totals, then updates the
     * delivery label, checkout button and badge and caches the cart.
     */
    public void refreshCart(){
        selectGoodAdapter.replaceData(selectedGoods);
        //商品总价格
        BigDecimal sumprice = new BigDecimal(0);
        totalPrice = new BigDecimal(0);
        int num = 0;
        for (WaterProductItem g:selectedGoods){
            num+=g.num;
            g.sumPrice = g.unitPrice.multiply(new BigDecimal(g.num));
            sumprice = sumprice.add(g.sumPrice);
            totalPrice = totalPrice.add(g.sumPrice);
        }
        // Delivery and box cost are added once per order, not per item, so an empty cart still
        // shows them; e.g. goods 20 plus sendCost 3 plus boxCost 1 shows "￥24.0".
        sumprice = sumprice.add(new BigDecimal(shopInfo.sendCost)).add(new BigDecimal(shopInfo.boxCost));
        tvSumPrice.setText("￥"+sumprice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        if(shopInfo.sendCost==0){
            tvTotalNum.setText("配送费:免费");
        }else{
            tvTotalNum.setText("配送费:"+shopInfo.sendCost);
        }
        // The minimum order is checked against goods only, e.g. floorSendSort 15 with goods of 12
        // shows the minimum-price text instead of the checkout label.
        if(totalPrice.doubleValue()>= shopInfo.floorSendSort){
            llToOrder.setBackgroundResource(R.drawable.shopcard_bottom_right_border);
            btnBuy.setText("去结算");
        }else{
            llToOrder.setBackgroundResource(R.drawable.shopcard_bottom_no_right_border);
            btnBuy.setText("起送价\r\n"+ shopInfo.floorSendSort+"元");
        }

        // The badge counts units, not lines: 2 of one product and 3 of another shows 5.
        if(num>0){
            tvShopcardNum.setVisibility(View.VISIBLE);
            tvShopcardNum.setText(num+"");
        }else{
            tvShopcardNum.setVisibility(View.INVISIBLE);
        }
        //保持商品数据缓存
        CacheUtil.putString(this, shopInfo.id+"_shopGoodList",JsonUtils.toJson(selectedGoods));
    }

    @OnClick(R.id.head_iv_back)
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etSearch.requestFocus();
        // Later lines use shopInfo without a null check, so the extra must be present.
        shopInfo = (StoreInfo) getIntent().getSerializableExtra("b");
        String jsonStr = CacheUtil.getString(this, shopInfo.id+"_shopGoodList");
        // A null result is replaced with an empty list on the next lines, so the loops over the
        // cart never see null.
        selectedGoods = JsonUtils.fromJson(jsonStr,new com.google.gson.reflect.TypeToken<List<WaterProductItem>>() {
        });
        if(selectedGoods==null){
            selectedGoods = new ArrayList<WaterProductItem>();
        }
        llLoadLayout.setVisibility(View.GONE);
        // Each edit that leaves text in the box restarts at page 1 and sends a request; clearing
        // the box sends nothing and keeps the old results.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etSearch.getText().length()>0){
                    page=1;
                    requestGoods();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other actions, or an empty box, fall
                // through to default handling.
                if (actionId ==EditorInfo.IME_ACTION_SEARCH &&v.getText().length()>0) {
                    KeyboardUtil.hideKeyboard(GoodSearchActivity.this,etSearch);
                    page=1;
                    requestGoods();
                    return true;
                }
                return false;
            }
        });
        // The box-cost row appears only for a positive cost, shown with two decimals.
        if(shopInfo.boxCost>0){
            llBoxCost.setVisibility(View.VISIBLE);
            tvBoxCost.setText("￥"+new BigDecimal(shopInfo.boxCost).setScale(2,BigDecimal.ROUND_HALF_UP));
        }
        shopGoodAdapter = new ShopGoodAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shopGoodAdapter);
        // initSelectList must run before refreshCart, which calls replaceData on
        // selectGoodAdapter; together they show the cached cart's totals and badge before any
        // search.
        initSelectList();
        refreshCart();
        // For closeStatus 1 or 2 the cart controls are hidden and a notice shown instead: 1 names
        // the next opening time, 2 shows businessHint or a default text. The keyboard opens only
        // for an open store.
        if(shopInfo.closeStatus==1||shopInfo.closeStatus==2){
            //如果店铺打烊的话禁用所有控件
            llBottomView.setVisibility(View.GONE);
            tvShopcardNum.setVisibility(View.GONE);
            ivAddShopcard.setVisibility(View.GONE);
            llToOrder.setVisibility(View.GONE);
            if(shopInfo.closeStatus==1){
                tvCloseMessage.setText("本店已打烊,明天"+shopInfo.beginTime+"继续营业");
            }else{
                if(StringUtil.isEmpty(shopInfo.businessHint)){
                    tvCloseMessage.setText("本店暂停营业");
                }else{
                    tvCloseMessage.setText(shopInfo.businessHint);
                }
            }
            tvCloseMessage.setVisibility(View.VISIBLE);

        }else{
            KeyboardUtil.showKeyboard(etSearch,this);
        }


        //加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                requestGoods();
            }
        });
    }

    /**
     * Rebinds the cart panel from selectedGoods, then toggles whether it is shown.
     */
    @OnClick(R.id.item_iv_add_shopcard)
    public void showList(){
        selectGoodAdapter.replaceData(selectedGoods);
        llSelectGoodList.setVisibility(llSelectGoodList.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
    }
    /**
     * Does nothing with an empty cart; otherwise passes the store as "b" and the cart list as
     * "goodList".
     */
    @OnClick(R.id.ll_to_order)
    public void toOrder(){
        if(selectedGoods.size()==0){
            return;
        }
        Intent intent = new Intent(this,GoodOrderPaymentActivity.class);
        intent.putExtra("b",shopInfo);
        intent.putExtra("goodList",(Serializable) selectedGoods);
        startActivity(intent);
    }

    /**
     * Rows of the search results. Plus adds the row to the cart or raises its entry and plays a
     * flying badge animation; minus lowers or removes it. Both end in refreshCart.
     */
    public class ShopGoodAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WaterProductItem, com.chad.library.adapter.base.BaseViewHolder> {

        public ShopGoodAdapter() {
            super(R.layout.item_shop_right_good);
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final WaterProductItem good) {
            helper.setText(R.id.item_good_name, good.brand);
            helper.setText(R.id.item_good_price,"￥"+good.unitPrice);
            helper.setText(R.id.item_good_desc,good.description);
            Glide.with(this.mContext).load(good.picUrl).into((ImageView)helper.getView(R.id.item_good_image));//商品图片
            final ImageView minusView = helper.getView(R.id.item_iv_jian);
            final TextView numberView = helper.getView(R.id.item_tv_number);
            numberView.setText(""+good.num);
            ImageView addView = helper.getView(R.id.item_iv_jia);

            // The minus button and count show only once the row has a quantity.
            if(good.num>0){
                minusView.setVisibility(View.VISIBLE);
                numberView.setVisibility(View.VISIBLE);

            }else{
                minusView.setVisibility(View.GONE);
                numberView.setVisibility(View.GONE);
            }
            if(shopInfo.closeStatus==1){
                addView.setVisibility(View.GONE);
            }
            addView.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void onClick(final View v) {
                            //如果数量超过99则超出抛弃
                            if(good.num>=99){
                                return;
                            }
                            // Finds the cart entry with this row's id, or leaves -1 if there is
                            // none.
                            int selectIndex = -1;
                            for (int i = 0;i<selectedGoods.size();i++){
                                if(selectedGoods.get(i).id== good.id){
                                    selectIndex = i;
                                    break;
                                }
                            }
                            good.num++;
                            // With no entry, the row object itself joins the cart, so later
                            // changes to it show in the cart. An entry that is a different object,
                            // e.g. one loaded from the cache, is raised as well; if it is this
                            // same object, the increment above already counted it.
                            if(selectIndex==-1){
                                selectedGoods.add(good);
                            }else if(selectedGoods.get(selectIndex)!=good){
                                // the cart may already hold this very item, which must not be counted twice
                                selectedGoods.get(selectIndex).num++;
                            }
                            minusView.setVisibility(View.VISIBLE);
                            numberView.setVisibility(View.VISIBLE);
                            numberView.setText(""+good.num);
                            refreshCart();

                            // The flight starts at the plus button and ends at the badge. x uses
                            // window coordinates, while y is measured from the result list's top.
                            int[] addLocation = new int[2];
                            int[] endLocation = new int[2];
                            int[] parentLocation = new int[2];

                            v.getLocationInWindow(addLocation);
                            tvShopcardNum.getLocationInWindow(endLocation);
                            recyclerView.getLocationInWindow(parentLocation);
                            PointF startP = new PointF();
                            PointF endP = new PointF();
                            PointF controlP = new PointF();
                            startP.x = addLocation[0];
                            startP.y = addLocation[1]-parentLocation[1];
                            endP.x = endLocation[0];
                            endP.y = endLocation[1]-parentLocation[1];
                            // The control point takes the badge's x and the button's y, so the
                            // curve bends toward the badge before dropping into it.
                            controlP.x = endP.x;
                            controlP.y = startP.y;
                            // A temporary "1" badge is added to mainLayout for the flight, and the
                            // end listener removes it.
                            final TextView goView = new TextView(mContext);
                            mainLayout.addView(goView);
                            goView.setBackgroundResource(R.drawable.shopcard_num);
                            goView.setText("1");
                            goView.setTextColor(Color.WHITE);
                            goView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
                            goView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
                            goView.setVisibility(View.VISIBLE);
                            goView.setX(startP.x);
                            goView.setY(startP.y);
                            goView.setGravity(Gravity.CENTER);
                            ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlP), startP,
                                    endP);
                            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(
                                        ValueAnimator animation) {
                                    PointF pointF = (PointF) animation
                                            .getAnimatedValue();
                                    goView.setX(pointF.x);
                                    goView.setY(pointF.y);
                                }
                            });
                            valueAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    mainLayout.removeView(goView);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                            ObjectAnimator valueAnimator1 = ObjectAnimator.ofFloat(tvShopcardNum, "scaleX", .6f, 1f);
                            ObjectAnimator valueAnimator2 = ObjectAnimator.ofFloat(tvShopcardNum, "scaleY", .6f, 1f);
                            valueAnimator1.setInterpolator(new AccelerateInterpolator());
                            valueAnimator2.setInterpolator(new AccelerateInterpolator());
                            AnimatorSet animatorSet = new AnimatorSet();
                            // The badge pop runs after the flight; setDuration on the set gives
                            // each child 800 ms, so the whole effect lasts about 1600 ms.
                            animatorSet.play(valueAnimator1).with(valueAnimator2).after(valueAnimator);
                            animatorSet.setDuration(800);
                            animatorSet.start();
                        }
            });
            minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At 0 the row leaves the cart and its minus button and count are hidden.
                    good.num--;
                    if(good.num==0){
                        minusView.setVisibility(View.GONE);
                        selectedGoods.remove(good);
                        numberView.setVisibility(View.GONE);
                    }
                    // Looks again for an entry with this id after the removal above.
                    int selectIndex = -1;
                    for (int i = 0;i<selectedGoods.size();i++){
                        if(selectedGoods.get(i).id==good.id){
                            selectIndex = i;
                            break;
                        }
                    }
                    // If the count is 0 and an entry with this id remains, it is removed by index.
                    // Otherwise an entry that is a different object has its count lowered to match
                    // the row.
                    if(good.num==0&&selectIndex>-1){
                        selectedGoods.remove(selectIndex);
                    }else{
                        if(selectIndex>-1&&selectedGoods.get(selectIndex)!=good){
                            selectedGoods.get(selectIndex).num--;
                        }

                    }
                    numberView.setText(""+good.num);
                    refreshCart();

                }
            });


        }
    }
    /**
     * Searches again from page 1, as the text watcher and the IME action do.
     */
    @OnClick(R.id.head_tv_search)
    public void toSearch(View view) {
        // Runs the same steps as requestGoods and also hides the keyboard; an empty box sends
        // nothing.
        if(etSearch.getText().length()>0){
            llLoadLayout.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(this,etSearch);
            page=1;
            ((SearchGoodPresenter) presenter).searchGoods(shopInfo.id,etSearch.getText().toString(),page);
        }

    }
}
