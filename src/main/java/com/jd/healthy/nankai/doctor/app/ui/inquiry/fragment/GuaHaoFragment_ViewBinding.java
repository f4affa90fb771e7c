/*
 * Binds the appointment fragment's recycler view from the layout and clears it again on unbind; a
 * second unbind throws because target is nulled on the first.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class GuaHaoFragment_ViewBinding implements Unbinder {
    private GuaHaoFragment target;

    @UiThread
    public GuaHaoFragment_ViewBinding(GuaHaoFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from source or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.guahao_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GuaHaoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
