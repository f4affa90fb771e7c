/*
 * Lays out a conversation list as an optional fetch row, then the items, then an optional load
 * row. Both end rows follow one pattern: binding a row whose LoadMoreView status is default marks
 * it loading and calls the matching listener. The caller then reports the outcome with appendData,
 * fetchMoreEnd or fetchMoreFail at the top, or with loadMoreComplete or loadMoreFail at the
 * bottom. Each of these sets the status and refreshes the whole list. Each end row exists only
 * while its listener is set, and both get click listeners built with this adapter.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.AnimatorProvider;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.DefaultLoadMoreView;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.LoadMoreView;

import java.util.List;

/**
 * A list adapter for a conversation: a "fetch more" row on top asks for older items when it
 * comes into view, and a "load more" row at the bottom asks for newer ones. Rows run: the fetch
 * row (when a fetch listener is set), the items, the load row (when a load listener is set).
 */
public abstract class BaseFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseRowAdapter<T, K> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    LoadMoreView headerLoadView = new DefaultLoadMoreView();
    LoadMoreView footerLoadView = new DefaultLoadMoreView();

    private RequestFetchMoreListener fetchMoreListener;
    private RequestLoadMoreListener loadMoreListener;

    public BaseFetchLoadAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        super(recyclerView, layoutResId, data);
        recyclerView.addOnScrollListener(new FetchLoadScrollListener(this));
    }

    /**
     * Whether a listener is set changes the row count, so the whole list is refreshed; passing
     * null removes the fetch row.
     */
    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
        notifyDataSetChanged();
    }

    /** Played on each item row the first time it comes into view. */
    public void setMessageAnimator(AnimatorProvider messageAnimator) {
        this.rowAnimator = messageAnimator;
    }

    /** Adds older items at the start; the fetch row is ready to ask again. */
    public void appendData(List<T> more) {
        // Older items go in front in their given order, which shifts every item position, hence
        // the full refresh. The fetch row is reset to default even when more is null, so its next
        // bind asks again.
        if (more != null) {
            data.addAll(0, more);
        }
        headerLoadView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void fetchMoreEnd() {
        headerLoadView.setLoadStatus(LoadMoreView.STATUS_END);
        notifyDataSetChanged();
    }

    public void fetchMoreFail() {
        headerLoadView.setLoadStatus(LoadMoreView.STATUS_FAIL);
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        footerLoadView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        footerLoadView.setLoadStatus(LoadMoreView.STATUS_FAIL);
        notifyDataSetChanged();
    }

    /** Position of the last row. */
    public int getBottomPosition() {
        return getItemCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return fetchMoreListener != null ? 1 : 0;
    }

    @Override
    public int getHeaderCount() {
        return getHeaderLayoutCount();
    }

    @Override
    public int getItemCount() {
        // Example: with both listeners set and 10 items there are 12 rows. Position 0 is the fetch
        // row, 1 to 10 are items 0 to 9, and 11 is the load row.
        return getHeaderLayoutCount() + data.size() + (loadMoreListener != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        int index = position - getHeaderLayoutCount();
        // An index past the items can only be the load row, since getItemCount counts that row
        // only while the load listener is set.
        return index < data.size() ? getDefItemViewType(index) : FOOTER_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            View view = headerLoadView.createView(parent);
            view.setOnClickListener(new HeaderRetryClickListener(this));
            return (K) new BaseViewHolder(view);
        }
        if (viewType == FOOTER_VIEW) {
            View view = footerLoadView.createView(parent);
            view.setOnClickListener(new FooterRetryClickListener(this));
            return (K) new BaseViewHolder(view);
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW) {
            bindLoadRow(headerLoadView, holder.itemView, true);
        } else if (type == FOOTER_VIEW) {
            bindLoadRow(footerLoadView, holder.itemView, false);
        } else {
            int index = position - getHeaderLayoutCount();
            convert(holder, data.get(index), index, scrolling);
        }
    }

    /**
     * Requests fire only from the default status, and the status moves to loading first. Rebinding
     * the row while a request is under way therefore just redraws it. The listener is present here
     * because the row exists only while it is set.
     */
    private void bindLoadRow(LoadMoreView loadView, View view, boolean fetch) {
        if (loadView.getLoadStatus() == LoadMoreView.STATUS_DEFAULT) {
            loadView.setLoadStatus(LoadMoreView.STATUS_LOADING);
            loadView.convert(view);
            if (fetch) {
                fetchMoreListener.onFetchMoreRequested();
            } else {
                loadMoreListener.onLoadMoreRequested();
            }
        } else {
            loadView.convert(view);
        }
    }

    @Override
    GridLayoutManager.SpanSizeLookup createSpanSizeLookup(GridLayoutManager grid) {
        return new FetchLoadSpanSizeLookup(this, grid);
    }
}
