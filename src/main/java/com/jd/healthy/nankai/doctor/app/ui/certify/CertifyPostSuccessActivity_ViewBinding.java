/*
 * Connects CertifyPostSuccessActivity to its layout. It fills the activity's header, text, button
 * and bottom-text fields from the source view, and attaches listeners for the online button, the
 * second bottom text and the return-home view, each built from this binding and the activity. The
 * three clickable views are kept in this binding so unbind can detach their listeners after it has
 * nulled the activity's fields. unbind may run once per binding.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class CertifyPostSuccessActivity_ViewBinding implements Unbinder {
    private CertifyPostSuccessActivity target;

    @UiThread
    public CertifyPostSuccessActivity_ViewBinding(CertifyPostSuccessActivity target) {
        // The decor view is the source, so this constructor needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyPostSuccessActivity_ViewBinding(CertifyPostSuccessActivity target, View source) {
        this.target = target;

        // headerView is a plain View field, so no cast is needed.
        target.headerView = Utils.findRequiredView(source, R.id.certify_success_pop_header, "field 'headerView'");
        target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title,
                "field 'title'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips,
                "field 'tips'", TextView.class);
        target.certifyPostSuccessTipTv =
                Utils.findRequiredViewAsType(source, R.id.certify_post_success_tip_tv,
                        "field 'certifyPostSuccessTipTv'", TextView.class);

        // The description names both the field and the click method; it is used in the exception
        // message when the id is missing.
        View onlineCertifyBtnView = Utils.findRequiredView(source, R.id.certify_post_success_online_certify, "field 'certifyPostSuccessOnlineBtn' and method 'gotoOnlineCertify'");
        target.certifyPostSuccessOnlineBtn = Utils.castView(onlineCertifyBtnView, R.id.certify_post_success_online_certify, "field 'certifyPostSuccessOnlineBtn'", Button.class);
        certifyPostSuccessOnlineView = onlineCertifyBtnView;
        onlineCertifyBtnView.setOnClickListener(new CertifyPostSuccessGotoOnlineListener(this, target));

        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_text,
                "field 'bottomTv'", TextView.class);

        View bottomText2View = Utils.findRequiredView(source, R.id.bottom_text_2, "field 'bottomTv2' and method 'onClickHandleBottomText2'");
        target.bottomTv2 = Utils.castView(bottomText2View, R.id.bottom_text_2, "field 'bottomTv2'", TextView.class);
        bottomTv2View = bottomText2View;
        bottomText2View.setOnClickListener(new CertifyPostSuccessHandleBottomTextListener(this, target));

        target.bottomSubText2 =
                Utils.findRequiredViewAsType(source, R.id.bottom_subText_2, "field 'bottomSubText2'", TextView.class);

        // Return home has a click method but no field, so only the view is kept, for unbind.
        View returnHomeBtnView = Utils.findRequiredView(source, R.id.certify_post_success_return_home, "method 'returnToHome'");
        returnHomeBtnView.setOnClickListener(new CertifyPostSuccessHomeListener(this, target));
        this.returnHomeView = returnHomeBtnView;
    }

    @Override
    @CallSuper
    public void unbind() {
        CertifyPostSuccessActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.title = null;
        target.tips = null;
        target.certifyPostSuccessTipTv = null;
        target.certifyPostSuccessOnlineBtn = null;
        target.bottomTv = null;
        target.bottomTv2 = null;
        target.bottomSubText2 = null;

        // Listeners are removed through the stored views because the activity's fields were nulled
        // above.
        certifyPostSuccessOnlineView.setOnClickListener(null);
        certifyPostSuccessOnlineView = null;

        bottomTv2View.setOnClickListener(null);
        bottomTv2View = null;

        // Dropping the listener releases its references to this binding and the activity.
        returnHomeView.setOnClickListener(null);
        returnHomeView = null;
    }

    private View certifyPostSuccessOnlineView;
    private View bottomTv2View;
    private View returnHomeView;

}
