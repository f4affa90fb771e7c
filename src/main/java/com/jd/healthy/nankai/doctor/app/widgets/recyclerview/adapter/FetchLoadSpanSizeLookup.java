/*
 * Grid span sizes for the fetch-load adapter: header, footer and default rows fill the whole row,
 * and other rows take one span or whatever the adapter's own span lookup returns.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * spanSize监听
 */
class FetchLoadSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseFetchLoadAdapter adapter;
    final GridLayoutManager manager;

    FetchLoadSpanSizeLookup(BaseFetchLoadAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        int type = adapter.getItemViewType(position);
        if (adapter.spanSizeLookup == null) {
            return (type == ItemViewTypeProvider.DEFAULT_VIEW
                    || type == ItemViewTypeProvider.FOOTER_VIEW
                    || type == ItemViewTypeProvider.HEADER_VIEW)
                    ? manager.getSpanCount() : 1;
        }
        // The custom lookup gets positions relative to the data: with one header, adapter position
        // 4 is passed as 3.
        return (type == ItemViewTypeProvider.DEFAULT_VIEW
                || type == ItemViewTypeProvider.FOOTER_VIEW
                || type == ItemViewTypeProvider.HEADER_VIEW)
                ? manager.getSpanCount()
                : adapter.spanSizeLookup.getSpanSize(manager, position - adapter.getHeaderLayoutCount());
    }
}
