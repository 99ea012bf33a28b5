/*
 * Drives the home screen: a list whose header holds a banner carousel, the campus address and a
 * store panel with a four-column price grid, followed by the goods rows. The campus id decides
 * each request. It comes from the cached or fetched user profile, from a location fix sent to
 * searchCollege and answered in showNearbyColleges, or from the SchoolActivity pick, and most of
 * these paths then reload banners, goods and shop detail through StorePresenter. The presenter
 * answers through the IndexView show methods, which fill the adapters and end the pull-to-refresh.
 * Tapping buy opens a bottom dialog that bounds the quantity and hands the Goods to
 * OrderPaymentActivity.
 */
package com.zenvolio.water.frament;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.Banner2;
import com.zenvolio.water.model.LocationResult;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.model.StoreDetail;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.activity.OrderPaymentActivity;
import com.zenvolio.water.activity.SchoolActivity;
import com.zenvolio.water.activity.ShopActivity;
import com.zenvolio.water.activity.UrlActivity;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.LocationHelper;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.presenter.StorePresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.view.IndexView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives location fixes through LocationHelper.LocationCallback and presenter replies through
 * IndexView. Every cast of presenter to StorePresenter relies on initPresenter returning one.
 */
public class IndexFrament extends BaseFragment implements LocationHelper.LocationCallback, IndexView {
    /**
     * Last store config accepted by showStoreConfig, which also caches it as JSON under "deposit".
     */
    private StoreConfig deposit;
    private Banner banner;
    /**
     * Kept in a field so the banner click listener can look up the outlink of the tapped position
     * in the same list that was handed to the carousel.
     */
    private List<Banner2> bannerList;
    /**
     * Backing list for goodsAdapter, cleared and refilled on each showIndexItems call.
     */
    final List<Goods> goodsList = new ArrayList<>();
    /**
     * Backing list for shopAdapter, emptied and rebuilt on each showStoreDetail call.
     */
    final List<StoreDetail.WaterPrice> waterPriceList = new ArrayList<>();
    /**
     * Package-private, not private, so IndexFrament_ViewBinding can assign this field and
     * refreshLayout directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private GoodsAdapter goodsAdapter;
    private TextView addressText;
    private ImageView arrowImage;
    private LocationHelper locationHelper;
    /**
     * Campus id sent with every banner, goods and shop-detail request. It holds this starting
     * value until a profile, a nearby-college reply or a school pick replaces it.
     */
    private int campusId = 28;
    private StoreDetail shopInfo;
    private LinearLayout shopLayout;
    private TextView shopNameText;
    ShopAdapter shopAdapter;
    /**
     * Only one goods dialog exists at a time; its listeners dismiss whichever instance this field
     * holds when they run.
     */
    private Dialog dialog;

    @Override
    public void initView() {
        // The base class must run first, since recyclerView and refreshLayout are used right below
        // and are assigned by the view binding.
        super.initView();
        goodsAdapter = new GoodsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(goodsAdapter);
        // Pull-to-refresh reloads banners and goods for the current campusId. Posting to the
        // layout defers the loads until the current callback has returned. The spinner is stopped
        // by showBanners, showStoreDetail, showStoreConfig or showError, whichever answers first.
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        loadBanners();
                        loadGoods();
                    }
                });
            }
        });
        // Inflated with recyclerView as parent only for layout params; it is attached later
        // through goodsAdapter.addHeaderView, not added to the RecyclerView itself.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_movie_header, recyclerView, false);
        banner = headerView.findViewById(R.id.convenientBanner);
        addressText = headerView.findViewById(R.id.tv_Address);
        shopNameText = headerView.findViewById(R.id.tv_shop_name);
        arrowImage = headerView.findViewById(R.id.iv_arrow);
        headerView.findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择校区
                if (arrowImage.getVisibility() != View.GONE) {//不为宿舍时
                    // The arrow is hidden for dormitory users, so only other users can open the
                    // picker. Request code 1000 is matched in onActivityResult.
                    Intent intent = new Intent(getActivity(), SchoolActivity.class);
                    startActivityForResult(intent, 1000);
                }
            }
        });
        // Fixes are delivered to onLocationResult through the callback set on the next line.
        locationHelper = new LocationHelper(getActivity());
        locationHelper.setLocationCallback(this);
        // Cached profile under "Student", written by showCurrentUser. It lets the header fill
        // in before requestCurrentUser replies.
        String str = CacheUtil.getString(getActivity(), "Student");
        if (!StringUtil.isEmpty(str)) {
            UserProfile studentVO = JsonUtils.fromJson(str, UserProfile.class);
            // A dormitory student's college id is used directly and location is skipped. Otherwise
            // the campus comes from location, then searchCollege, then showNearbyColleges.
            if (studentVO.isDormitoryFalg()) {
                campusId = studentVO.getCollegeId();
                addressText.setText(studentVO.getCollegeName());
                arrowImage.setVisibility(View.GONE);
                loadBanners();
            } else {
                locationHelper.startLocation();
                arrowImage.setVisibility(View.VISIBLE);
            }
        } else {
            locationHelper.startLocation();//根据现在的经纬度自定位学校
        }
        ((StorePresenter) presenter).requestCurrentUser();
        // Pages advance every 5000 ms once showBanners calls start.
        banner.setDelayTime(5000);
        // The header becomes the adapter's first row, ahead of every goods row.
        goodsAdapter.addHeaderView(headerView);
        goodsAdapter.openLoadAnimation();

        // Tapping the panel opens the store whose detail arrived last.
        shopLayout = headerView.findViewById(R.id.ll_shop);
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到商店详情
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                // shopInfo is assigned only in showStoreDetail, so the storeId is that of the
                // last detail received.
                intent.putExtra("storeId", shopInfo.id);
                startActivity(intent);
            }
        });
        RecyclerView shopRecyclerView = headerView.findViewById(R.id.shop_recyclerview);
        // Four-column grid of water prices inside the header, filled by showStoreDetail.
        shopRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        shopAdapter = new ShopAdapter();
        shopRecyclerView.setAdapter(shopAdapter);
        // Every cell opens the same store as the panel above; the tapped position is not used.
        shopAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                //跳转到商店详情
                Intent intent = new Intent(getActivity(), ShopActivity.class);
                intent.putExtra("storeId", shopInfo.id);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base fragment; it must contain the recyclerView and refreshLayout
        // ids.
        return R.layout.frament_index;
    }

    /**
     * One sellable item from the goods reply. It is Serializable so the dialog can put it in a
     * Bundle for OrderPaymentActivity. num is the quantity being ordered and starts at 1;
     * minwatercount and maxwatercount bound it in the dialog for any type other than 2.
     */
    public static class Goods implements Serializable {
        public int id;
        public String desc;
        public String picUrl;
        public String brand;
        public int type;
        public BigDecimal unitPrice;
        public double capacity;
        public int num = 1;
        public int minwatercount;
        public int maxwatercount;
    }

    /**
     * Binds each Goods to item_movie_item with minus and plus steppers and a buy button.
     */
    public class GoodsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Goods, com.chad.library.adapter.base.BaseViewHolder> {

        public GoodsAdapter() {
            super(R.layout.item_movie_item);
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final Goods goods) {
            helper.setText(R.id.lmi_title, goods.brand);
            // Capacity text is only a default; a non-null desc below overwrites the same view.
            helper.setText(R.id.lmi_desc, "规则:" + goods.capacity);
            helper.setText(R.id.tv_price, "价格:￥" + goods.unitPrice.doubleValue());
            helper.setText(R.id.tv_number, "" + goods.num);
            helper.getView(R.id.iv_jia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is reparsed from the row's text, so the step starts from what the
                    // row shows even if the dialog has since changed goods.num. For example, text
                    // 3 gives num 4.
                    goods.num = Integer.parseInt(((TextView) helper.getView(R.id.tv_number)).getText().toString());
                    goods.num++;
                    helper.setText(R.id.tv_number, "" + goods.num);
                }
            });
            helper.getView(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goods.num = Integer.parseInt(((TextView) helper.getView(R.id.tv_number)).getText().toString());
                    goods.num--;
                    // Floor of 1: from 1 the minus yields 0, which is set back to 1.
                    goods.num = goods.num > 0 ? goods.num : 1;
                    helper.setText(R.id.tv_number, "" + goods.num);
                }
            });
            helper.getView(R.id.btn_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog resets num to its own starting count, so the count picked in the
                    // row is not carried over.
                    showGoodsDialog(goods);
                }
            });
            if (goods.desc != null) {
                helper.setText(R.id.lmi_desc, goods.desc);
            }

            // Without a picture URL a bundled image is chosen: type 2 gets the dispenser image and
            // every other type the water image.
            if (StringUtil.isEmpty(goods.picUrl)) {
                helper.setImageResource(R.id.lmi_avatar, goods.type == 2 ? R.mipmap.water_dispenser : R.mipmap.pro_water);
            } else {
                Glide.with(this.mContext).load(goods.picUrl).into((ImageView) helper.getView(R.id.lmi_avatar));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        // The carousel is released and the reference dropped before the superclass teardown.
        banner.releaseBanner();
        banner = null;
        super.onDestroy();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Asks for the current user again, so that showCurrentUser reloads the campus, store and goods.
     */
    public void refresh() {
        ((StorePresenter) presenter).requestCurrentUser();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first lazy load fetches the banners and shop detail. Goods are fetched by refresh,
        // by a school pick or by a dormitory user load.
        loadBanners();
        loadShopDetail();
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // A successful fix is logged as JSON and its longitude and latitude go to searchCollege. A
        // failed fix only shows a toast, leaving campusId unchanged.
        if (result.isSuccess()) {
            Logger.logMessage(new Gson().toJson(result));
            ((StorePresenter) presenter).searchCollege(result.getLongitude(), result.getLatitude());
        } else {
            ToastUtils.showToast(getActivity(), "定位当前位置失败!");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data changes nothing; resultCode is not checked.
        if (null == data) {
            return;
        }
        if (1000 == requestCode) {
            // The picked campus arrives as a NearbyShop under "s". Its id becomes campusId and the
            // header shows college name followed by name, before the three loads rerun.
            NearbyShop school = (NearbyShop) data.getSerializableExtra("s");
            campusId = school.id;
            addressText.setText(school.collegeName + school.name);
            loadBanners();
            loadGoods();
            loadShopDetail();
        }
    }

    /**
     * Sends an empty parameter map. Only the dormitory branch of showCurrentUser calls this.
     */
    private void loadStoreConfig() {
        ((StorePresenter) presenter).requestStoreDesc(AppConfig.STORE_DESC_URL, new HashMap<String, Object>());
    }

    private void loadBanners() {
        Map<String, Object> params = new HashMap<>();
        // Banner and goods requests put the campus under "id"; loadShopDetail uses "campusId"
        // instead.
        params.put("id", campusId);//校区ID
        params.put("type", 1);
        ((StorePresenter) presenter).requestBanners(AppConfig.CAROUSEL_URL, params);
    }

    private void loadGoods() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", campusId);
        ((StorePresenter) presenter).requestStoreGoods(AppConfig.STORE_GOODS_URL, params);
    }

    private void loadShopDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        // Unlike the banner and goods requests, the campus goes under "campusId" here, next to a
        // fixed type value.
        params.put("campusId", campusId);
        ((StorePresenter) presenter).requestStoreDescGoodByType(AppConfig.STORE_GOODS_BY_TYPE_URL, params);
    }

    protected StorePresenter<IndexView> createPresenter() {
        return new StorePresenter<IndexView>();
    }

    /**
     * Hands the base class a StorePresenter typed for IndexView; this is the instance the casts in
     * this class expect.
     */
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void showError(String str) {
        // Any reported error only stops the refresh spinner; lists, banner and campus stay as they
        // were.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showCurrentUser(ApiResult<UserProfile> response) {
        // On success the profile is cached under "Student" for the next initView, and campusId and
        // the address take its college. A non-dormitory user is located again, so the college id
        // holds only until showNearbyColleges replaces it. A dormitory user hides the arrow and
        // loads banners, goods, store config and shop detail at once. A failed reply changes
        // nothing.
        if (response.isSuccess()) {
            CacheUtil.putString(getActivity(), "Student", JsonUtils.toJson(response.getData()));
            UserProfile studentVO = response.getData();
            campusId = studentVO.getCollegeId();
            addressText.setText(studentVO.getCollegeName());
            if (!studentVO.isDormitoryFalg()) {
                locationHelper.startLocation();
            } else {
                arrowImage.setVisibility(View.GONE);
                loadBanners();
                loadGoods();
                loadStoreConfig();
                loadShopDetail();
            }
        }
    }

    @Override
    public void showNearbyColleges(ApiResult<List<NearbyShop>> response) {
        if (response.isSuccess()) {
            // The first result is taken as the current campus, stored under "SCHOOL_KEY", and its
            // banners, goods and shop detail are loaded. A null or empty list leaves campusId and the
            // header unchanged.
            if (null != response.getData() && response.getData().size() > 0) {
                NearbyShop school = response.getData().get(0);
                campusId = school.id;
                addressText.setText(school.collegeName + school.name);
                CacheUtil.putString(getContext(), "SCHOOL_KEY", JsonUtils.toJson(school));
                loadBanners();
                loadGoods();
                loadShopDetail();
            }
        }
    }

    @Override
    public void showBanners(ApiResult<List<Banner2>> response) {
        // The refresh ends even when the reply fails; a failed reply leaves the carousel as it
        // was.
        refreshLayout.finishRefresh();
        if (response.isSuccess()) {
            // On success a new loader, image list and click listener are set on each reply before
            // restarting the carousel.
            banner.setImageLoader(new BannerImageLoader());
            bannerList = response.getData();
            banner.setImages(bannerList);
            banner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Only banners with a non-empty outlink open UrlActivity; others ignore the
                    // tap.
                    if (!StringUtil.isEmpty(bannerList.get(position).getOutlink())) {
                        Intent intent = new Intent(getActivity(), UrlActivity.class);
                        Logger.logMessage(bannerList.get(position).getOutlink());
                        intent.putExtra("url", bannerList.get(position).getOutlink());
                        startActivity(intent);
                    }
                }
            });
            banner.start();
        }
    }

    @Override
    public void showIndexItems(ApiResult<List<Goods>> response) {
        // The list is cleared before the response check. Data is added only when checkResult
        // passes, and null data yields an empty list.
        goodsList.clear();
        // The host activity is cast to BaseActivity, whose checkResult decides whether the reply
        // is used.
        if (((BaseActivity) getActivity()).checkResult(response)) {
            if (null != response.getData()) {
                goodsList.addAll(response.getData());
            }
            goodsAdapter.replaceData(goodsList);
        }
    }

    @Override
    public void showStoreDetail(ApiResult<StoreDetail> response) {
        // The price list is emptied before the check. A failed check or null data leaves shopInfo
        // unchanged, so the panel's click still uses the previous store id.
        waterPriceList.clear();
        refreshLayout.finishRefresh();
        if (((BaseActivity) getActivity()).checkResult(response)) {
            if (null != response.getData()) {
                shopInfo = response.getData();
                // The panel is shown only once a store arrives and hidden again when a successful
                // reply carries no store.
                shopLayout.setVisibility(View.VISIBLE);
                shopNameText.setText("" + response.getData().name);
                waterPriceList.addAll(response.getData().waterPriceDtos);
                shopAdapter.replaceData(waterPriceList);
            } else {
                shopLayout.setVisibility(View.GONE); //当商铺为空时,不显示该商铺列表
            }
        }
    }

    @Override
    public void showStoreConfig(ApiResult<StoreConfig> response) {
        // A null payload keeps the previous config in deposit and in the cache.
        refreshLayout.finishRefresh();
        if (((BaseActivity) getActivity()).checkResult(response)) {
            if (response.getData() != null) {
                this.deposit = response.getData();
                CacheUtil.putString(getActivity(), "deposit", JsonUtils.toJson(response.getData()));
            }
        }
    }

    /*
    商品适配器 ShopAdapter
     */
    public class ShopAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<StoreDetail.WaterPrice, com.chad.library.adapter.base.BaseViewHolder> {
        /**
         * Each cell shows the brand, price and picture of one WaterPrice; the picture fallback
         * follows the same type-2 rule as the goods rows.
         */
        public ShopAdapter() {
            super(R.layout.item_list_index_good);
        }

        @Override
        protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final StoreDetail.WaterPrice shop) {
            helper.setText(R.id.item_tv_name, shop.brand);

            helper.setText(R.id.item_good_price, "￥" + shop.unitPrice.doubleValue());
            if (StringUtil.isEmpty(shop.picUrl)) {
                helper.setImageResource(R.id.image_avatar, shop.type == 2 ? R.mipmap.water_dispenser : R.mipmap.pro_water);
            } else {
                Glide.with(mContext).load(shop.picUrl).into((ImageView) helper.getView(R.id.image_avatar));
            }

        }
    }

    /*
    图片装载器
     */
    public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The carousel passes back each element of bannerList as path, so it is cast to
            // Banner2 and its photo name loaded. Glide keeps every cached form on disk and shows
            // image_bg while loading and when the source is null.
            Glide.with(getActivity()).load(((Banner2) path).getPhotoName()).diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.mipmap.image_bg).fallback(R.mipmap.image_bg).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            // Each page is inflated from roundimageview without a parent, so that layout's root
            // must be an ImageView for the cast to hold.
            View view = getLayoutInflater().inflate(R.layout.roundimageview, null);

            return (ImageView) view;
        }
    }

    /*
    显示商品对话框
     */
    private void showGoodsDialog(final Goods goods) {
        // While the last dialog still shows, nothing opens. Otherwise a fresh dialog is built and
        // stored in the field that the listeners below dismiss.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Built with the action-sheet style, then pinned to the bottom of the screen.
        dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.dialog_select_goods);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = this.getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog spans the full pixel width of the default display.
        p.width = d.getWidth();
        window.setAttributes(p);
        ((TextView) dialog.findViewById(R.id.lmi_title)).setText(goods.brand);
        ((TextView) dialog.findViewById(R.id.lmi_desc)).setText("规则:" + goods.capacity);
        ((TextView) dialog.findViewById(R.id.tv_price)).setText("价格:" + goods.unitPrice);

        // Final so the stepper listeners below can update the shown count.
        final TextView numberText = dialog.findViewById(R.id.tv_number);
        ImageView goodImage = dialog.findViewById(R.id.lmi_avatar);
        if (StringUtil.isEmpty(goods.picUrl)) {
            goodImage.setImageResource(goods.type == 2 ? R.mipmap.water_dispenser : R.mipmap.pro_water);
        } else {
            Glide.with(getContext()).load(goods.picUrl).into(goodImage);
        }
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Minus button. For non-type-2 goods the floor is minwatercount, and at least 1; for type 2
        // the floor is 1. A rejected step is undone, so num never stays below the floor.
        dialog.findViewById(R.id.iv_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods.num--;
                if ( goods.type != 2) {
                    // For example, minwatercount 3 and num 3: minus makes 2, which is below 3, so
                    // a toast shows and num returns to 3.
                    if ( goods.num < Math.max(goods.minwatercount, 1)) {
                        ToastUtils.showToast(getActivity(), "少于最小订数啦");
                        goods.num++;
                        return;
                    }
                } else {
                    if (goods.num < 1) { //桶装水递减至最后，到0时停止
                        ToastUtils.showToast(getActivity(), "起订数不能小于1");
                        goods.num++;
                        return;
                    }
                }
                numberText.setText(goods.num + "");
            }
        });
        dialog.findViewById(R.id.iv_jia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only goods other than type 2 have an upper bound. For example, maxwatercount 5
                // and num 5: plus makes 6, fails the check and returns to 5. Type 2 has no cap
                // here.
                goods.num++;
                if ( goods.type != 2) {
                    if ( goods.num > goods.maxwatercount) {
                        ToastUtils.showToast(getActivity(), "超过了最大订数啦");
                        goods.num--;
                        return;
                    }
                }
                numberText.setText(goods.num + "");
            }
        });
        final TextView descText = dialog.findViewById(R.id.dialog_tv_num_desc);
        // The limits note is hidden unless the branch below shows it.
        descText.setVisibility(View.GONE);
        // Opening the dialog resets the quantity. Types other than 2 start at minwatercount and
        // show both limits. Type 2 has its minwatercount overwritten to 1 on the shared Goods
        // object and starts at 1.
        if ( goods.type != 2) {
           goods.num =  goods.minwatercount;
            descText.setText("备注:起订数:" +  goods.minwatercount + ",最大订数:" +  goods.maxwatercount);
            descText.setVisibility(View.VISIBLE);
        } else {
           goods.minwatercount = 1;  //桶装水起订数为1
           goods.num =  goods.minwatercount;
        }
        // A minimum of 0 starts the count at 1 and hides the limits note. Otherwise the shown
        // count is minwatercount, which equals num after the step above.
        if (0 ==  goods.num) {
            numberText.setText("1");
           goods.num = 1;
            descText.setVisibility(View.GONE);
        } else {
            numberText.setText("" +  goods.minwatercount);
        }
        dialog.findViewById(R.id.dialog_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The same Goods object, with the num chosen in the dialog, is serialized under
                // "GoodsMovie" for OrderPaymentActivity.
                Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("GoodsMovie", goods);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            }
        });
        dialog.show();
    }
}
