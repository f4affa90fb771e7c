/*
 * Extends the base qrcode binding with MyQrcodeActivity's five text and image views; binding and
 * unbinding chain to the base class.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class MyQrcodeActivity_ViewBinding extends BaseQrcodeActivity_ViewBinding {
    private MyQrcodeActivity target;

    @UiThread
    public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyQrcodeActivity_ViewBinding(MyQrcodeActivity target, View source) {
        // Base fields are bound first, against the same source view.
        super(target, source);

        // Its own reference lets unbind here detect a second call.
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.myqrcode_name, "field 'name'", TextView.class);
        target.titleDepartmentAndHospital = Utils.findRequiredViewAsType(source, R.id.myqrcode_department_hospital_title, "field 'titleDepartmentAndHospital'", TextView.class);
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageView.class);
        target.introTv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'introTv'", TextView.class);
        // Each required lookup throws if the id is absent or the view is not the expected type.
        target.adepterTv = Utils.findRequiredViewAsType(source, R.id.adepter_tv, "field 'adepterTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyQrcodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.titleDepartmentAndHospital = null;
        target.avatarIv = null;
        target.introTv = null;
        target.adepterTv = null;

        // Subclass fields are cleared before the base unbind runs, the reverse of the constructor
        // order.
        super.unbind();
    }
}
