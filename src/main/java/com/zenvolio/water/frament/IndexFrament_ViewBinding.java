/*
 * Binds IndexFrament's recyclerView and refreshLayout fields by id from the inflated view through
 * ButterKnife, and clears both fields again on unbind.
 */
package com.zenvolio.water.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class IndexFrament_ViewBinding implements Unbinder {
  private IndexFrament target;

  @UiThread
  public IndexFrament_ViewBinding(IndexFrament target, View source) {
    this.target = target;

    // Both views are required, so a missing id makes findRequiredViewAsType fail, naming the field
    // in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFrament target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
