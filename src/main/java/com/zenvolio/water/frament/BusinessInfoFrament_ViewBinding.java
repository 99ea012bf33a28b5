/*
 * Butter Knife binding for BusinessInfoFrament: the constructor looks up each annotated view in
 * the inflated layout, stores it in the fragment's fields, and routes clicks on the phone row to
 * onViewClicked; unbind reverses both. The findRequired calls throw when an id is absent or its
 * view has another type, so the layout must contain all seven ids.
 */
package com.zenvolio.water.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class BusinessInfoFrament_ViewBinding implements Unbinder {
  private BusinessInfoFrament target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been cleared.
   */
  private View llInfoPhoneView;

  @UiThread
  public BusinessInfoFrament_ViewBinding(final BusinessInfoFrament target, View source) {
    this.target = target;

    View view;
    target.tvInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_info_address, "field 'tvInfoAddress'", TextView.class);
    target.tvInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvInfoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_info_phone, "field 'llInfoPhone' and method 'onViewClicked'");
    target.llInfoPhone = Utils.castView(view, R.id.ll_info_phone, "field 'llInfoPhone'", LinearLayout.class);
    llInfoPhoneView = view;
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvInfoNotice = Utils.findRequiredViewAsType(source, R.id.tv_info_notice, "field 'tvInfoNotice'", TextView.class);
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvInfoName'", TextView.class);
    target.llInfoNotice = Utils.findRequiredViewAsType(source, R.id.ll_info_notice, "field 'llInfoNotice'", LinearLayout.class);
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'tvBusinessHours'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessInfoFrament target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfoAddress = null;
    target.tvInfoPhone = null;
    target.llInfoPhone = null;
    target.tvInfoNotice = null;
    target.tvInfoName = null;
    target.llInfoNotice = null;
    target.tvBusinessHours = null;

    llInfoPhoneView.setOnClickListener(null);
    llInfoPhoneView = null;
  }
}
