/*
 * Connects DiscountCouponActivity's six annotated view fields to views in a source view, and later
 * releases them. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * view is missing or has another type. unbind nulls every field so the activity stops holding the
 * views, and it can succeed only once.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscountCouponActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private DiscountCouponActivity target;

  @UiThread
  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the id is missing or has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLoadlayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadlayout'", LinearLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editSearch'", EditText.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCouponActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding object keeps no reference to the
    // activity.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llLoadlayout = null;
    target.rg = null;
    target.editSearch = null;
    target.noDataLayout = null;
  }
}
