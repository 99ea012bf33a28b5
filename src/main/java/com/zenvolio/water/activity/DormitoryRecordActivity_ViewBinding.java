/*
 * Connects DormitoryRecordActivity's four annotated view fields to views in the inflated layout,
 * and later clears them. The constructor looks each view up by id and expected type, and the
 * quoted field name is used in the error raised when a view cannot be found. unbind nulls the same
 * fields.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DormitoryRecordActivity_ViewBinding implements Unbinder {
  private DormitoryRecordActivity target;

  @UiThread
  public DormitoryRecordActivity_ViewBinding(DormitoryRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DormitoryRecordActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llLoadLayout = null;
    target.llNodataLayout = null;
  }
}
