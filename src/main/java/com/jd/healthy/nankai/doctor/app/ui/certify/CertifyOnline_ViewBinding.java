/*
 * Connects CertifyOnline to its layout in the same way as the license binding. Required views are
 * found in the source view and stored in the activity's fields, and the next and agreement views
 * receive click listeners built from this binding and the activity. unbind reverses that and is
 * valid once.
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

public class CertifyOnline_ViewBinding implements Unbinder {
    private CertifyOnline target;

    @UiThread
    public CertifyOnline_ViewBinding(CertifyOnline target) {
        // The decor view is only a usable source once the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyOnline_ViewBinding(CertifyOnline target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.certify_step2_next,
                "field 'nextBtn' and method 'postStep2'");
        target.nextBtn = Utils.castView(view, R.id.certify_step2_next,
                "field 'nextBtn'", Button.class);
        nextButtonView = view;
        // Clicks on next are routed through CertifyOnlineStep2Listener rather than set directly on
        // the activity.
        view.setOnClickListener(new CertifyOnlineStep2Listener(this,target));
        target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title,
                "field 'title'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips,
                "field 'tips'", TextView.class);
        target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end,
                "field 'end'", TextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.certify_step2_accept_cb, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.certify_step2_agreement, "field 'agreement' and method 'onClickAgreement'");
        target.agreement = Utils.castView(view, R.id.certify_step2_agreement, "field 'agreement'", TextView.class);
        // Held so unbind can still reach this view after the activity's agreement field is nulled.
        agreementView = view;
        view.setOnClickListener(new CertifyOnlineAgreementListener(this,target));

    }

    @Override
    @CallSuper
    public void unbind() {
        CertifyOnline target = this.target;
        // Calling unbind twice throws, since the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.nextBtn = null;
        target.title = null;
        target.tips = null;
        target.end = null;
        target.checkBox=null;
        target.agreement = null;


        // Listeners are removed only after the fields are cleared, using the views saved in this
        // binding.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        agreementView.setOnClickListener(null);
        agreementView=null;
    }

    private View nextButtonView;
    private View agreementView;

}
