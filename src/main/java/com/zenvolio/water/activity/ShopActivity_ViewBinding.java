/*
 * Assigns ShopActivity's five @BindView fields from views found by id under the given root, and
 * wires two click handlers. The search view calls toSearch with the tapped view; the back icon
 * calls onBack with no argument. Both clicks go through DebouncingOnClickListener, which ignores
 * repeat taps that arrive before the previous click is handled. The two clickable views are kept
 * only so unbind can detach their listeners. unbind also nulls every bound field and throws if run
 * twice.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.RoundImageView;

public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  private View searchView;

  private View backView;

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description if the id is missing or the view is of
    // another type, so the layout must contain all five.
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.tvBusinessSendTime = Utils.findRequiredViewAsType(source, R.id.tv_business_sendTime, "field 'tvBusinessSendTime'", TextView.class);
    target.tvBusinessHead = Utils.findRequiredViewAsType(source, R.id.tv_business_head, "field 'tvBusinessHead'", RoundImageView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'toSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBusinessName = null;
    target.tvBusinessSendTime = null;
    target.tvBusinessHead = null;
    target.rg = null;
    target.tvNotice = null;

    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
