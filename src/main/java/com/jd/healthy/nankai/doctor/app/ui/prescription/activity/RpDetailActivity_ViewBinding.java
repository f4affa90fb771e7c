/*
 * Connects an RpDetailActivity to its layout views and later disconnects it. The constructor looks
 * up each required view by id, stores it in the activity's fields and wires the add-or-update
 * button to an OnAddOrUpdateClickListener. unbind reverses this by clearing every field and the
 * click listener, so the binding no longer keeps the activity's views reachable. Construction must
 * happen after the activity's content view is set, and unbind may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.EmptyInfoView;
import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupTableLayout;

public class RpDetailActivity_ViewBinding implements Unbinder {
    private RpDetailActivity target;

    private View viewAddOrUpdate;

    @UiThread
    public RpDetailActivity_ViewBinding(RpDetailActivity target) {
        // Uses the window's decor view as the lookup root, so every id below must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RpDetailActivity_ViewBinding(final RpDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or has another type; the description
        // string names the field in that error message.
        target.rpTitle = Utils.findRequiredViewAsType(source, R.id.rp_detail_name, "field 'rpTitle'", TextView.class);
        target.rpType = Utils.findRequiredViewAsType(source, R.id.rp_detail_type, "field 'rpType'", TextView.class);
        target.rpPackUnit = Utils.findRequiredViewAsType(source, R.id.rp_detail_pack_unit, "field 'rpPackUnit'", TextView.class);
        target.rpUseUnit = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_unit, "field 'rpUseUnit'", TextView.class);
        target.rpPackEt = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_pack_unit, "field 'rpPackEt'", EditText.class);
        target.rpUseEt = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_use_unit, "field 'rpUseEt'", EditText.class);
        target.rpUseDays = Utils.findRequiredViewAsType(source, R.id.rp_detail_use_days, "field 'rpUseDays'", EditText.class);

        target.path = Utils.findRequiredViewAsType(source, R.id.rp_detail_path_table, "field 'path'", ToggleButtonGroupTableLayout.class);
        target.pathOther = Utils.findRequiredViewAsType(source, R.id.rp_detail_path_other_et, "field 'pathOther'", EditText.class);
        target.usage = Utils.findRequiredViewAsType(source, R.id.rp_detail_usage_table, "field 'usage'", ToggleButtonGroupTableLayout.class);
        target.usageOther = Utils.findRequiredViewAsType(source, R.id.rp_detail_usage_other_et, "field 'usageOther'", EditText.class);
        target.frequency = Utils.findRequiredViewAsType(source, R.id.rp_detail_frequency_table, "field 'frequency'", ToggleButtonGroupTableLayout.class);
        target.frequencyOther = Utils.findRequiredViewAsType(source, R.id.rp_detail_frequency_other_et, "field 'frequencyOther'", EditText.class);
        // The post button is looked up once as a plain View, so the same reference can be cast
        // into postBtn and also kept in viewAddOrUpdate for removing its listener in unbind.
        view = Utils.findRequiredView(source, R.id.rp_detail_add_or_update, "field 'postBtn' and method 'onAddOrupdate'");
        target.postBtn = Utils.castView(view, R.id.rp_detail_add_or_update, "field 'postBtn'", Button.class);
        viewAddOrUpdate = view;
        // The listener receives both this binding and the target activity.
        view.setOnClickListener(new OnAddOrUpdateClickListener(this, target));
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.rp_detail_sl, "field 'scrollView'", ScrollView.class);
        target.emptyInfoView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'emptyInfoView'", EmptyInfoView.class);

        // These three are bound as plain Views with no cast, so any view type is accepted for
        // them.
        target.otherPathView = Utils.findRequiredView(source, R.id.rp_detail_path_other, "field 'otherPathView'");
        target.otherUsageView = Utils.findRequiredView(source, R.id.rp_detail_usage_other, "field 'otherUsageView'");
        target.otherFrequencyView = Utils.findRequiredView(source, R.id.rp_detail_frequency_other, "field 'otherFrequencyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RpDetailActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of reaching the
        // already-nulled viewAddOrUpdate.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rpTitle = null;
        target.rpType = null;
        target.rpPackUnit = null;
        target.rpUseUnit = null;
        target.rpPackEt = null;
        target.rpUseEt = null;
        target.rpUseDays = null;
        target.path = null;
        target.pathOther = null;
        target.usage = null;
        target.usageOther = null;
        target.frequency = null;
        target.frequencyOther = null;
        target.postBtn = null;

        target.scrollView = null;
        target.emptyInfoView = null;

        target.otherPathView = null;
        target.otherUsageView = null;
        target.otherFrequencyView = null;
        // The listener is removed before the reference is dropped, so the button no longer holds a
        // listener that points at the activity.
        viewAddOrUpdate.setOnClickListener(null);
        viewAddOrUpdate = null;
    }
}
