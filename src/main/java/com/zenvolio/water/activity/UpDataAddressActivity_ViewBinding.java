/*
 * Binds UpDataAddressActivity's six view fields by id and routes clicks on the submit button and
 * on the school, dormitory and room rows to onViewClicked. The clicks pass through
 * DebouncingOnClickListener, which drops a click that follows another too quickly. The four
 * clickable views are kept in fields so unbind can detach their listeners. unbind clears target
 * first and throws if called again.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.HeaderView;

public class UpDataAddressActivity_ViewBinding implements Unbinder {
  private UpDataAddressActivity target;

  /**
   * These four fields are held only so unbind can remove their click listeners.
   */
  private View btnUpdataAddressView;
  private View llSchoolView;
  private View llDormitoryView;
  private View llRoomView;

  @UiThread
  public UpDataAddressActivity_ViewBinding(final UpDataAddressActivity target, View source) {
    this.target = target;

    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_School, "field 'etSchool'", TextView.class);
    target.etDormitoryFloor = Utils.findRequiredViewAsType(source, R.id.et_DormitoryFloor, "field 'etDormitoryFloor'", TextView.class);
    target.etDormitory = Utils.findRequiredViewAsType(source, R.id.et_Dormitory, "field 'etDormitory'", TextView.class);
    // btn_UpdataAddress is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept for the listener.
    View view = Utils.findRequiredView(source, R.id.btn_UpdataAddress, "field 'btnUpdataAddress' and method 'onViewClicked'");
    target.btnUpdataAddress = Utils.castView(view, R.id.btn_UpdataAddress, "field 'btnUpdataAddress'", Button.class);
    btnUpdataAddressView = view;
    btnUpdataAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    // The three rows have no field in the activity; only their click listener is bound.
    llSchoolView = Utils.findRequiredView(source, R.id.ll_school, "method 'onViewClicked'");
    llSchoolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    llDormitoryView = Utils.findRequiredView(source, R.id.ll_dormitory, "method 'onViewClicked'");
    llDormitoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    llRoomView = Utils.findRequiredView(source, R.id.ll_room, "method 'onViewClicked'");
    llRoomView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpDataAddressActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etSchool = null;
    target.etDormitoryFloor = null;
    target.etDormitory = null;
    target.btnUpdataAddress = null;
    target.etName = null;
    target.headerView = null;

    // Removing the listeners drops the inner classes' reference to the activity, so these views no
    // longer keep it reachable.
    btnUpdataAddressView.setOnClickListener(null);
    btnUpdataAddressView = null;
    llSchoolView.setOnClickListener(null);
    llSchoolView = null;
    llDormitoryView.setOnClickListener(null);
    llDormitoryView = null;
    llRoomView.setOnClickListener(null);
    llRoomView = null;
  }
}
