/*
 * Butter Knife binding for DiscountCouponFrament: the constructor finds the list, refresh layout,
 * loading row and category grid by id and stores them in the fragment, and routes clicks on the
 * search bar to click(View); unbind clears them again. Each lookup throws when its id is absent or
 * its view has another type.
 */
package com.zenvolio.water.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscountCouponFrament_ViewBinding implements Unbinder {
  private DiscountCouponFrament target;

  /**
   * The search bar has no field in the fragment, so the binding keeps it here in order to remove
   * its listener on unbind.
   */
  private View llSearchView;

  @UiThread
  public DiscountCouponFrament_ViewBinding(final DiscountCouponFrament target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLoadlayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadlayout'", LinearLayout.class);
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerView, "field 'itemRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'click'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCouponFrament target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llLoadlayout = null;
    target.itemRecyclerView = null;

    // Dropping the listener stops the view holding a reference back to the fragment.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
