/*
 * Renders a combined PatientCureRecordList in ChattingCureRecordFragment. The patient's current
 * inquiries go into the header list, which is shown only when non-empty, and the record page goes
 * into the main adapter. Both adapters are cleared first, so each result replaces what was shown
 * instead of appending. On error the main list is cleared and the error view is shown, and both
 * the completed and error paths stop the refresh spinner if it is running.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class PatientCureRecordSubscriber extends DefaultErrorHandlerSubscriber<ChattingCureRecordFragment.PatientCureRecordList> {
    final ChattingCureRecordFragment fragment;

    PatientCureRecordSubscriber(ChattingCureRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
        if (this.fragment.refreshLayout != null && this.fragment.refreshLayout.isRefreshing()) {
            this.fragment.refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onErrorCompleted() {
        this.fragment.adapter.setNewData(null);
        this.fragment.showErrorView();
        if (this.fragment.refreshLayout != null && this.fragment.refreshLayout.isRefreshing()) {
            this.fragment.refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onNext(ChattingCureRecordFragment.PatientCureRecordList recordList) {
        this.fragment.adapter.setNewData(null);
        this.fragment.headerAdapter.setNewData(null);
        if (recordList != null) {
            if (recordList.currentDiagList != null && recordList.currentDiagList.size() != 0) {
                this.fragment.headerRecyclerView.setVisibility(View.VISIBLE);
                this.fragment.headerAdapter.addData(recordList.currentDiagList);
            } else {
                this.fragment.headerRecyclerView.setVisibility(View.GONE);
            }

            // An empty or null page marks load-more as ended; a non-empty one completes the
            // current load so the adapter can request the next.
            if (recordList.diagList != null && recordList.diagList.size() != 0) {
                this.fragment.adapter.addData(recordList.diagList);
                this.fragment.adapter.loadMoreComplete();
            } else {
                this.fragment.adapter.loadMoreEnd();
            }

            // Load-more stays off after the last page, as the combining function set it.
            this.fragment.adapter.setLoadMoreEnabled(!recordList.lastPage);
        } else {
            // A null result shows the error view after both adapters have already been cleared.
            this.fragment.showErrorView();
        }

    }
}
