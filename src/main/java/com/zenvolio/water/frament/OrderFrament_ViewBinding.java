/*
 * Binds the views of an order screen's layout to fields of its fragment and later releases them.
 * The constructor finds each required view by id under the given root and stores it on the target.
 * unbind drops the target reference first and then nulls the same five fields, so one binding can
 * be cleared only once.
 */
package com.zenvolio.water.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OrderFrament_ViewBinding implements Unbinder {
  private OrderFrament target;

  @UiThread
  public OrderFrament_ViewBinding(OrderFrament target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.no_data_tv_text, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFrament target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoadLayout = null;
    target.llNodataLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvHint = null;
  }
}
