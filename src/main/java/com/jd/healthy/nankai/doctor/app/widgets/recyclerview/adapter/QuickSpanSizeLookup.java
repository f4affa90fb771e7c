/*
 * Grid span sizes for the quick adapter: special rows take every span of the grid, and data rows
 * take one span unless the adapter supplies its own span lookup.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * spanSize
 */
class QuickSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseQuickAdapter adapter;
    final GridLayoutManager manager;

    QuickSpanSizeLookup(BaseQuickAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // Loading, empty, footer, header and default rows span the full width.
        int type = adapter.getItemViewType(position);
        // Without a custom lookup, data rows in a 3-column grid sit three to a line.
        if (adapter.spanSizeLookup == null) {
            return (type == ItemViewTypeProvider.DEFAULT_VIEW
                    || type == ItemViewTypeProvider.LOADING_VIEW
                    || type == ItemViewTypeProvider.EMPTY_VIEW
                    || type == ItemViewTypeProvider.FOOTER_VIEW
                    || type == ItemViewTypeProvider.HEADER_VIEW)
                    ? manager.getSpanCount() : 1;
        }
        // The custom lookup sees data-relative positions: with 2 headers, adapter position 5
        // reaches it as 3.
        return (type == ItemViewTypeProvider.DEFAULT_VIEW
                || type == ItemViewTypeProvider.LOADING_VIEW
                || type == ItemViewTypeProvider.EMPTY_VIEW
                || type == ItemViewTypeProvider.FOOTER_VIEW
                || type == ItemViewTypeProvider.HEADER_VIEW)
                ? manager.getSpanCount()
                : adapter.spanSizeLookup.getSpanSize(manager, position - adapter.getHeaderCount());
    }
}
