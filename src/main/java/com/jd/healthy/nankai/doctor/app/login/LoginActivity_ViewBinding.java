/*
 * Binds LoginActivity's view fields and click handlers to views found under a root view, and
 * undoes that in unbind. The constructor looks up each id and fails when a view is missing or of
 * the wrong type. It assigns the activity's fields, keeps each clickable view in a field of its
 * own and sets on it a listener object that forwards the tap to the matching activity method.
 * unbind can run once: it drops the target, nulls the activity's bound fields and detaches every
 * stored click listener.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LoginActivity target;

    /**
     * The six clickable views are kept only so unbind can remove their listeners.
     */
    private View loginClickView;
    private View autoCodeClickView;
    private View showPwdClickView;
    private View registerClickView;
    private View forgetClickView;
    private View closeClickView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", EditText.class);
        target.passwordText = Utils.findRequiredViewAsType(source, R.id.pswd, "field 'passwordText'", EditText.class);
        target.autoCodeText = Utils
                .findRequiredViewAsType(source, R.id.autoCode, "field 'autoCodeText'", EditText.class);
        // One lookup serves both the btnLogin field and the toLogin handler, and the description
        // string names both in the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'toLogin'");
        target.btnLogin = Utils.castView(view, R.id.login, "field 'btnLogin'", TextView.class);
        loginClickView = view;
        view.setOnClickListener(new LoginClickListener(this, target));
        target.autoLayout = Utils.findRequiredViewAsType(source, R.id.autoCodeLayout, "field 'autoLayout'",
                RelativeLayout.class);
        view = Utils
                .findRequiredView(source, R.id.imageViewAutoCode, "field 'imageViewAutoCode' and method 'autoCode'");
        target.imageViewAutoCode = Utils.castView(view, R.id.imageViewAutoCode, "field 'imageViewAutoCode'",
                ImageView.class);
        autoCodeClickView = view;
        view.setOnClickListener(new AutoCodeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_show_pwd, "field 'showPwd' and method 'showPassword'");
        target.showPwd = Utils.castView(view, R.id.btn_show_pwd, "field 'showPwd'", ImageView.class);
        showPwdClickView = view;
        view.setOnClickListener(new ShowPasswordClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.jdapp_tvRegister, "field 'tvRegister' and method 'registerAccount'");
        target.tvRegister = Utils.castView(view, R.id.jdapp_tvRegister, "field 'tvRegister'", TextView.class);
        registerClickView = view;
        view.setOnClickListener(new RegisterAccountClickListener(this, target));
        target.loginProgressBar = Utils.findRequiredViewAsType(source, R.id.loginpbar, "field 'loginProgressBar'",
                ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.jdapp_forget, "field 'forgetPwdBtn' and method 'forgetPassword'");
        // forgetPwdBtn is typed as a plain View, so no cast is needed.
        target.forgetPwdBtn = view;
        forgetClickView = view;
        view.setOnClickListener(new ForgetPasswordClickListener(this, target));
        target.acceptAgreementCb = Utils
                .findRequiredViewAsType(source, R.id.accept_agreement_cb, "field 'acceptAgreementCb'", CheckBox.class);
        target.loginAgreement = Utils
                .findRequiredViewAsType(source, R.id.login_agreement, "field 'loginAgreement'", TextView.class);
        // close_img gets only a click listener, with no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.close_img, "method 'closeActivity'");
        closeClickView = view;
        view.setOnClickListener(new CloseActivityClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the activity from keeping references to views after unbind.
        target.nameText = null;
        target.passwordText = null;
        target.autoCodeText = null;
        target.btnLogin = null;
        target.autoLayout = null;
        target.imageViewAutoCode = null;
        target.showPwd = null;
        target.tvRegister = null;
        target.loginProgressBar = null;
        target.forgetPwdBtn = null;
        target.acceptAgreementCb = null;
        target.loginAgreement = null;

        // Each listener is removed so the views drop the listener objects that were given this
        // binding and the activity.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        autoCodeClickView.setOnClickListener(null);
        autoCodeClickView = null;
        showPwdClickView.setOnClickListener(null);
        showPwdClickView = null;
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        forgetClickView.setOnClickListener(null);
        forgetClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
