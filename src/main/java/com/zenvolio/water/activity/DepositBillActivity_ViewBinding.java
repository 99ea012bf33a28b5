/*
 * Connects DepositBillActivity's nine annotated view fields to views in a source view, and later
 * releases them. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * view is missing or has another type. unbind nulls every field so the activity no longer holds
 * the views, and it can succeed only once per binding.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.RoundImageView;

public class DepositBillActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private DepositBillActivity target;

  @UiThread
  public DepositBillActivity_ViewBinding(DepositBillActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if this id is missing from the
    // layout.
    target.tvDepositName = Utils.findRequiredViewAsType(source, R.id.tv_DepositName, "field 'tvDepositName'", TextView.class);
    target.tvDepositPhone = Utils.findRequiredViewAsType(source, R.id.tv_DepositPhone, "field 'tvDepositPhone'", TextView.class);
    target.tvDepositDetails = Utils.findRequiredViewAsType(source, R.id.tv_DepositDetails, "field 'tvDepositDetails'", TextView.class);
    target.tvDepositMoney = Utils.findRequiredViewAsType(source, R.id.tv_DepositMoney, "field 'tvDepositMoney'", TextView.class);
    target.tvDepositTime = Utils.findRequiredViewAsType(source, R.id.tv_DepositTime, "field 'tvDepositTime'", TextView.class);
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", RoundImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_Content, "field 'llContent'", LinearLayout.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositBillActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even this binding object keeps no reference to the
    // activity.
    this.target = null;

    target.tvDepositName = null;
    target.tvDepositPhone = null;
    target.tvDepositDetails = null;
    target.tvDepositMoney = null;
    target.tvDepositTime = null;
    target.ivHeadImage = null;
    target.llContent = null;
    target.llLoadLayout = null;
    target.llNodataLayout = null;
  }
}
