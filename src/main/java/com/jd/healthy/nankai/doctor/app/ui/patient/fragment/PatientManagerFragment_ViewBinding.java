/*
 * Connects PatientManagerFragment's frameRootView to the fl_react_frame view, failing through
 * findRequiredViewAsType if that view is missing or not a FrameLayout. unbind clears the field and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.jd.healthy.nankai.doctor.app.ui.patient.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class PatientManagerFragment_ViewBinding implements Unbinder {
    private PatientManagerFragment target;

    @UiThread
    public PatientManagerFragment_ViewBinding(PatientManagerFragment target, View source) {
        this.target = target;

        target.frameRootView = Utils.findRequiredViewAsType(source, R.id.fl_react_frame, "field 'frameRootView'", FrameLayout.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        PatientManagerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameRootView = null;

    }
}
