/*
 * Form screen that creates a delivery address or, when the "type" extra is 2, edits or deletes the
 * UserAddress passed under "address". School, building and room are chosen in that order through
 * child screens started for result with codes 1000, 1001 and 1002. Each pick resets the ids below
 * it to 0, so the lower levels must be chosen again. OK validates the fields in order and toasts
 * the first failure; otherwise it sends a parameter map to AddressManagePresenter's add or update
 * call. The presenter reports back through showAddResult or showUpdateResult, which close the
 * screen on success. Delete asks for confirmation first, then waits on a loading dialog that
 * showDeleteResult dismisses.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.config.AppConfig;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NamedEntity;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.model.UserAddress;
import com.zenvolio.water.presenter.AddressManagePresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.JsonUtils;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.ShopView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.ConfirmDialog;
import com.zenvolio.water.weight.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class AddAddressAcvitity extends BaseActivity implements ShopView {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_dormitory_floor)
    TextView tvDormitoryFloor;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.headerView)
    HeaderView headerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    /**
     * Read from the "type" extra, with -1 when it is absent; only 2 selects edit mode, and every
     * other value takes the add path.
     */
    private int addressType;
    /**
     * Read in edit mode to prefill the form, to send its id with an update, and for delete; it is
     * null when no "address" extra was given.
     */
    private UserAddress address;
    private Dialog loadingDialog;
    /**
     * These three ids use 0 to mean "not chosen yet"; both selectDormitoryRoom and toOk test for 0
     * to block the next step.
     */
    private int schoolId = 0;
    private int dormitoryId = 0;
    private int roomId = 0;

    @Override
    public int getLayoutId() {
        return R.layout.add_address;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void showDeleteResult(ApiResult result) {
        // loadingDialog is only created in the delete confirmation, so this callback relies on a
        // delete having been started from there.
        loadingDialog.dismiss();
        if (checkResult(result)) {
            ToastUtils.showToast(this, "删除成功!");
            finish();
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }

    }

    @Override
    public void showUpdateResult(ApiResult result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "地址修改成功");
            finish();
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }

    /**
     * 创建一个地址管理的页面逻辑处理对象
     */
    protected AddressManagePresenter newPresenter() {
        return new AddressManagePresenter();
    }


    @OnClick(R.id.ll_school)
    public void toSelectSchool() {
        Intent intent = new Intent(this, SchoolActivity.class);
        startActivityForResult(intent, 1000);
    }


    @Override
    public void showAddResult(ApiResult<String> result) {
        if (checkResult(result)) {
            ToastUtils.showToast(this, "地址新增成功");
            finish();
        } else {
            ToastUtils.showToast(this, result.getMessage());
        }
    }


    @Override
    public void showMessage(String message) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A child screen that closes without data leaves every selection unchanged; resultCode
        // itself is never checked.
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            // Each picker returns its choice under extra "s"; the school label is collegeName
            // followed directly by name, with no separator.
            NearbyShop school = (NearbyShop) data.getSerializableExtra("s");
            schoolId = school.id;
            tvSchool.setText(school.collegeName + school.name);
            // A new school invalidates the old building and room, so both are reset to 0 and their
            // labels go back to the prompt.
            tvRoom.setText("请选择");
            dormitoryId = 0;
            roomId = 0;
            tvDormitoryFloor.setText("请选择");
        }
        if (requestCode == 1001) {
            NamedEntity dormitory = (NamedEntity) data.getSerializableExtra("s");
            tvDormitoryFloor.setText(dormitory.name);
            dormitoryId = dormitory.id;
            // A new building keeps the school but clears the room.
            tvRoom.setText("请选择");
            roomId = 0;
        }
        if (requestCode == 1002) {
            NamedEntity room = (NamedEntity) data.getSerializableExtra("s");
            tvRoom.setText(room.name);
            roomId = room.id;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In edit mode, all three ids are taken from the passed address so that OK can be pressed
        // without picking again.
        addressType = getIntent().getIntExtra("type", -1);
        address = (UserAddress) getIntent().getSerializableExtra("address");
        if (addressType == 2) {
            headerView.setTitleText("修改地址");
            etMobile.setText(address.userPhone);
            Logger.logMessage(JsonUtils.toJson(address));
            etName.setText(address.userName);
            dormitoryId = address.buildingId;
            tvDormitoryFloor.setText(address.buildingName);
            tvRoom.setText(address.roomName);
            schoolId = address.campusId;
            // userDefault of 1 means default; any other value leaves the box unchecked.
            cbDefault.setChecked(address.userDefault == 1);
            roomId = address.roomId;
            tvSchool.setText(address.collegeName + "-" + address.campusName);
            btnOk.setText("修改");
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Building requires a school and room requires a building. RoomActivity receives the parent id
     * plus type 1 for buildings or type 2 for rooms, and the matching request code routes the
     * reply in onActivityResult.
     */
    @OnClick({R.id.ll_building, R.id.ll_room})
    public void selectDormitoryRoom(View view) {
        String msg;
        Intent i;
        int requestCode;
        switch (view.getId()) {
            case R.id.ll_building:
                if (schoolId == 0) {
                    msg = "请先选择学校";
                    ToastUtils.showToast(this, msg);
                } else {
                    i = new Intent(this, RoomActivity.class);
                    i.putExtra("id", schoolId);
                    i.putExtra("type", 1);
                    requestCode = 1001;
                    startActivityForResult(i, requestCode);
                }
                break;
            case R.id.ll_room:
                if (dormitoryId == 0) {
                    msg = "请选择教宿楼";
                    ToastUtils.showToast(this, msg);
                } else {
                    i = new Intent(this, RoomActivity.class);
                    i.putExtra("id", dormitoryId);
                    i.putExtra("type", 2);
                    requestCode = 1002;
                    startActivityForResult(i, requestCode);
                }
                break;
        }
    }

    @OnClick(R.id.btn_delete)
    public void toDelete() {
        ConfirmDialog dialog = new ConfirmDialog(context, R.style.MyDialogStyle);
        dialog.setMessage("确定要删除当前地址吗?");
        dialog.show();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(View view) {
                dialog.dismiss();
                // Kept in the field so that showDeleteResult can dismiss it when the presenter
                // replies.
                loadingDialog = DialogUtils.showLoadingDialog(AddAddressAcvitity.this);
                ((AddressManagePresenter) presenter).deleteAddress(address.id);
            }
        });
    }

    @OnClick(R.id.btn_ok)
    public void toOk() {
        String msg;
        // Checks run top to bottom and only the first failure is reported; for example, with both
        // name and phone empty, only the name message appears.
        if (etName.getText().toString().length() == 0) {
            msg = "姓名不能为空!";
        } else if (etMobile.getText().toString().length() == 0) {
            msg = "手机号不能为空!";
        } else if (!StringUtil.isMobile(etMobile.getText().toString())) {
            msg = "请输入正确的手机号!";
        } else if (schoolId == 0) {
            msg = "请选择学校!";
        } else if (dormitoryId == 0) {
            msg = "请选择教宿楼!";
        } else if (roomId == 0) {
            msg = "请选择宿舍!";
        } else {
            Map<String, Object> params = new HashMap<>();
            // The id is sent only when editing, so the server updates that record rather than
            // creating a new one.
            if (addressType == 2) {
                params.put("id", address.id);
            }
            // The checkbox maps to 1 or 0, the same encoding read back in onCreate.
            params.put("userDefault", cbDefault.isChecked() ? 1 : 0);
            params.put("roomId", roomId);
            params.put("userName", etName.getText().toString());
            params.put("userPhone", etMobile.getText().toString());
            // The free-text address field is always sent empty; location comes from the three ids.
            params.put("address", "");
            params.put("buildingId", dormitoryId);
            params.put("campusId", schoolId);
            if (addressType == 2) {
                ((AddressManagePresenter) presenter).updateAddress(AppConfig.BASE_URL + "address/updateById", params);
            } else {
                ((AddressManagePresenter) presenter).addAddress(AppConfig.ADD_ADDRESS_URL, params);
            }
            // On success the toast below is skipped; the outcome is shown later by the presenter
            // callbacks.
            return;
        }
        ToastUtils.showToast(this, msg);
    }

}
