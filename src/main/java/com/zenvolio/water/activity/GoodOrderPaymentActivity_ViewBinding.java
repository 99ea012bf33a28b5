/*
 * Wires the checkout activity's fields and click handlers to the views of its layout, then undoes
 * that wiring. The constructor looks up each view by id, stores it in the matching field, and
 * attaches click listeners that forward to onViewClicked, selectType or toOrderRemark. unbind must
 * be called at most once. It clears those fields and removes the listeners, so the views stop
 * pointing at the activity.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class GoodOrderPaymentActivity_ViewBinding implements Unbinder {
  private GoodOrderPaymentActivity target;

  /**
   * Views with listeners are kept here so unbind can detach them; views without listeners need no
   * such handle.
   */
  private View viewSelectAddress;

  private View viewOrderRemark;

  private View viewWechat;

  private View viewPayment;

  /**
   * Each required lookup fails if the id is missing from the layout, and the quoted text names the
   * field in that error.
   */
  @UiThread
  public GoodOrderPaymentActivity_ViewBinding(final GoodOrderPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvDormitory = Utils.findRequiredViewAsType(source, R.id.tv_dormitory, "field 'tvDormitory'", TextView.class);
    // The same view is looked up once, then cast and stored, and also given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_select_Address, "field 'llSelectAddress' and method 'onViewClicked'");
    target.llSelectAddress = Utils.castView(view, R.id.ll_select_Address, "field 'llSelectAddress'", LinearLayout.class);
    viewSelectAddress = view;
    // DebouncingOnClickListener drops a rapid repeat tap, so a quick double tap on pay does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rdXianxia = Utils.findRequiredViewAsType(source, R.id.rd_xianxia, "field 'rdXianxia'", RadioButton.class);
    target.rdWaterTicket = Utils.findRequiredViewAsType(source, R.id.rd_water_ticket, "field 'rdWaterTicket'", RadioButton.class);
    target.rdWechat = Utils.findRequiredViewAsType(source, R.id.rd_wechat, "field 'rdWechat'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Both the address row and the pay button call onViewClicked, which tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.tv_payment, "field 'tvPayment' and method 'onViewClicked'");
    target.tvPayment = Utils.castView(view, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    viewPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llXianxia = Utils.findRequiredViewAsType(source, R.id.ll_xianxia, "field 'llXianxia'", LinearLayout.class);
    target.llWaterTicket = Utils.findRequiredViewAsType(source, R.id.ll_water_ticket, "field 'llWaterTicket'", LinearLayout.class);
    // Only this payment row gets a selectType listener in this binding.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'selectType'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectType(v);
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llAddAddress = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'llAddAddress'", LinearLayout.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_balance, "field 'llBalance'", LinearLayout.class);
    target.tvDeduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'tvDeduction'", TextView.class);
    target.tvOrderRemarkers = Utils.findRequiredViewAsType(source, R.id.tv_order_remarkes, "field 'tvOrderRemarkers'", TextView.class);
    target.llBoxCost = Utils.findRequiredViewAsType(source, R.id.ll_boxCost, "field 'llBoxCost'", LinearLayout.class);
    target.llSendCost = Utils.findRequiredViewAsType(source, R.id.ll_sendCost, "field 'llSendCost'", LinearLayout.class);
    target.tvSendCost = Utils.findRequiredViewAsType(source, R.id.tv_sendCost, "field 'tvSendCost'", TextView.class);
    target.tvBoxCost = Utils.findRequiredViewAsType(source, R.id.tv_boxCost, "field 'tvBoxCost'", TextView.class);
    // This view has no field on the activity; it only needs the listener, so it is kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.ll_order_remark, "method 'toOrderRemark'");
    viewOrderRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrderRemark();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodOrderPaymentActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields so the binding no longer holds the activity.
    this.target = null;

    target.recyclerView = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvDormitory = null;
    target.llSelectAddress = null;
    target.rdXianxia = null;
    target.rdWaterTicket = null;
    target.rdWechat = null;
    target.rgType = null;
    target.tvTotal = null;
    target.tvPayment = null;
    target.llXianxia = null;
    target.llWaterTicket = null;
    target.llWechat = null;
    target.llAddress = null;
    target.llAddAddress = null;
    target.llLoadLayout = null;
    target.tvMobile = null;
    target.tvBalance = null;
    target.llBalance = null;
    target.tvDeduction = null;
    target.tvOrderRemarkers = null;
    target.llBoxCost = null;
    target.llSendCost = null;
    target.tvSendCost = null;
    target.tvBoxCost = null;

    // Removing the listeners drops their inner-class references to the activity held by each view.
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewPayment.setOnClickListener(null);
    viewPayment = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewOrderRemark.setOnClickListener(null);
    viewOrderRemark = null;
  }
}
