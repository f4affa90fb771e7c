/*
 * Renders the load-more row as one centered TextView: createView builds it, and convert rewrites
 * its text from the status kept in LoadMoreView, so convert has to run again after each
 * setLoadStatus before the row shows the new state.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A one-line text row: loading, failed (tap to retry), or no more data.
 */
public class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 12 dp in pixels, e.g. density 2.0 gives 24 and 1.5 gives 18; the cast drops any
        // fraction.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void convert(View view) {
        // The cast holds only for views made by createView.
        TextView text = (TextView) view;
        switch (getLoadStatus()) {
            case STATUS_LOADING:
                text.setText("加载中…");
                break;
            case STATUS_FAIL:
                text.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                text.setText("没有更多了");
                break;
            // STATUS_DEFAULT, and any unknown status, clears the text.
            default:
                text.setText("");
                break;
        }
    }
}
