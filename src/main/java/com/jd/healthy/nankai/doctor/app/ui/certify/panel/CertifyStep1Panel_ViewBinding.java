/*
 * Connects CertifyStep1Panel's bound fields and click methods to views found in a source view
 * tree, and undoes that in unbind. The constructor looks up each view by id through the
 * ButterKnife Utils helpers, assigns it to the target, and attaches click listeners for four ids.
 * It keeps those four views so unbind can detach their listeners. unbind works once; a second call
 * throws.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;

public class CertifyStep1Panel_ViewBinding implements Unbinder {
    /**
     * Holds the bound panel until unbind. A null value marks the bindings as already cleared.
     */
    private CertifyStep1Panel target;

    /**
     * Clickable views are kept only so unbind can remove their listeners.
     */
    private View departmentView;
    private View zhichengView;
    private View hospitalView;
    private View avatarView;

    @UiThread
    public CertifyStep1Panel_ViewBinding(final CertifyStep1Panel target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.qualify_step1_avatar, "field 'avatar'", JdDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.certify_step1_name, "field 'name'", EditText.class);
        target.idCard = Utils.findRequiredViewAsType(source, R.id.certify_step1_idcard, "field 'idCard'", EditText.class);
        target.genderRadiogroup = Utils.findRequiredViewAsType(source, R.id.rb_gender, "field 'genderRadiogroup'", RadioGroup.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospital'", TextView.class);

        // This id serves both as a field and as a click target. It is looked up once, cast for the
        // field, and kept for the listener.
        View view = Utils.findRequiredView(source, R.id.certify_step1_hospital_department, "field 'tvDepartment' and method 'chooseDepartment'");
        target.tvDepartment = Utils.castView(view, R.id.certify_step1_hospital_department, "field 'tvDepartment'", TextView.class);
        departmentView = view;
        view.setOnClickListener(new ChooseDepartmentClickListener(this, target));

        target.tvZhicheng = Utils.findRequiredViewAsType(source, R.id.certify_step1_hospital_zhichen, "field 'tvZhicheng'", TextView.class);
        target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.et_bianhao, "field 'tvBianhao'", EditText.class);

        // The title click target is the surrounding container, not the
        // certify_step1_hospital_zhichen text view bound above.
        view = Utils.findRequiredView(source, R.id.zhichen_container, "method 'clickZhichen'");
        zhichengView = view;
        view.setOnClickListener(new ZhichengClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.container_hospital_name, "method 'clickHospital'");
        hospitalView = view;
        view.setOnClickListener(new ChooseHospitalClickListener(this, target));

        // The avatar click uses a separate view id from the qualify_step1_avatar image field.
        view = Utils.findRequiredView(source, R.id.qualify_step1_avatar_view, "method 'clickAvatar'");
        avatarView = view;
        view.setOnClickListener(new AvatarClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        CertifyStep1Panel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails the guard above.
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.idCard = null;
        target.genderRadiogroup = null;
        target.tvHospital = null;
        target.tvDepartment = null;
        target.tvZhicheng = null;
        target.tvBianhao = null;

        // Removing each listener releases the listener objects, which hold references to the
        // panel.
        departmentView.setOnClickListener(null);
        departmentView = null;
        zhichengView.setOnClickListener(null);
        zhichengView = null;
        hospitalView.setOnClickListener(null);
        hospitalView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
    }
}
