/*
 * Looks up the withdrawal screen's five views (amount, account and name fields, the submit button
 * and the header) and assigns them to the activity's fields. No listeners are bound here, because
 * the activity attaches its own in onCreate. unbind nulls all five fields, and calling it a second
 * time throws.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.HeaderView;

public class CashWithdrawalAcitivity_ViewBinding implements Unbinder {
  private CashWithdrawalAcitivity target;

  @UiThread
  public CashWithdrawalAcitivity_ViewBinding(CashWithdrawalAcitivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source view or the view has a
    // different type. The quoted text names the field in that error.
    target.etBalance = Utils.findRequiredViewAsType(source, R.id.et_balance, "field 'etBalance'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etAliAcount = Utils.findRequiredViewAsType(source, R.id.et_ali_acount, "field 'etAliAcount'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashWithdrawalAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the guard instead of
    // touching the activity again.
    this.target = null;

    target.etBalance = null;
    target.btnOk = null;
    target.headerView = null;
    target.etName = null;
    target.etAliAcount = null;
  }
}
