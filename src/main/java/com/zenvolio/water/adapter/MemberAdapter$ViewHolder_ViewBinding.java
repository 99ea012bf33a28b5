/*
 * Fills the six view fields of MemberAdapter.ViewHolder from one inflated lv_member row and nulls
 * them again in unbind(). MemberAdapter gets one such binding for each row it inflates, through
 * ButterKnife.bind in the ViewHolder constructor.
 */
package com.zenvolio.water.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.RoundImageView;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ViewHolder target;

  @UiThread
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // ivHeadImage is typed RoundImageView, so the view with this id in the layout must be that
    // class or a subclass of it.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'ivHeadImage'", RoundImageView.class);
    target.tvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_MemberName, "field 'tvMemberName'", TextView.class);
    // The view with id iv_isMe is an ImageView even though its field is named tvIsMe. The field
    // type must stay ImageView to match the cast made here.
    target.tvIsMe = Utils.findRequiredViewAsType(source, R.id.iv_isMe, "field 'tvIsMe'", ImageView.class);
    target.tvMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_MemberPhone, "field 'tvMemberPhone'", TextView.class);
    target.tvMemberAddTime = Utils.findRequiredViewAsType(source, R.id.tv_MemberAddTime, "field 'tvMemberAddTime'", TextView.class);
    target.tvIsHead = Utils.findRequiredViewAsType(source, R.id.tv_is_head, "field 'tvIsHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared, and a second unbind() throws at
    // the check.
    MemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImage = null;
    target.tvMemberName = null;
    target.tvIsMe = null;
    target.tvMemberPhone = null;
    target.tvMemberAddTime = null;
    target.tvIsHead = null;
  }
}
