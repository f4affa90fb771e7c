package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore;

import android.view.View;
import android.view.ViewGroup;

/**
 * The "load more" row at the end of a list, in one of four states.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadStatus = STATUS_DEFAULT;

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    /** Makes the row's view. */
    public abstract View createView(ViewGroup parent);

    /** Shows the current state on the row's view. */
    public abstract void convert(View view);
}
