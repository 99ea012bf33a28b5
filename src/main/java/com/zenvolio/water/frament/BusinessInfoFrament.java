/*
 * Shows a store's name, address, phone, notice and business hours from a StoreInfo passed in the
 * fragment arguments, and lets the user call that phone number after confirming. onCreateView
 * reads the arguments and fills the views. Tapping the phone row opens a confirm dialog, which
 * either dials directly or first asks for the call permission.
 */
package com.zenvolio.water.frament;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.model.StoreInfo;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.PermissionUtils;
import com.zenvolio.water.view.base.BaseFragment;
import com.zenvolio.water.weight.ConfirmDialog;

public class BusinessInfoFrament extends BaseFragment {
    /**
     * Read from the "businessInfo" argument in onCreateView; stays null when no arguments were
     * given, and the views then keep their layout text.
     */
    StoreInfo shopInfo;
    @BindView(R.id.tv_info_address)
    TextView tvInfoAddress;
    @BindView(R.id.tv_info_phone)
    TextView tvInfoPhone;
    @BindView(R.id.ll_info_phone)
    LinearLayout llInfoPhone;
    @BindView(R.id.tv_info_notice)
    TextView tvInfoNotice;
    @BindView(R.id.tv_info_name)
    TextView tvInfoName;
    @BindView(R.id.ll_info_notice)
    LinearLayout llInfoNotice;
    @BindView(R.id.tv_business_hours)
    TextView tvBusinessHours;

    @Override
    protected void initView() {
        super.initView();
        // Does nothing while shopInfo is unset, so views get text only from a call made after the
        // arguments are read.
        if (shopInfo != null) {
            tvInfoName.setText(shopInfo.name);
            tvInfoAddress.setText(shopInfo.address);
            tvInfoPhone.setText(shopInfo.mobile);
            tvInfoNotice.setText(shopInfo.notice);
            // Joins the two times with a dash, e.g. begin 9:00 and end 21:00 read "9:00-21:00".
            tvBusinessHours.setText(shopInfo.beginTime+"-"+shopInfo.endTime);
        }
    }

    @OnClick(R.id.ll_info_phone)
    public void onViewClicked() {
        // The dialog's title asks the user to confirm calling the store, and its content shows the
        // number to be dialled.
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), R.style.MyDialogStyle);
        dialog.setTitleText("确定是否拨打商家电话?");
        dialog.setContentText("拨打:"+shopInfo.mobile);

        dialog.show();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View v) {
                dialog.dismiss();
                // ACTION_CALL in dialPhone needs CALL_PHONE, so without that permission it is
                // requested with code 0 instead and nothing is dialled on this tap.
                if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
                    dialPhone(shopInfo.mobile);
                } else {
                    String[] permissions = {Manifest.permission.CALL_PHONE};
                    PermissionUtils.requestPermissions(getActivity(), 0, permissions);
                }
            }
        });
    }

    /**
     * Places the call at once through ACTION_CALL with a tel: URI, e.g. "tel:12345"; the caller
     * must already hold CALL_PHONE.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frament_business_info;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The cast expects whoever built the arguments to have stored a StoreInfo under
            // "businessInfo".
            shopInfo = (StoreInfo) bundle.getSerializable("businessInfo");
            initView();
        }
        return view;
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
    public void onStart() {
        super.onStart();
    }
}
