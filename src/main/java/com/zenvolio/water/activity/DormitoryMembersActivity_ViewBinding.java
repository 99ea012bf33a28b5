/*
 * Connects DormitoryMembersActivity's three annotated view fields to views in a source view, and
 * later releases them. The constructor looks up each id with findRequiredViewAsType, which throws
 * if the view is missing or has another type. unbind nulls the fields and can succeed only once.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;

public class DormitoryMembersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private DormitoryMembersActivity target;

  @UiThread
  public DormitoryMembersActivity_ViewBinding(DormitoryMembersActivity target, View source) {
    this.target = target;

    target.listViewMembers = Utils.findRequiredViewAsType(source, R.id.listViewMembers, "field 'listViewMembers'", ListView.class);
    target.llNodataLayout = Utils.findRequiredViewAsType(source, R.id.ll_nodatalayout, "field 'llNodataLayout'", LinearLayout.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_loadlayout, "field 'llLoadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DormitoryMembersActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listViewMembers = null;
    target.llNodataLayout = null;
    target.llLoadLayout = null;
  }
}
