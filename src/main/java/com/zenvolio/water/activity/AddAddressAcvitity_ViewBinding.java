/*
 * Connects AddressAddAcvitity's annotated fields and click methods to the views inside source, and
 * undoes that in unbind. The constructor looks each view up by id and fails if it is absent or of
 * the wrong type. Clickable views are kept in fields so that unbind can detach their listeners.
 * Each click goes through DebouncingOnClickListener, which drops rapid repeat taps before calling
 * the matching activity method. unbind may succeed only once.
 */
package com.zenvolio.water.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvolio.water.R;
import com.zenvolio.water.weight.HeaderView;

public class AddAddressAcvitity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private AddAddressAcvitity target;

    /**
     * Held only so that unbind can remove their listeners; the three rows have no field in the
     * activity at all.
     */
    private View btnOkView;
    private View btnDeleteView;
    private View llBuildingView;
    private View llRoomView;
    private View llSchoolView;

    @UiThread
    public AddAddressAcvitity_ViewBinding(final AddAddressAcvitity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the exception thrown when the view is missing
        // or has the wrong type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
        target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
        target.tvDormitoryFloor = Utils.findRequiredViewAsType(source, R.id.tv_dormitory_floor, "field 'tvDormitoryFloor'", TextView.class);
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", HeaderView.class);
        // btn_ok is both a field and a click target, so it is found once, cast for the field, and
        // reused for the listener.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'toOk'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOk();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'toDelete'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        btnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDelete();
            }
        });
        // The chained assignment stores the row for unbind and reuses the same local for its
        // listener.
        llSchoolView = view = Utils.findRequiredView(source, R.id.ll_school, "method 'toSelectSchool'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSelectSchool();
            }
        });
        // The building and room rows both call selectDormitoryRoom with the clicked view, which
        // switches on its id.
        llBuildingView = view = Utils.findRequiredView(source, R.id.ll_building, "method 'selectDormitoryRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDormitoryRoom(v);
            }
        });
        llRoomView = view = Utils.findRequiredView(source, R.id.ll_room, "method 'selectDormitoryRoom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDormitoryRoom(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressAcvitity target = this.target;
        // A second unbind throws instead of touching views that have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views once they are unbound.
        target.etName = null;
        target.etMobile = null;
        target.tvRoom = null;
        target.tvSchool = null;
        target.tvDormitoryFloor = null;
        target.cbDefault = null;
        target.headerView = null;
        target.btnOk = null;
        target.btnDelete = null;

        // Listeners are removed before the references are dropped, so stale views can no longer
        // call into the activity.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        llSchoolView.setOnClickListener(null);
        llSchoolView = null;
        llBuildingView.setOnClickListener(null);
        llBuildingView = null;
        llRoomView.setOnClickListener(null);
        llRoomView = null;
    }
}
