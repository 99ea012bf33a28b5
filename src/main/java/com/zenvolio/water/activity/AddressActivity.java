/*
 * Shows the user's single bound address, loaded through AddressDetailPresenter, and offers to edit
 * it or add one. loadAddress runs at creation and again after the add screen returns data under
 * request 1000. showAddress handles the reply and switches between the filled form, an empty state
 * for code 1014, and a toast. The button opens UpDataAddressActivity: with the loaded Address for
 * editing, closing this screen, or with type 1 for a result when no address exists.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.presenter.AddressDetailPresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.ShopDetailView;
import com.zenvolio.water.view.base.BaseActivity;

import java.util.HashMap;

public class AddressActivity extends BaseActivity implements ShopDetailView {
    @BindView(R.id.et_School)
    TextView etSchool;
    @BindView(R.id.et_DormitoryFloor)
    TextView etDormitoryFloor;
    @BindView(R.id.et_Dormitory)
    TextView etDormitory;
    @BindView(R.id.btn_UpdataAddress)
    Button btnUpdataAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_loadlayout)
    LinearLayout llLoadLayout;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.iv_no_room)
    ImageView ivNoRoom;
    @BindView(R.id.tv_hint_desc)
    TextView tvHintDesc;
    /**
     * Becomes true only after a successful load and decides which path the button takes.
     */
    boolean hasAddress = false;
    Dialog loadingDialog;
    Address addressInfo;

    /**
     * The reply arrives in showAddress.
     */
    private void loadAddress() {
        ((AddressDetailPresenter) presenter).loadAddress(AppConfig.GET_ADDRESS_URL, new HashMap<String, Object>());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建一个地址管理的页面逻辑处理对象
     */
    protected AddressDetailPresenter<ShopDetailView> newPresenter() {
        return new AddressDetailPresenter<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAddress();
    }

    @OnClick(R.id.btn_UpdataAddress)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_UpdataAddress:
                // The edit path hands over the loaded Address under "Address" and finishes, so no
                // result returns to this screen.
                if (hasAddress) {
                    Bundle b = new Bundle();
                    b.putSerializable("Address", addressInfo);
                    navigateTo(UpDataAddressActivity.class, b);
                    finish();
                } else {
                    // The add path uses type 1 and request 1000; onActivityResult reloads when
                    // data comes back.
                    Intent intent = new Intent(AddressActivity.this, UpDataAddressActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning without data means nothing was saved, so no reload is made.
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            loadAddress();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showAddress(ApiResult<Address> result) {
        DialogUtils.dismissDialog(loadingDialog);
        // The loading view is hidden for every reply, whether it succeeded or failed.
        llLoadLayout.setVisibility(View.GONE);
        if (result.isSuccess()) {
            llInput.setVisibility(View.VISIBLE);
            addressInfo = result.getData();
            hasAddress = true;
            etSchool.setText(addressInfo.getCollegeName() + addressInfo.getCampusName());
            etDormitoryFloor.setText(addressInfo.getBuildingName());
            etDormitory.setText(addressInfo.getRoomName());
            tvName.setText(addressInfo.getName());
            // isUpdate both enables and allows clicks. When it is false, the label shows the time
            // after which editing is allowed, over a grey background.
            btnUpdataAddress.setEnabled(addressInfo.isUpdate());
            btnUpdataAddress.setClickable(addressInfo.isUpdate());
            if (addressInfo.isUpdate()) {
                btnUpdataAddress.setText("修改");
            } else {
                btnUpdataAddress.setText("请在" + addressInfo.getUpdateAddressTime() + "后进行修改");
                btnUpdataAddress.setBackgroundResource(R.drawable.btn_okno_hui);
            }
            tvHintDesc.setVisibility(View.GONE);
            ivNoRoom.setVisibility(View.GONE);
        } else {
            // Any failure clears hasAddress, so a later tap on the button takes the add path.
            hasAddress = false;
            // An invalid token goes to onTokenInvalid before any other code is checked.
            if (result.isTokenInvalid()) {
                onTokenInvalid();
            } else if (result.getCode() == 1014) {
                hasAddress = false;
                llInput.setVisibility(View.GONE);
                ivNoRoom.setVisibility(View.VISIBLE);
                btnUpdataAddress.setText("新增地址");
                btnUpdataAddress.setEnabled(true);
                btnUpdataAddress.setClickable(true);
            } else {
                // Other failures only show the server's message; the button keeps whatever state
                // it had before.
                ToastUtils.showToast(this, result.getMessage());
            }
        }

    }
}
