/*
 * Binds CertifyAdept's next button, title, tips and end views by resource id and routes clicks on
 * the next button to CertifyAdeptStep2ClickListener. unbind clears those fields and the click
 * listener, and may run only once per binding.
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

public class CertifyAdept_ViewBinding implements Unbinder {
    private CertifyAdept target;
    private View view;

    @UiThread
    public CertifyAdept_ViewBinding(CertifyAdept target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyAdept_ViewBinding(final CertifyAdept target, View source) {
        this.target = target;

        View view;
        // Finds the view and casts it to Button; the description string names the field and method
        // that depend on it.
        target.nextBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.certify_step2_next, "field 'nextBtn' and method 'postStep2'"), R.id.certify_step2_next, "field 'nextBtn'", Button.class);
        // Keeps the button so unbind can detach its click listener after the target's field has
        // been nulled.
        this.view = view;
        view.setOnClickListener(new CertifyAdeptStep2ClickListener(this, target));
        target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
        target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertifyAdept target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextBtn = null;
        target.title = null;
        target.tips = null;
        target.end = null;

        // Removing the listener drops its reference to the activity held through the button.
        view.setOnClickListener(null);
        view = null;
    }
}
