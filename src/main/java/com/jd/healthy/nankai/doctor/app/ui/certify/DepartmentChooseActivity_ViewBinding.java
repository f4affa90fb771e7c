/*
 * Binds DepartmentChooseActivity's views. The constructor finds the two department views and the
 * positive TextView in the given root, stores them in the activity's fields and attaches a click
 * listener to the positive view. unbind reverses all of this. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupScrollView;

public class DepartmentChooseActivity_ViewBinding implements Unbinder {
    private DepartmentChooseActivity target;

    private View viewTvPositive;

    @UiThread
    public DepartmentChooseActivity_ViewBinding(DepartmentChooseActivity target) {
        // The decor view is the window's root, so every id in the activity's content layout is
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepartmentChooseActivity_ViewBinding(final DepartmentChooseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and its
        // message names the field.
        target.department1 = Utils.findRequiredViewAsType(source, R.id.department1, "field 'department1'", ToggleButtonGroupScrollView.class);
        target.department2 = Utils.findRequiredViewAsType(source, R.id.department2, "field 'department2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_positive, "field 'mPositiveView' and method 'onPositiveViewClicked'");
        target.mPositiveView = Utils.castView(view, R.id.tv_positive, "field 'mPositiveView'", TextView.class);
        // The raw view is kept here so unbind can detach its listener after the activity's field
        // has been cleared.
        viewTvPositive = view;
        view.setOnClickListener(new DepartmentChoosePositiveClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentChooseActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.department1 = null;
        target.department2 = null;
        target.mPositiveView = null;

        // Removing the listener drops its reference to the activity, so the view no longer holds
        // it.
        viewTvPositive.setOnClickListener(null);
        viewTvPositive = null;
    }
}
