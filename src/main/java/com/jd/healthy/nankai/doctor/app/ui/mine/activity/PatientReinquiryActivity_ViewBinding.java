/*
 * Binds PatientReinquiryActivity's own name, title-line and logo views on top of the bindings made
 * by BaseQrcodeActivity_ViewBinding, and clears them on unbind. The superclass constructor runs
 * first, and the superclass unbind runs last.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class PatientReinquiryActivity_ViewBinding extends BaseQrcodeActivity_ViewBinding {
    /**
     * Kept apart from the superclass's own target reference so each level can check and clear its
     * own binding.
     */
    private PatientReinquiryActivity target3;

    @UiThread
    public PatientReinquiryActivity_ViewBinding(PatientReinquiryActivity patientReinquiryActivity) {
        this(patientReinquiryActivity, patientReinquiryActivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // Clears this class's fields and then calls super.unbind, so a second call throws here
        // before reaching the base class.
        PatientReinquiryActivity patientReinquiryActivity = this.target3;
        if (patientReinquiryActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;
        patientReinquiryActivity.name = null;
        patientReinquiryActivity.titleDepartmentAndHospital = null;
        patientReinquiryActivity.qrcodeLogoIv = null;
        super.unbind();
    }

    @UiThread
    public PatientReinquiryActivity_ViewBinding(PatientReinquiryActivity patientReinquiryActivity, View view) {
        // The base bindings are made first, then this activity's three views are looked up; the
        // logo is bound as a plain View with no type check.
        super(patientReinquiryActivity, view);
        this.target3 = patientReinquiryActivity;
        patientReinquiryActivity.name = Utils.findRequiredViewAsType(view, R.id.myqrcode_name, "field 'name'", TextView.class);
        patientReinquiryActivity.titleDepartmentAndHospital = Utils.findRequiredViewAsType(view, R.id.myqrcode_department_hospital_title, "field 'titleDepartmentAndHospital'", TextView.class);
        patientReinquiryActivity.qrcodeLogoIv = Utils.findRequiredView(view, R.id.qrcode_logo_iv, "field 'qrcodeLogoIv'");
    }
}
