/*
 * Binds five views of WaterTicketRecordActivity's layout to its fields, among them the no-data
 * hint text, and clears them on unbind(). Each lookup is by id with a type check. The layout must
 * therefore contain all five ids with matching view types, or binding fails in the constructor.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaterTicketRecordActivity_ViewBinding implements Unbinder {
  private WaterTicketRecordActivity target;

  @UiThread
  public WaterTicketRecordActivity_ViewBinding(WaterTicketRecordActivity target, View source) {
    this.target = target;

    // The field order here follows the activity's declarations. The order has no effect, because
    // each lookup is independent of the others.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.no_data_tv_text, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared. A second call throws at the check.
    WaterTicketRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.llLoadLayout = null;
    target.llNodataLayout = null;
    target.tvHint = null;
  }
}
