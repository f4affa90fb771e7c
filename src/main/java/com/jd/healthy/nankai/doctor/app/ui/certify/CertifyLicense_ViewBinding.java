/*
 * Connects CertifyLicense to its layout. Each required view is looked up in the source view, cast
 * and stored in the activity's fields, and the next and agreement views get click listeners that
 * receive this binding and the activity. unbind clears those fields and listeners, and can run
 * once per binding.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class CertifyLicense_ViewBinding implements Unbinder {
    private CertifyLicense target;

    @UiThread
    public CertifyLicense_ViewBinding(CertifyLicense target) {
        // Uses the window's decor view as the source, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyLicense_ViewBinding(CertifyLicense target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.certify_step2_next,
                "field 'nextBtn' and method 'postStep2'");
        target.nextBtn = Utils.castView(view, R.id.certify_step2_next,
                "field 'nextBtn'", Button.class);
        // The view is kept here because unbind nulls the activity's fields before it detaches
        // listeners.
        nextButtonView = view;
        view.setOnClickListener(new CertifyLicenseStep2ClickListener(this,target));
        target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title,
                "field 'title'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips,
                "field 'tips'", TextView.class);
        target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end,
                "field 'end'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.certify_step2_accept_cb, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.certify_step2_agreement, "field 'agreement' and method 'onClickAgreement'");
        target.agreement = Utils.castView(view, R.id.certify_step2_agreement, "field 'agreement'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new CertifyLicenseAgreementClickListener(this,target));

    }

    @Override
    @CallSuper
    public void unbind() {
        CertifyLicense target = this.target;
        // A second unbind fails fast instead of touching already cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.nextBtn = null;
        target.title = null;
        target.tips = null;
        target.end = null;
        target.checkBox=null;
        target.agreement = null;


        // Detaching listeners drops their references to this binding and the activity.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        agreementView.setOnClickListener(null);
        agreementView=null;
    }

    private View nextButtonView;
    private View agreementView;

}
