/*
 * Connects ManagePatientActivity's annotated fields to views in its layout and wires the save
 * button to saveQrcode; unbind reverses this once.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ManagePatientActivity_ViewBinding implements Unbinder {
    private ManagePatientActivity target;

    private View saveQrcodeView;

    @UiThread
    public ManagePatientActivity_ViewBinding(ManagePatientActivity target) {
        // Without an explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManagePatientActivity_ViewBinding(final ManagePatientActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or of the wrong type and names the field in the
        // message, so a layout change fails here at bind time.
        target.qrcode = Utils.findRequiredViewAsType(source, R.id.myqrcode_qrcode, "field 'qrcode'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.myqrcode_name, "field 'name'", TextView.class);
        target.titleDepartmentAndHospital = Utils.findRequiredViewAsType(source, R.id.myqrcode_department_hospital_title, "field 'titleDepartmentAndHospital'", TextView.class);
        target.authorview = Utils.findRequiredView(source, R.id.bottom_authorview, "field 'authorview'");
        target.shareView = Utils.findRequiredView(source, R.id.myqrcode_view, "field 'shareView'");
        view = Utils.findRequiredView(source, R.id.myqrcode_save_qrcode, "method 'saveQrcode'");
        saveQrcodeView = view;
        // The listener keeps this binding and the target; unbind detaches it.
        view.setOnClickListener(new ManagePatientSaveQrcodeListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagePatientActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcode = null;
        target.name = null;
        target.titleDepartmentAndHospital = null;
        target.authorview = null;
        target.shareView = null;

        // Clearing the click listener drops the listener's hold on the activity.
        saveQrcodeView.setOnClickListener(null);
        saveQrcodeView = null;
    }
}
