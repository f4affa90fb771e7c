/*
 * ButterKnife binding for ChattingActivity. It looks up the tab radio group and the pager in the
 * given root view and assigns them to the activity's fields. It routes clicks on the patient-file
 * button to gotoTreatmentDetail. unbind reverses all of this exactly once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingActivity_ViewBinding implements Unbinder {
    private ChattingActivity target;

    private View patientFileView;

    @UiThread
    public ChattingActivity_ViewBinding(ChattingActivity target) {
        // Uses the window's decor view as the root in which every bound id is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChattingActivity_ViewBinding(final ChattingActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is missing or the view has the wrong type, so the
        // layout must contain both views.
        target.tabRadios = Utils.findRequiredViewAsType(source, R.id.rg_tab_buttons, "field 'tabRadios'", RadioGroup.class);
        target.fragmentsPager = Utils.findRequiredViewAsType(source, R.id.vp_fragments, "field 'fragmentsPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.rb_patient_file, "method 'gotoTreatmentDetail'");
        // Kept so that unbind can detach the click listener later.
        patientFileView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // opens the treatment detail only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoTreatmentDetail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChattingActivity target = this.target;
        // A second unbind call fails, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRadios = null;
        target.fragmentsPager = null;

        patientFileView.setOnClickListener(null);
        patientFileView = null;
    }
}
