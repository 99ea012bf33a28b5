/*
 * Lets the user pick a school, a dormitory building and a room, each through another activity
 * started for a result, and then submits them to add a new dormitory address or to change an
 * existing one. The int extra "type" picks the mode: 1 starts blank for adding, and any other
 * value reads an Address from the extras and pre-fills the screen. schoolId, buildingId and roomId
 * are the shared state. Picking a school resets building and room, picking a building resets room,
 * and submitting is refused while any of them is 0. The presenter answers through showBindResult
 * or showUpdateResult, and each dismisses the loading dialog shown at submit.
 */
package com.zenvolio.water.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvolio.water.R;
import com.zenvolio.water.model.Address;
import com.zenvolio.water.model.ApiResult;
import com.zenvolio.water.model.NamedEntity;
import com.zenvolio.water.model.NearbyShop;
import com.zenvolio.water.presenter.AddressUpdatePresenter;
import com.zenvolio.water.presenter.base.BasePresenter;
import com.zenvolio.water.utils.ActivityManager;
import com.zenvolio.water.utils.DialogUtils;
import com.zenvolio.water.utils.ToastUtils;
import com.zenvolio.water.view.PayView;
import com.zenvolio.water.view.base.BaseActivity;
import com.zenvolio.water.weight.ConfirmDialog;
import com.zenvolio.water.weight.HeaderView;

import java.util.HashMap;
import java.util.Map;

public class UpDataAddressActivity extends BaseActivity implements PayView {
  @BindView(R.id.et_School)
  TextView etSchool;
  @BindView(R.id.et_DormitoryFloor)
  TextView etDormitoryFloor;
  @BindView(R.id.et_Dormitory)
  TextView etDormitory;
  @BindView(R.id.btn_UpdataAddress)
  Button btnUpdataAddress;
  @BindView(R.id.et_name)
  EditText etName;
  @BindView(R.id.headerView)
  HeaderView headerView;
  private Address address;
  private int schoolId;
  /**
   * 0 means no building has been chosen; the room row and submitAddress both test for it.
   */
  private int buildingId = 0;
  private int roomId;
  private Dialog loadingDialog;
  private int addressType;

  /**
   * Fills the fields from a saved address. When isUpdate is false, the button is made unclickable,
   * turns grey and shows the time after which a change is allowed.
   */
  private void showAddress(Address address) {
    etSchool.setText(address.getCollegeName() + "-" + address.getCampusName());
    etDormitoryFloor.setText(address.getBuildingName());
    etDormitory.setText(address.getRoomName());
    etName.setText(address.getName());
    btnUpdataAddress.setClickable(address.isUpdate());
    if (address.isUpdate()) {
      btnUpdataAddress.setText("完成");
    }else {
      btnUpdataAddress.setText("请在"+address.getUpdateAddressTime()+"后进行修改");
      btnUpdataAddress.setBackgroundResource(R.drawable.btn_okno_hui);
    }

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    // A picker closed without a result gives null data, and returning keeps the current selection.
    if (data == null) {
      return;
    }
    // School result: the NearbyShop id becomes schoolId, and building and room go back to 0 and
    // "choose" text because they belonged to the previous campus.
    if (requestCode == 1000) {
      NearbyShop s = (NearbyShop) data.getSerializableExtra("s");
      schoolId = s.id;
      etSchool.setText(s.collegeName + s.name);
      etDormitory.setText("请选择");
      buildingId = 0;
      roomId = 0;
      etDormitoryFloor.setText("请选择");
    }
    // Building result resets only the room, since the room list depends on the building.
    if (requestCode == 1001) {
      NamedEntity namedEntity = (NamedEntity) data.getSerializableExtra("s");
      etDormitoryFloor.setText(namedEntity.name);
      buildingId = namedEntity.id;
      etDormitory.setText("请选择");
      roomId = 0;
    }
    if (requestCode == 1002) {
      NamedEntity namedEntity = (NamedEntity) data.getSerializableExtra("s");
      etDormitory.setText(namedEntity.name);
      roomId = namedEntity.id;
    }
  }

  @OnClick({ R.id.ll_school, R.id.ll_dormitory, R.id.ll_room, R.id.btn_UpdataAddress })
  public void onViewClicked(View view) {
    // Each picker case sets intent and requestCode; the cases that open no picker return before
    // startActivityForResult.
    Intent intent = null;
    int requestCode = 0;
    switch (view.getId()) {
      case R.id.ll_school:
        intent = new Intent(this, SchoolActivity.class);
        requestCode = 1000;
        break;
      case R.id.ll_dormitory:
        intent = new Intent(this, RoomActivity.class);
        // The building list is requested by school id with type 1; the room list below uses the
        // building id with type 2.
        intent.putExtra("id", schoolId);
        intent.putExtra("type", 1);
        requestCode = 1001;
        break;
      case R.id.ll_room:
        // Rooms need a building id, so the room picker stays closed until a building is picked.
        if (buildingId == 0) {
          ToastUtils.showToast(this, "请选择宿舍楼");
          return;
        }
        intent = new Intent(this, RoomActivity.class);
        intent.putExtra("id", buildingId);
        intent.putExtra("type", 2); //宿舍号
        requestCode = 1002;
        break;
      case R.id.btn_UpdataAddress:
        submitAddress();
        return;
      default:
        return;
    }
    startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getIntent().getExtras();
    // Defaults to -1 when the extra is absent, which falls into the edit branch.
    addressType = getIntent().getIntExtra("type", -1);
    if (addressType == 1) {
      headerView.setTitleText("新增宿舍地址");
      etDormitory.setText("请选择");
      etDormitoryFloor.setText("请选择");
      etDormitory.setText("请选择");
      etSchool.setText("请选择");
    } else {
      address = (Address) bundle.getSerializable("Address");
      // Without an Address, the fields stay as laid out and the ids stay 0, so submitting will ask
      // for a school.
      if (address == null) return;
      // The address's campus id is what this screen keeps as schoolId and sends as campusId.
      schoolId = address.getCampusId();
      buildingId = address.getBuildingId();
      roomId = address.getRoomId();
      showAddress(address);
    }
  }

  protected AddressUpdatePresenter newPresenter() {
    return new AddressUpdatePresenter();
  }

  @Override
  protected BasePresenter createPresenter() {
    return newPresenter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_updata_address;
  }

  /**
   * 提交地址变更
   */
  private void submitAddress() {
    String message;
    // Checks run in picker order, so the message names the first missing choice. For example, with
    // a school but no building, the building prompt is shown.
    if (schoolId == 0) {
      message = "请选择学校!";
    } else if (buildingId == 0) {
      message = "请选择宿舍楼!";
    } else if (roomId == 0) {
      message = "请选择宿舍!";
    } else {
      String name = etName.getText().toString();
      // Final so the confirm listener below can read it after this method has returned.
      final Map<String, Object> params = new HashMap<>();
      params.put("buildingId", buildingId);
      params.put("campusId", schoolId);
      params.put("roomId", roomId);
      params.put("name", name);
      // Adding goes straight to bindAddress. Editing first asks for confirmation, since the dialog
      // text limits changes to once a month.
      if (addressType == 1) {
        loadingDialog = DialogUtils.showLoadingDialog(this);
        ((AddressUpdatePresenter) presenter).bindAddress(params);
      } else {
        final ConfirmDialog dialog = new ConfirmDialog(context, R.style.MyDialogStyle);
        dialog.setMessage("确定要修改吗?一个月只有一次机会哦!");
        dialog.show();
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
          @Override
          public void onConfirm(View view) {
            dialog.dismiss();
            // The loading dialog appears only after confirmation, so leaving the confirm dialog
            // unanswered leaves no spinner open.
            loadingDialog = DialogUtils.showLoadingDialog(context);
            ((AddressUpdatePresenter) presenter).updateAddress(params);
          }
        });
      }
      // Returning here skips the validation toast at the end.
      return;
    }
    ToastUtils.showToast(this, message);
  }

  /**
   * 修改地址的回调
   */
  @Override
  public void showUpdateResult(ApiResult result) {
    // Dismissed first, whatever the outcome.
    DialogUtils.dismissDialog(loadingDialog);
    if (result.isSuccess()) {
      // MainActivity is refreshed only if ActivityManager still holds it.
      MainActivity activity = ActivityManager.getInstance().getMainActivity();
      if (activity != null) {
        activity.refreshIndex();
      }
      ToastUtils.showToast(this, "修改宿舍地址成功!");
      finish();
    } else if (result.isTokenInvalid()) {
      onTokenInvalid();
    } else {
      ToastUtils.showToast(this, result.getMessage());
    }
  }

  /**
   * 绑定地址的回调
   */
  @Override
  public void showBindResult(ApiResult result) {
    DialogUtils.dismissDialog(loadingDialog);
    if (result.isSuccess()) {
      ToastUtils.showToast(this, "增加宿舍地址成功!");
      Intent intent = new Intent();
      // The returned Address carries the campus id, building id and name but no room id; it goes
      // back to the caller with result code 1000.
      Address newAddress = new Address();
      newAddress.setCampusId(schoolId);
      newAddress.setBuildingId(buildingId);
      newAddress.setName(etName.getText().toString());
      //通知首页更新地址
      MainActivity activity = ActivityManager.getInstance().getMainActivity();
      if (activity != null) {
        activity.refreshIndex();
      }
      intent.putExtra("address", newAddress);
      setResult(1000, intent);
      finish();
    } else if (result.isTokenInvalid()) {
      onTokenInvalid();
    } else {
      ToastUtils.showToast(this, result.getMessage());
    }
  }

  @Override
  public void onError(String error) {
    // Only the dialog is dismissed; no message is shown for the error.
    DialogUtils.dismissDialog(loadingDialog);
  }
}
