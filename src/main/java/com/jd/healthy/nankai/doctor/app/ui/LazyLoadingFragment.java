/*
 * Delays the first load of a list fragment until it is both visible to the user and past
 * onActivityCreated, then loads once per view. isAutoLoad returns false, so the parent's
 * onActivityCreated never loads and loadIfReady is the only trigger here. The three flags are
 * shared by the lifecycle callbacks and setUserVisibleHint, which can arrive in either order.
 * dataLoaded is cleared in onDestroyView, so a recreated view loads again.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

public abstract class LazyLoadingFragment<T, VH extends BaseViewHolder> extends SimpleListFragment<T, VH> {
    protected boolean dataLoaded;
    protected boolean userVisible;
    protected boolean viewCreated;

    private void loadIfReady() {
        // dataLoaded is set before refreshData, so a repeated visibility hint or lifecycle call
        // cannot start a second load for the same view.
        if (this.userVisible && this.viewCreated && !this.dataLoaded) {
            this.dataLoaded = true;
            refreshData();
        }
    }

    private void resetViewCreated() {
        this.viewCreated = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewCreated = true;
        loadIfReady();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Clearing viewCreated here means a recreated view waits for onActivityCreated before a
        // visibility hint can load it.
        resetViewCreated();
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroyView() {
        this.dataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        loadIfReady();
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }
}
