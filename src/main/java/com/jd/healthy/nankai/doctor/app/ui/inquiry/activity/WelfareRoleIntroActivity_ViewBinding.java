/*
 * Connects WelfareRoleIntroActivity to its layout: it binds roleIntroListView and routes clicks on
 * the close and confirm views to onCloseViewClicked through debounced listeners. Both clicked
 * views are kept in fields so that unbind can remove their listeners along with the activity
 * reference.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class WelfareRoleIntroActivity_ViewBinding implements Unbinder {
    private WelfareRoleIntroActivity target;

    private View closeView;
    private View confirmView;

    @UiThread
    public WelfareRoleIntroActivity_ViewBinding(WelfareRoleIntroActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelfareRoleIntroActivity_ViewBinding(final WelfareRoleIntroActivity target, View source) {
        this.target = target;

        target.roleIntroListView = Utils.findRequiredViewAsType(source, R.id.ll_intro_list, "field 'roleIntroListView'", LinearLayout.class);
        View view;
        // findRequiredView throws if the id is absent, naming onCloseViewClicked in the error.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseViewClicked'");
        closeView = view;
        // The debounced listener drops a second tap that arrives right after the first, so finish
        // is not called twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onCloseViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelfareRoleIntroActivity target = this.target;
        // unbind may run only once; a second call finds target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roleIntroListView = null;

        // Removing the listeners drops the anonymous listeners' reference to the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
