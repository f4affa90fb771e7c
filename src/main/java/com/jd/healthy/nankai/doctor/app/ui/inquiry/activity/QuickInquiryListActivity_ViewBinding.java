/*
 * Looks up the list activity's views by id, assigns them to its fields, and sends clicks on the
 * two refresh views to refreshData through debouncing listeners. unbind reverses this by clearing
 * the fields and listeners, and it may run only once. Both constructors need the layout to be set
 * already, because every lookup is required.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class QuickInquiryListActivity_ViewBinding implements Unbinder {
    private QuickInquiryListActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the second view has no field on the
     * activity.
     */
    private View touchRefreshButton;
    private View refreshTextButton;

    @UiThread
    public QuickInquiryListActivity_ViewBinding(QuickInquiryListActivity target) {
        // Uses the window's decor view as the root for all the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickInquiryListActivity_ViewBinding(final QuickInquiryListActivity target, View source) {
        this.target = target;

        // A required lookup fails with the quoted field description when the id is missing or has
        // the wrong type.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"
                , SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'"
                , RecyclerView.class);
        target.mErrorFrameView = Utils.findRequiredViewAsType(source, R.id.fl_error_frame, "field 'mErrorFrameView'"
                , FrameLayout.class);
        target.mErrorFramePicView = Utils.findRequiredViewAsType(source, R.id.iv_error_pic, "field 'mErrorFramePicView'"
                , ImageView.class);
        target.mErrorFrameTipsView = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'mErrorFrameTipsView'"
                , TextView.class);
        // Only a plain View is needed for the top tips frame, so no type check is made.
        target.mTopTipsFrameView = Utils.findRequiredView(source, R.id.ll_top_tips_frame, "field 'mTopTipsFrameView'");
        target.mTopTipsIconView = Utils.findRequiredViewAsType(source, R.id.iv_top_tips_icon, "field 'mTopTipsIconView'"
                , ImageView.class);
        target.mTopTipsIconContent = Utils.findRequiredViewAsType(source, R.id.tv_top_tips_content, "field 'mTopTipsIconContent'"
                , TextView.class);

        View view;
        // This view fills the touchRefreshView field and also triggers refreshData, as its
        // description string says.
        view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'touchRefreshView' and method 'refreshData'");
        target.touchRefreshView = view;
        touchRefreshButton = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // refreshData twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshData(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_touch_refresh, "method 'refreshData'");
        refreshTextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshData(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickInquiryListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings " +
                "already cleared.");

        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView =  null;
        target.mErrorFrameView =  null;
        target.mErrorFramePicView =  null;
        target.mErrorFrameTipsView =  null;
        target.mTopTipsFrameView =  null;
        target.mTopTipsIconView =  null;
        target.mTopTipsIconContent =  null;
        target.touchRefreshView = null;

        // Clearing the listeners removes the anonymous classes that still hold the activity.
        touchRefreshButton.setOnClickListener(null);
        touchRefreshButton = null;
        refreshTextButton.setOnClickListener(null);
        refreshTextButton = null;
    }
}
