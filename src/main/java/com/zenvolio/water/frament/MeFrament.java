/*
 * Profile screen fragment. It shows the user's avatar, phone, college, name, balance and
 * water-ticket count, a four-column menu grid, and a set of rows that open other activities.
 * Profile data comes from two places: JSON cached under the key "Student", which onCreateView
 * reads back, and the presenter request made in onResume. showWallet is the WalletView callback
 * that applies a successful result; it rewrites that cache and rebinds the views. Both paths go
 * through bindUserInfo, which also keeps the profile in userInfo so openRebateOrders can pass its
 * url on. The generated MeFrament_ViewBinding fills the @BindView fields and routes clicks to
 * onClickLine.
 */
package com.zenvolio.water.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvolio.water.R;
import com.zenvolio.water.activity.AddressListActivity;
import com.zenvolio.water.activity.CommonProblemAcitivity;
import com.zenvolio.water.activity.DepositBillActivity;
import com.zenvolio.water.activity.DormitoryMembersActivity;
import com.zenvolio.water.activity.DormitoryRecordActivity;
import com.zenvolio.water.activity.FeedbackActivity;
import com.zenvolio.water.activity.MyBalanceActivity;
import com.zenvolio.water.activity.MyWaterTicketActivity;
import com.zenvolio.water.activity.QRCodeActivity;
import com.zenvolio.water.activity.RebateOrderListAcitivity;
import com.zenvolio.water.activity.SettingActivity;
import com.zenvolio.water.activity.UploadOrderNoActivity;
import com.zenvolio.water.activity.WaterTicketListActivity;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.MenuItem;
import com.zenvolio.water.model.StoreConfig;
import com.zenvolio.water.model.UserProfile;
import com.zenvolio.water.model.WaterTicketInfo;
import com.zenvolio.water.presenter.UserDataPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.CacheUtil;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.view.WalletView;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.weight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WalletView so results for the presenter made in createPresenter can be handed back
 * through showWallet and showError.
 */
public class MeFrament extends BaseFragment implements WalletView {

    @BindView(R.id.iv_head_image)
    RoundImageView roundImageView;
    @BindView(R.id.ll_login_reg)
    LinearLayout llLogin;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_name)
    TextView tvName;
    Unbinder unbinder;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private WaterTicketAdapter waterTicketAdapter;
    @BindView(R.id.llMyWaterList)
    LinearLayout llMyWaterList;

    @BindView(R.id.tv_water_balance)
    TextView tvWaterBalance;

    /**
     * Last profile passed to bindUserInfo. It stays null until one arrives, and while it is null
     * openRebateOrders sends no reUrl extra.
     */
    private UserProfile userInfo = null;
    @BindView(R.id.tv_balance)
    TextView tvBalance;


    @Override
    public void showWallet(ApiResult<UserProfile> result) {
        // Only a successful result touches the cache and the views; a failed one is ignored here.
        // The JSON written under "Student" is what onCreateView parses the next time the view is
        // created.
        if (result.isSuccess()) {
            CacheUtil.putString(getActivity(), "Student", "");
            CacheUtil.putString(getActivity(), "Student", JsonUtils.toJson(result.getData()));
            bindUserInfo(result.getData());
        }
    }

    /**
     * Opens the rebate order list filtered by the status code chosen in onClickLine (1 all, 2 ok,
     * 3 progressing, 4 error). The reUrl extra is added only once a profile has been bound.
     */
    private void openRebateOrders(int status) {
        Intent intent = new Intent(getContext(), RebateOrderListAcitivity.class);
        intent.putExtra("type", status);

        if (userInfo != null) {
            intent.putExtra("reUrl", userInfo.url);
            Logger.logMessage("============22========>" + JsonUtils.toJson(userInfo));
        }

        startActivity(intent);
    }

    private void bindUserInfo(UserProfile userProfile) {

        // A null profile, for example from an unparsable cache string, leaves every view as it
        // was.
        if (userProfile == null) {
            return;
        }
        Glide.with(getActivity()).load(userProfile.getHeadImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(roundImageView);
        // Kept for openRebateOrders, which reads its url when building the intent.
        userInfo = userProfile;

        // Each text view is made visible only when its value is non-empty. An empty value leaves
        // that view's visibility and text untouched, so text from an earlier bind stays on screen.
        if (!StringUtil.isEmpty(userProfile.getPhone())) {
            tvMobile.setVisibility(View.VISIBLE);
            tvMobile.setText(userProfile.getPhone());
        }
        if (!StringUtil.isEmpty(userProfile.getCollegeName())) {
            tvSchool.setVisibility(View.VISIBLE);
            tvSchool.setText(userProfile.getCollegeName());
        }
        if (!StringUtil.isEmpty(userProfile.getName())) {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(userProfile.getName());
        }

        // Balance and ticket count always get a text: an empty value shows zero, and anything else
        // is shown as is with a unit suffix. For example, balance "12.5" shows "12.5元", not
        // reformatted to two decimals.
        if (StringUtil.isEmpty(userProfile.balance)) {
            tvBalance.setText("0.00元");
        } else {
            tvBalance.setText(userProfile.balance + "元");
        }

        if (StringUtil.isEmpty(userProfile.waterTicketNum)) {
            tvWaterBalance.setText("0张");
        } else {
            tvWaterBalance.setText(userProfile.waterTicketNum + "张");
        }


    }

    /**
     * Row adapter for recyclerView: each row shows a ticket's waterPriceName and its ticketCount
     * followed by 张.
     */
    public class WaterTicketAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WaterTicketInfo, com.chad.library.adapter.base.BaseViewHolder> {

        public WaterTicketAdapter() {
            super(R.layout.item_my_water_ticket);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, WaterTicketInfo item) {
            helper.setText(R.id.item_tv_title, item.waterPriceName);

            helper.setText(R.id.item_tv_num, item.ticketCount + "张");
        }
    }

    @BindView(R.id.item_recyclerView)
    RecyclerView itemRecyclerView;

    private MenuAdapter menuAdapter;

    /**
     * Fills the four-column menu grid. The eight entries below lay out as two rows of four in the
     * order they are added, and each entry carries the activity class that its tap opens.
     */
    private void initMenuItems() {
        itemRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuAdapter = new MenuAdapter();

        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem("水票充值", R.mipmap.me_dingdan, WaterTicketListActivity.class));
        menuItems.add(new MenuItem("宿舍交易记录", R.mipmap.me_jyjl, DormitoryRecordActivity.class));
        menuItems.add(new MenuItem("押金票据", R.mipmap.me_yajin, DepositBillActivity.class));
        menuItems.add(new MenuItem("宿舍地址", R.mipmap.me_sushe, AddressListActivity.class));
        menuItems.add(new MenuItem("宿舍成员", R.mipmap.me_chengyuan, DormitoryMembersActivity.class));
        menuItems.add(new MenuItem("系统客服", R.mipmap.me_lxphone, QRCodeActivity.class));
        menuItems.add(new MenuItem("意见反馈", R.mipmap.feekback, FeedbackActivity.class));
        menuItems.add(new MenuItem("常见问题", R.mipmap.common_problem_icon, CommonProblemAcitivity.class));
        menuAdapter.setNewData(menuItems);

        itemRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes straight into the adapter's data, so the order of
                // the list above is also the order of the targets.
                MenuItem menuItem = menuAdapter.getData().get(position);
                Intent intent = new Intent(getActivity(), menuItem.clazz);
                startActivity(intent);
            }
        });
    }

    /**
     * Grid cell for one MenuItem, showing its label text and icon resource.
     */
    public class MenuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MenuItem, com.chad.library.adapter.base.BaseViewHolder> {

        public MenuAdapter() {
            super(R.layout.item_my_item);
        }

        @Override
        protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MenuItem item) {
            helper.setText(R.id.item_tv_text, item.text);
            helper.setImageResource(R.id.item_iv, item.imageResId);
        }
    }

    @Override
    public void showError(String message) {

    }

    /**
     * The presenter built here is a UserDataPresenter, which is the type onResume casts presenter
     * to.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createUserPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_me;
    }

    protected UserDataPresenter<WalletView> createUserPresenter() {
        return new UserDataPresenter<>();
    }

    /**
     * One handler for every clickable row; the ids listed here are the ones MeFrament_ViewBinding
     * attaches listeners to.
     */
    @OnClick({R.id.ll_my_balance, R.id.ll_rebate_order_all, R.id.ll_rebate_progressing, R.id.ll_rebate_ok, R.id.ll_rebate_error, R.id.ll_upoad_order_no, R.id.iv_setting, R.id.ll_water_ticket})
    public void onClickLine(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_rebate_progressing:
            case R.id.ll_rebate_ok:
            case R.id.ll_rebate_error:
            case R.id.ll_rebate_order_all:
                // Status defaults to 1 for the all-orders row. Tapping ll_rebate_ok gives 2,
                // ll_rebate_progressing 3 and ll_rebate_error 4.
                int status = 1;
                if (view.getId() == R.id.ll_rebate_ok) {
                    status = 2;
                } else if (view.getId() == R.id.ll_rebate_progressing) {
                    status = 3;
                } else if (view.getId() == R.id.ll_rebate_error) {
                    status = 4;
                }
                openRebateOrders(status);
                // Returns instead of breaking, because openRebateOrders starts its own activity
                // and intent is never assigned on this path.
                return;
            case R.id.iv_setting:
                intent = new Intent(getContext(), SettingActivity.class);
                break;
            case R.id.ll_my_balance:
                intent = new Intent(getContext(), MyBalanceActivity.class);
                break;
            case R.id.ll_upoad_order_no:
                intent = new Intent(getContext(), UploadOrderNoActivity.class);
                break;
            case R.id.ll_water_ticket:
                intent = new Intent(getContext(), MyWaterTicketActivity.class);
                break;
            default:
                // intent has no value for any other id, so this path must leave before the shared
                // startActivity below.
                return;
        }
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Reads the cached profile JSON written by showWallet and the cached "deposit"
        // configuration. Either lookup may give null, and only a non-null string is parsed.
        String userStr = CacheUtil.getString(getActivity(), "Student");
        String depositStr = CacheUtil.getString(getActivity(), "deposit");
        if (userStr != null) {
            UserProfile userProfile = JsonUtils.fromJson(userStr, new com.google.gson.reflect.TypeToken<UserProfile>() {
            });
            bindUserInfo(userProfile);
        }

        if (depositStr != null) {
            StoreConfig storeConfig = JsonUtils.fromJson(depositStr, new com.google.gson.reflect.TypeToken<StoreConfig>() {
            });
            if (storeConfig != null && storeConfig.isDeposit) {
                if (storeConfig.userDeposit) {
                }
            }
        }
        waterTicketAdapter = new WaterTicketAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(waterTicketAdapter);
        unbinder = ButterKnife.bind(this, view);


        // Builds the menu grid, which needs itemRecyclerView from the binding above.
        initMenuItems();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; a second unbind on the same Unbinder throws
        // IllegalStateException in MeFrament_ViewBinding.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        // Requests profile data on every resume, so the header can be refreshed each time the
        // screen comes back to the foreground.
        super.onResume();
        ((UserDataPresenter) presenter).requestMyData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
