/*
 * Base fragment that sets its toolbar title once the activity exists and reports page start and
 * end to PageStats. resumed and hidden together decide visibility: the page counts as shown only
 * while resumed and not hidden, and every start report is followed by onPageShown. Tracking is off
 * by default. With isTrackingEnabled false, resumed never becomes true, so hide and show changes
 * report nothing either.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

import app.doctor.util.PageStats;

public abstract class BaseToolbarFragment extends BaseFragment {
    boolean resumed;
    boolean hidden = false;

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getToolbarView may return null, in which case no title is set.
        Toolbar toolbar = getToolbarView();
        if (toolbar != null) {
            toolbar.setTitle(getTitleResId());
        }
    }

    protected boolean isTrackingEnabled() {
        return false;
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (resumed) {
            if (hidden) {
                PageStats.trackPageEnd(getActivity(), this.getClass().getName());
            } else {
                PageStats.trackPageStart(getActivity(), this.getClass().getName());
                onPageShown();
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (isTrackingEnabled()) {
            resumed = false;
            if (!hidden) {
                PageStats.trackPageEnd(getActivity(), this.getClass().getName());
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (isTrackingEnabled()) {
            resumed = true;
            if(!hidden) {
                PageStats.trackPageStart(getActivity(), this.getClass().getName());
                onPageShown();
            }
        }
    }

    protected abstract int getTitleResId();

    protected abstract void onPageShown();

    protected abstract CenterTitleToolbar getToolbarView();
}
