package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.decoration;

import android.view.View;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.DefaultLoadMoreView;

/**
 * Load-more row of the simple lists: loading and failure read as in the default row, and once
 * there is nothing more the row stays empty.
 */
public class EmptyItemDecoration extends DefaultLoadMoreView {

    @Override
    public void convert(View view) {
        if (getLoadStatus() == STATUS_END) {
            ((TextView) view).setText("");
        } else {
            super.convert(view);
        }
    }
}
