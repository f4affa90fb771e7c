/*
 * Binds CertifyFailedRepostActivity's scroll view, header texts, submit button, two counted edit
 * fields and their counter labels by resource id. Clicks on the submit button go to
 * CertifyFailedRepostClickListener. unbind nulls each field and removes that click listener, and a
 * second unbind throws.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

public class CertifyFailedRepostActivity_ViewBinding implements Unbinder {
    private CertifyFailedRepostActivity target;
    private View view;

    @UiThread
    public CertifyFailedRepostActivity_ViewBinding(CertifyFailedRepostActivity target) {
        // Binds against the window's decor view, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertifyFailedRepostActivity_ViewBinding(final CertifyFailedRepostActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing from the layout or holds a different
        // view type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.certify_step1_title, "field 'title'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.certify_step1_tips, "field 'tips'", TextView.class);
        target.end = Utils.findRequiredViewAsType(source, R.id.certify_step1_end, "field 'end'", TextView.class);
        // The button is both a field and the click source, so it is found once and cast to Button.
        target.next = Utils.castView(view = Utils.findRequiredView(source, R.id.certify_failde_btn, "field 'next' and method 'repostOnfailed'"), R.id.certify_failde_btn, "field 'next'", Button.class);
        // Kept so unbind can remove the click listener after the target's fields are cleared.
        this.view = view;
        view.setOnClickListener(new CertifyFailedRepostClickListener(this, target));
        // These edit fields and counter labels are also read by the panels bound to the same
        // activity views.
        target.goodat = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat, "field 'goodat'", CountedEditText.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des, "field 'des'", CountedEditText.class);
        target.goodatCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_goodat_counter, "field 'goodatCounter'", TextView.class);
        target.desCounter = Utils.findRequiredViewAsType(source, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertifyFailedRepostActivity target = this.target;
        // Clearing target first makes any later unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.title = null;
        target.tips = null;
        target.end = null;
        target.next = null;
        target.goodat = null;
        target.des = null;
        target.goodatCounter = null;
        target.desCounter = null;

        // Detaching the listener releases the reference to the activity that it holds.
        view.setOnClickListener(null);
        view = null;
    }
}
