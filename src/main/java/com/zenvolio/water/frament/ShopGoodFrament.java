/*
 * Shows a store's goods in two columns, categories on the left and their goods on the right, with
 * a cart panel and a bottom bar for checkout. initView asks the presenter for categories.
 * showCategories checks the first one and loads its goods, and showGoods fills the right list,
 * copying cart counts onto the new rows by id. Every add or minus tap, in the goods list or the
 * cart panel, changes an item's num, keeps selectedGoods and the right list in step, and then
 * calls updateCartSummary. That method recomputes prices, the badge and the buy button, and writes
 * the cart as JSON under a per-store cache key, which initView and onResume read back. toOrder
 * hands the cart to the payment screen once the goods total reaches the store's minimum.
 */
package com.zenvolio.water.frament;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.utils.BezierEvaluator;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.SelectableItem;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.model.WaterProductItem;
import com.zenvolio.water.activity.GoodOrderPaymentActivity;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.presenter.StoreListPresenter;
import com.zenvolio.water.view.CouponView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.weight.ConfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CouponView so the presenter can hand categories and goods back through showCategories
 * and showGoods.
 */
public class ShopGoodFrament extends BaseFragment implements CouponView {


    @BindView(R.id.left_recyclerview)
    RecyclerView leftRecyclerView;
    @BindView(R.id.right_recyclerview)
    RecyclerView rightRecyclerView;
    private LeftCategoryAdapter leftAdapter;
    private RightGoodAdapter rightAdapter;
    SelectGoodAdapter selectGoodAdapter;

    @BindView(R.id.tv_total_num)
    TextView tvTotalNum;


    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.ll_select_goodlist)
    LinearLayout llSelectGoodList;
    @BindView(R.id.select_gooodRecyclerView)
    RecyclerView selectGoodRecyclerView;

    @BindView(R.id.tv_sumprice)
    TextView tvSumPrice;

    @BindView(R.id.tv_shopcard_num)
    TextView tvShopcardNum;

    @BindView(R.id.btn_buy)
    Button btnBuy;

    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;

    @BindView(R.id.ll_to_order)
    LinearLayout llToOrder;

    @BindView(R.id.item_iv_add_shopcard)
    public ImageView ivAddShopcard;


    @BindView(R.id.tv_close_message)
    TextView tvCloseMessage;

    /**
     * The cart: one entry per product id, with the chosen count in num. Add taps insert the row
     * object itself, but entries restored from the cache are separate copies, so lookups here go
     * by id.
     */
    private List<WaterProductItem> selectedGoods = new ArrayList<>();
    /**
     * Read from the fragment arguments in onCreateView. It supplies closeStatus, sendCost,
     * boxCost, floorSendSort and the id used in the cache key, and it is read without null checks
     * from onCreateView onward.
     */
    private StoreInfo businessInfo;

    @BindView(R.id.ll_boxCost)
    LinearLayout llBoxCost;

    @BindView(R.id.tv_boxCost)
    TextView tvBoxCost;
    /**
     * Sum of unitPrice × num over the cart, without fees. It is set by updateCartSummary and
     * compared with floorSendSort there and in toOrder, and it stays null until the first summary
     * runs.
     */
    private BigDecimal goodsTotal;


    /**
     * Returns a new presenter on every call.
     */
    protected BasePresenter buildPresenter() {
        return createPresenter();
    }

    /**
     * Acts only when checkResult accepts the response. An empty list leaves the left column empty
     * and requests no goods.
     */
    @Override
    public void showCategories(ApiResult<List<SelectableItem>> apiResult) {
        if (((BaseActivity) getActivity()).checkResult(apiResult)) {
            if (apiResult.getData().size() > 0) {
                //选中第一个分类
                apiResult.getData().get(0).check = true;
                leftAdapter.replaceData(apiResult.getData());
                loadGoodsByCategory(apiResult.getData().get(0).id);
            }
        }
    }


    /**
     * Sends the category id as the only condition; the goods come back through showGoods.
     */
    public void loadGoodsByCategory(int id) {
        Map<String, Object> selectConditionMap = new HashMap<String, Object>();
        selectConditionMap.put("id", id);
        ((StoreListPresenter) presenter).loadGoods
                (AppConfig.BASE_URL + "good/getGoodByCategoryId", selectConditionMap);
    }

    /**
     * Cart counts are copied onto the freshly loaded items by id, so switching categories keeps
     * earlier picks. For example, if the cart holds id 7 with num 3, the loaded item with id 7 is
     * shown with 3.
     */
    @Override
    public void showGoods(ApiResult<List<WaterProductItem>> apiResult) {

        if (((BaseActivity) getActivity()).checkResult(apiResult)) {
            rightAdapter.replaceData(apiResult.getData());
            rightAdapter.notifyDataSetChanged();
            if (apiResult.getData().size() > 0) {
                for (WaterProductItem item : apiResult.getData()) {
                    for (WaterProductItem back : selectedGoods) {
                        if (item.id == back.id) {
                            item.num = back.num;
                        }
                    }
                }
                rightAdapter.replaceData(apiResult.getData());
                rightAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void showMessage(String msg) {


    }


    /**
     * Rows for the goods of the selected category, each with add and minus buttons that edit the
     * cart.
     */
    public class RightGoodAdapter extends BaseQuickAdapter<WaterProductItem, BaseViewHolder> {

        public RightGoodAdapter() {
            super(R.layout.item_shop_right_good);
        }


        @Override
        protected void convert(final BaseViewHolder holder, final WaterProductItem item) {

            holder.setText(R.id.item_good_name, item.brand);
            holder.setText(R.id.item_good_price, "￥" + item.unitPrice);
            holder.setText(R.id.item_good_desc, item.description);
            ImageView imageView = holder.getView(R.id.item_good_image);
            Glide.with(mContext).load(item.picUrl).into(imageView);
            TextView tvNumber = holder.getView(R.id.item_tv_number);

            final ImageView ivMinus = holder.getView(R.id.item_iv_jian);
            tvNumber.setText("" + item.num);
            final ImageView ivAdd = holder.getView(R.id.item_iv_jia);
            // At zero the minus button and the count are hidden, so a row shows only its add
            // button.
            if (item.num > 0) {
                ivMinus.setVisibility(View.VISIBLE);
                tvNumber.setVisibility(View.VISIBLE);
            } else {
                ivMinus.setVisibility(View.GONE);
                tvNumber.setVisibility(View.GONE);
            }
            // Only closeStatus 1 hides the add button on the rows.
            if (businessInfo.closeStatus == 1) {
                ivAdd.setVisibility(View.GONE);
            }
            ivAdd.setOnClickListener(new View.OnClickListener() {


                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View v) {
                    // Counts are capped at 99; at the cap a tap changes nothing and plays no
                    // animation.
                    if (item.num >= 99) {
                        return;
                    }
                    // The cart is searched by id rather than by reference, because restored
                    // entries are not the row objects.
                    int itemIndex = -1;
                    for (int i = 0; i < selectedGoods.size(); i++) {
                        if (selectedGoods.get(i).id == item.id) {
                            itemIndex = i;
                            break;
                        }
                    }
                    item.num++;

                    // A new product adds the row object itself, so its num and the cart's num are
                    // then one value.
                    if (itemIndex == -1) {
                        selectedGoods.add(item);
                    } else {
                        // the cart entry may be this same object, so copy the count instead of adding again
                        selectedGoods.get(itemIndex).num = item.num;
                    }
                    ivMinus.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    tvNumber.setText("" + item.num);
                    updateCartSummary();


                    // Both y values are shifted by the right list's top in the window, while x
                    // stays in window coordinates. For example, a button at window y 900 over a
                    // list whose top is at 200 starts the ball at y 700.
                    int[] startLocation = new int[2];
                    int[] endLocation = new int[2];
                    int[] rightRecyclerViewLocation = new int[2];
                    //获取3个点的位置坐标
                    v.getLocationInWindow(startLocation);
                    tvShopcardNum.getLocationInWindow(endLocation);
                    rightRecyclerView.getLocationInWindow(rightRecyclerViewLocation);

                    //使用属性动画实现贝塞尔曲线效果
                    PointF startP = new PointF();
                    PointF endP = new PointF();
                    PointF controlP = new PointF();

                    //开始掉落的商品的起始点：商品起始点
                    startP.x = startLocation[0];
                    startP.y = startLocation[1] - rightRecyclerViewLocation[1];

                    //商品掉落后的终点坐标：购物车起始点
                    endP.x = endLocation[0];
                    endP.y = endLocation[1] - rightRecyclerViewLocation[1];


                    // The control point takes the badge's x and the button's y; BezierEvaluator
                    // receives it for the path between startP and endP.
                    controlP.x = endP.x;
                    controlP.y = startP.y;

                    // The view is added before its layout params are touched, since
                    // getLayoutParams returns null until a parent has assigned them.
                    final TextView flyingView = new TextView(getContext());
                    mainLayout.addView(flyingView);

                    flyingView.setBackgroundResource(R.drawable.shopcard_num);
                    flyingView.setText("1");
                    flyingView.setTextColor(Color.WHITE);
                    flyingView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
                    flyingView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
                    flyingView.setVisibility(View.VISIBLE);
                    flyingView.setX(startP.x);
                    flyingView.setY(startP.y);
                    flyingView.setGravity(Gravity.CENTER);
                    //设置动画
                    ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlP), startP, endP);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            PointF pointF = (PointF) animation.getAnimatedValue();
                            flyingView.setX(pointF.x);
                            flyingView.setY(pointF.y);
                        }
                    });

                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //动画结束后移除小球
                            mainLayout.removeView(flyingView);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    //属性动画
                    ObjectAnimator scaleXAnimator;
                    //X方向的缩放
                    scaleXAnimator = ObjectAnimator.ofFloat(tvShopcardNum, "scaleX", 0.6f, 1.0f);
                    ObjectAnimator scaleYAnimator;
                    scaleYAnimator = ObjectAnimator.ofFloat(tvShopcardNum, "scaleY", 0.6f, 1.0f);
                    scaleXAnimator.setInterpolator(new AccelerateInterpolator());
                    scaleYAnimator.setInterpolator(new AccelerateInterpolator());
                    //设置组合动画
                    AnimatorSet set = new AnimatorSet();
                    // The badge pulse starts only after the flight. setDuration on the set applies
                    // 800 ms to each child, so the flight and the pulse take about 1.6 s together.
                    set.play(scaleXAnimator).with(scaleYAnimator).after(valueAnimator);
                    set.setDuration(800);
                    set.start();


                }
            });

            // There is no lower guard here; the button is shown only while num is above zero.
            ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    item.num--;
                    // At zero the controls collapse and the entry is removed by reference, which
                    // covers the case where the cart holds this row object.
                    if (item.num == 0) {
                        ivMinus.setVisibility(View.GONE);
                        selectedGoods.remove(item);
                        tvNumber.setVisibility(View.GONE);
                    }

                    int itemIndex = -1;
                    for (int i = 0; i < selectedGoods.size(); i++) {
                        if (selectedGoods.get(i).id == item.id) {
                            itemIndex = i;
                            break;
                        }
                    }

                    // If the cart held a copy restored from the cache, the removal by reference
                    // above missed it and this removal by id takes it out. Otherwise the count is
                    // copied across.
                    if (item.num == 0 && itemIndex > -1) {
                        selectedGoods.remove(itemIndex);
                    } else if (itemIndex > -1) {
                        // the cart entry may be this same object, so copy the count instead of subtracting again
                        selectedGoods.get(itemIndex).num = item.num;
                    }

                    tvNumber.setText("" + item.num);
                    updateCartSummary();
                }
            });
        }
    }

    /**
     * Recomputes everything shown for the cart and saves it. For example, items at 12.5 × 2 and 8
     * × 1 with sendCost 3 and boxCost 1 give goodsTotal 33 and a sum of 37, shown as "￥37.0".
     */
    public void updateCartSummary() {
        selectGoodAdapter.replaceData(selectedGoods);
        BigDecimal sumPrice = new BigDecimal(0);
        goodsTotal = new BigDecimal(0);
        int goodNumber = 0;

        for (WaterProductItem item : selectedGoods) {
            goodNumber += item.num;
            // Each cart entry keeps its own line total in sumPrice.
            item.sumPrice = item.unitPrice.multiply(new BigDecimal(item.num));
            sumPrice = sumPrice.add(item.sumPrice);
            goodsTotal = goodsTotal.add(item.sumPrice);
        }
        //总价
        sumPrice = sumPrice.add(new BigDecimal(businessInfo.sendCost)).add(new BigDecimal(businessInfo.boxCost));
        // doubleValue drops trailing zeros, so 37.00 is shown as 37.0.
        tvSumPrice.setText("￥" + sumPrice.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());

        if (businessInfo.sendCost == 0) {
            tvTotalNum.setText("配送费:免费");
        } else {
            tvTotalNum.setText("配送费:" + businessInfo.sendCost);
        }

        // For example, with floorSendSort 20 and goods worth 15, the button shows the minimum
        // instead of the checkout label.
        if (goodsTotal.doubleValue() >= businessInfo.floorSendSort) {
            llToOrder.setBackgroundResource(R.drawable.shopcard_bottom_right_border);
            btnBuy.setText("去结算");
        } else {
            llToOrder.setBackgroundResource(R.drawable.shopcard_bottom_no_right_border);
            btnBuy.setText("起送价\r\n" + businessInfo.floorSendSort + "元");
        }

        if (goodNumber > 0) {
            tvShopcardNum.setVisibility(View.VISIBLE);
            tvShopcardNum.setText(goodNumber + "");
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tvShopcardNum.setVisibility(View.INVISIBLE);
        }


        // The key joins the store id with a fixed suffix, so each store keeps its own saved cart.
        CacheUtil.putString(getActivity(), businessInfo.id + "_shopGoodList", JsonUtils.toJson(selectedGoods));
    }

    /**
     * Category column; a row's look follows its check flag, which the click handler in initView
     * sets for exactly one category.
     */
    public class LeftCategoryAdapter extends BaseQuickAdapter<SelectableItem, BaseViewHolder> {

        public LeftCategoryAdapter() {
            super(R.layout.item_shop_left_text);
        }


        @Override
        protected void convert(BaseViewHolder holder, SelectableItem item) {
            holder.setText(R.id.item_tv, item.name);
            // A checked row uses default_color text on white; the others use de_font_color on
            // title_line_bg, and the flag is also passed to setGone for the side line.
            if (item.check) {
                holder.setGone(R.id.item_left_line, true);
                holder.setTextColor(R.id.item_tv, getResources().getColor(R.color.default_color));
                holder.setBackgroundColor(R.id.item_tv, getResources().getColor(R.color.white));
            } else {
                holder.setGone(R.id.item_left_line, false);
                holder.setTextColor(R.id.item_tv, getResources().getColor(R.color.de_font_color));
                holder.setBackgroundColor(R.id.item_tv, getResources().getColor(R.color.title_line_bg));
            }
        }
    }


    /**
     * Rows of the cart panel. Changes here are copied onto the right-list row with the same id, so
     * both lists show the same count.
     */
    public class SelectGoodAdapter extends BaseQuickAdapter<WaterProductItem, BaseViewHolder> {

        public SelectGoodAdapter() {
            super(R.layout.item_shop_select_good);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final WaterProductItem item) {
            holder.setText(R.id.item_tv_name, item.brand);
            // Shows the line total. For example, 12.5 × 2 is shown as "￥25.0".
            holder.setText(R.id.item_good_price, "￥" + item.unitPrice.multiply(new BigDecimal(item.num).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue());
            holder.setText(R.id.item_tv_number, "" + item.num);

            holder.getView(R.id.item_iv_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same 99 cap as the goods list.
                    if (item.num >= 99) {
                        return;
                    }
                    item.num++;
                    // Only the first right-list row with a matching id is updated, and only if the
                    // current category contains that product.
                    for (WaterProductItem rItem : rightAdapter.getData()) {
                        if (item.id == rItem.id) {
                            rItem.num = item.num;
                            break;
                        }
                    }
                    rightAdapter.notifyDataSetChanged();
                    holder.setText(R.id.item_tv_number, "" + item.num);
                    updateCartSummary();
                }
            });

            holder.getView(R.id.item_iv_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    item.num--;

                    for (WaterProductItem rItem : rightAdapter.getData()) {
                        if (item.id == rItem.id) {
                            rItem.num = item.num;
                            break;
                        }
                    }

                    // At zero the entry leaves the cart, and updateCartSummary then reloads the
                    // panel from selectedGoods.
                    if (item.num == 0) {
                        selectedGoods.remove(item);
                    }


                    rightAdapter.notifyDataSetChanged();
                    holder.setText(R.id.item_tv_number, "" + item.num);
                    updateCartSummary();
                }
            });

        }
    }

    /**
     * Must run before the first updateCartSummary, which calls replaceData on this adapter.
     */
    private void initSelectGoodList() {
        selectGoodRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selectGoodAdapter = new SelectGoodAdapter();
        selectGoodRecyclerView.setAdapter(selectGoodAdapter);
    }

    /**
     * Nothing changes until the user confirms the dialog.
     */
    @OnClick(R.id.shop_ll_clear)
    public void clearData() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), R.style.MyDialogStyle);
        dialog.setMessage("确定要清除商品吗?!");
        dialog.show();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View v) {
                // updateCartSummary at the end recomputes the totals, the badge and the cached cart.
                selectedGoods.clear();
                dialog.dismiss();
                selectGoodAdapter.getData().clear();
                // Every loaded row is reset to zero, so its minus button and count collapse when
                // it is rebound.
                for (int i = 0; i < rightAdapter.getData().size(); i++) {
                    rightAdapter.getData().get(i).num = 0;
                }
                rightAdapter.notifyDataSetChanged();
                selectGoodAdapter.notifyDataSetChanged();
                updateCartSummary();

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.shop_good;
    }

    /**
     * Builds a new presenter on each call.
     */
    protected StoreListPresenter<CouponView> createPresenter() {
        return new StoreListPresenter<>();
    }

    /**
     * showCategories uses leftAdapter, which is created below the categories request.
     */
    @Override
    public void initView() {
        ((StoreListPresenter) presenter).loadCategories(AppConfig.BASE_URL + "good/getGoodCategory", null);
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(getContext());
        leftAdapter = new LeftCategoryAdapter();
        leftRecyclerView.setLayoutManager(leftLayoutManager);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SelectableItem currentChoice = leftAdapter.getData().get(i);

                for (SelectableItem item : leftAdapter.getData()) {
                    // Single selection: only the tapped id stays checked.
                    item.check = currentChoice.id == item.id;
                }
                leftAdapter.notifyDataSetChanged();
                loadGoodsByCategory(currentChoice.id);
            }
        });

        rightAdapter = new RightGoodAdapter();
        LinearLayoutManager rightLinearLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        rightRecyclerView.addItemDecoration(dividerItemDecoration);
        rightRecyclerView.setLayoutManager(rightLinearLayoutManager);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });

        // The cart adapter must exist before updateCartSummary, which uses it. The saved cart is
        // read first, so that the summary does not overwrite it with an empty one.
        initSelectGoodList();
        List<WaterProductItem> savedGoods = JsonUtils.fromJson(CacheUtil.getString(getActivity(), businessInfo.id + "_shopGoodList"),
                new TypeToken<List<WaterProductItem>>() {
                });
        if (savedGoods != null) {
            selectedGoods.addAll(savedGoods);
        }
        updateCartSummary();

        //1:打烊  2：暂停营业
        if (businessInfo.closeStatus == 1 || businessInfo.closeStatus == 2) {
            llBottomView.setVisibility(View.GONE);
            tvShopcardNum.setVisibility(View.GONE);
            ivAddShopcard.setVisibility(View.GONE);
            llToOrder.setVisibility(View.GONE);
            if (businessInfo.closeStatus == 1) {
                tvCloseMessage.setText("本店已打烊,明天" + businessInfo.beginTime + "继续营业");
            } else if (StringUtil.isEmpty(businessInfo.businessHint)) {
                tvCloseMessage.setText("本店暂停营业");
            } else {
                tvCloseMessage.setText(businessInfo.businessHint);
            }
            tvCloseMessage.setVisibility(View.VISIBLE);

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry businessInfo: the lines below and initView read it without null
        // checks.
        Bundle bundle = getArguments();
        if (bundle != null) {
            businessInfo = (StoreInfo) bundle.getSerializable("businessInfo");
            createPresenter();
        }

        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (businessInfo.boxCost > 0) {
            llBoxCost.setVisibility(View.VISIBLE);
            // The fee gets two decimals, so a boxCost of 2 is shown as "￥2.00".
            tvBoxCost.setText("￥" + new BigDecimal(businessInfo.boxCost).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cart is reloaded from the cache on every resume and replaces the list in memory. If
        // nothing is stored, the current cart stays as it is.
        if (businessInfo != null) {
            List<WaterProductItem> list = JsonUtils.fromJson(CacheUtil.getString(getActivity(), businessInfo.id + "_shopGoodList"),
                    new TypeToken<List<WaterProductItem>>() {
                    });

            if (list != null) {
                selectedGoods.clear();
                selectedGoods.addAll(list);
            }
            updateCartSummary();
        }
    }

    @OnClick(R.id.item_iv_add_shopcard)
    public void showList() {
        // The panel's rows are refreshed from the cart before its visibility toggles.
        selectGoodAdapter.replaceData(selectedGoods);
        llSelectGoodList.setVisibility(llSelectGoodList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }

    @OnClick(R.id.ll_to_order)
    public void toOrder() {
        // With floorSendSort 0, an empty cart's total of 0 passes this check, so the size check
        // below is what stops an empty order.
        if (goodsTotal.doubleValue() >= businessInfo.floorSendSort) {
            if (selectedGoods.size() == 0) {
                return;
            }


            Intent intent = new Intent(getContext(), GoodOrderPaymentActivity.class);
            // selectedGoods is an ArrayList, so the cast to Serializable holds; the store info
            // goes under the key "b".
            intent.putExtra("goodList", (Serializable) selectedGoods);
            intent.putExtra("b", businessInfo);

            startActivity(intent);

        }

    }
}
