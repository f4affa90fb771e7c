/*
 * ButterKnife binding for QuickInquiryDetailActivity: the constructor looks up each view by id,
 * writes it into the activity's fields, and attaches listener objects to the accept and transfer
 * views that hold this binding and the activity. unbind reverses each step and may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

/**
 * Binds the detail views and the accept and transfer click handlers. unbind clears all of them.
 */
public class QuickInquiryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private QuickInquiryDetailActivity target;

    /**
     * Kept so that unbind can remove their click listeners.
     */
    private View acceptView;
    private View transferView;

    @UiThread
    public QuickInquiryDetailActivity_ViewBinding(QuickInquiryDetailActivity target) {
        // The activity form uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuickInquiryDetailActivity_ViewBinding(QuickInquiryDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mPatientHistoryInfo = Utils.findRequiredViewAsType(source, R.id.ll_patient_history, "field 'mPatientHistoryInfo'", QuickInquiryDetailActivity.PatientHistoryView.class);
        target.mExpandArrowView = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'mExpandArrowView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
        target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
        target.mAgeView = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mAgeView'", TextView.class);
        target.mDiseaseDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDiseaseDescView'", TextView.class);
        target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'mHistoryView'", TextView.class);
        // The accept and transfer views are looked up only as View, because only their click
        // listeners are needed.
        acceptView = Utils.findRequiredView(source, R.id.tv_accept, "method 'onAcceptInquiry'");
        acceptView.setOnClickListener(new AcceptInquiryClickListener(this, target));
        transferView = Utils.findRequiredView(source, R.id.tv_transfer, "method 'onTransferTreatment'");
        transferView.setOnClickListener(new TransferTreatmentClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        QuickInquiryDetailActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mPatientHistoryInfo = null;
        target.mExpandArrowView = null;
        target.mNameView = null;
        target.mGenderView = null;
        target.mAgeView = null;
        target.mDiseaseDescView = null;
        target.mHistoryView = null;
        // Removing the listeners drops the views' references to this binding and the activity.
        acceptView.setOnClickListener(null);
        acceptView = null;
        transferView.setOnClickListener(null);
        transferView = null;
    }
}
