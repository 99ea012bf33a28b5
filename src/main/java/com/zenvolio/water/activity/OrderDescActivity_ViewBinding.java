/*
 * Connects OrderDescActivity's fields to views in source by id and sends clicks from btn_pay to
 * pay, from ll_info_phone to onViewClicked and from tv_copy to copy. For the pay button and the
 * phone row, one lookup serves both the field and the listener. unbind nulls every field and
 * removes the three listeners, and it may run once per binding.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.HeaderView;

public class OrderDescActivity_ViewBinding implements Unbinder {
  private OrderDescActivity target;

  /**
   * viewPay, viewInfoPhone and viewCopy keep the clickable views so unbind can remove their
   * listeners. tv_copy has no field in the activity, so viewCopy is its only reference here.
   */
  private View viewPay;

  private View viewInfoPhone;

  private View viewCopy;

  /**
   * target is final so the anonymous listeners can capture it. They call the activity through that
   * captured reference, not through this.target, so nulling this.target alone would not stop them;
   * unbind removes them for that reason.
   */
  @UiThread
  public OrderDescActivity_ViewBinding(final OrderDescActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.tvDeliveryComplete = Utils.findRequiredViewAsType(source, R.id.tv_delivery_complete, "field 'tvDeliveryComplete'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    // The description names both the field and the method, so a missing id reports both uses.
    // castView then throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'pay'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    viewPay = view;
    // Debouncing drops a second tap that arrives before the first is re-enabled, so one quick
    // double tap sends one pay request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.pay(v);
      }
    });
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_orderno, "field 'tvOrderNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvDeductionPrice = Utils.findRequiredViewAsType(source, R.id.tv_deductionPrice, "field 'tvDeductionPrice'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvAddressRoomName = Utils.findRequiredViewAsType(source, R.id.tv_address_room_name, "field 'tvAddressRoomName'", TextView.class);
    target.tvAddressSchool = Utils.findRequiredViewAsType(source, R.id.tv_address_school, "field 'tvAddressSchool'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvDeliveryMobile = Utils.findRequiredViewAsType(source, R.id.tv_delivery_mobile, "field 'tvDeliveryMobile'", TextView.class);
    target.tvDeliveryName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'tvDeliveryName'", TextView.class);
    target.tvDeliveryTime = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tvDeliveryTime'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.llDeduction = Utils.findRequiredViewAsType(source, R.id.ll_deduction, "field 'llDeduction'", LinearLayout.class);
    // Same pattern as btn_pay: one lookup fills llInfoPhone and receives the listener that calls
    // onViewClicked, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.ll_info_phone, "field 'llInfoPhone' and method 'onViewClicked'");
    target.llInfoPhone = Utils.castView(view, R.id.ll_info_phone, "field 'llInfoPhone'", LinearLayout.class);
    viewInfoPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onViewClicked();
      }
    });
    // tv_copy is looked up only for its listener, and copy receives the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'copy'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.copy(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDescActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no view references, so any of its methods that reads a
    // bound field after unbind gets a NullPointerException.
    target.recyclerView = null;
    target.llLoadLayout = null;
    target.tvDeliveryComplete = null;
    target.headerView = null;
    target.btnPay = null;
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.tvCreateDate = null;
    target.tvPayType = null;
    target.tvTotalPrice = null;
    target.tvDeductionPrice = null;
    target.tvPayTime = null;
    target.llBottom = null;
    target.tvAddressRoomName = null;
    target.tvAddressSchool = null;
    target.tvAddressName = null;
    target.tvDeliveryMobile = null;
    target.tvDeliveryName = null;
    target.tvDeliveryTime = null;
    target.tvMobile = null;
    target.llDeduction = null;
    target.llInfoPhone = null;

    // Detaching each listener releases the captured activity, then the stored view is dropped as
    // well.
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewInfoPhone.setOnClickListener(null);
    viewInfoPhone = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
  }
}
