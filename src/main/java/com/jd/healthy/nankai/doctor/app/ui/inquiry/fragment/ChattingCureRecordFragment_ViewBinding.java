/*
 * Binds the fragment's swipe refresh layout and recycler view by id when constructed, and clears
 * them on unbind. findRequiredViewAsType fails if a view is missing or of another type.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingCureRecordFragment_ViewBinding implements Unbinder {
    private ChattingCureRecordFragment target;

    @UiThread
    public ChattingCureRecordFragment_ViewBinding(ChattingCureRecordFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChattingCureRecordFragment target = this.target;
        // Unbind works only once: target is set to null here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the released view tree.
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
