/*
 * Places rows by counting in order. Headers come first, then a body that is either the items or,
 * while there are none, one placeholder (the loading view ahead of the empty view), then footers.
 * Last comes a load-more row, shown only while enabled, with a listener set and with items
 * present. Header and footer views are put into empty FrameLayout wrappers at bind time, while a
 * placeholder view becomes its row directly. Binding the load-more row in its default status calls
 * the listener once. loadMoreComplete, loadMoreEnd, loadMoreFail or setNewData must follow to
 * clear the loading flag and set the next status.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.AnimatorProvider;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.DefaultLoadMoreView;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with header and footer views, an empty view, a loading view and a "load more"
 * row. Rows run: headers, then the items (or the loading or empty view while there are none),
 * then footers, then the load-more row. Subclasses bind an item in {@link #convert}.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends BaseRowAdapter<T, K> {

    /** Asked for the next page when the load-more row comes into view. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** Span size of an item row in a grid; position is the item's index in data. */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager manager, int position);
    }

    protected final RecyclerView recyclerView;
    LoadMoreView loadMoreView = new DefaultLoadMoreView();

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private View loadingView;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private RequestLoadMoreListener loadMoreListener;

    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this(recyclerView, 0, data);
    }

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        super(recyclerView, layoutResId, data);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new QuickScrollListener(this));
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Returns null instead of throwing for an index outside the items, negative ones included.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Replaces the items (null clears them) and makes the load-more row ready again. */
    public void setNewData(List<T> newData) {
        // The identity check matters: without it, passing the list already held would clear it
        // before copying from it, leaving it empty. Any other list is copied into the held one, so
        // later changes to newData do not reach the adapter.
        if (newData != data) {
            data.clear();
            if (newData != null) {
                data.addAll(newData);
            }
        }
        // Dropping the loading view lets the empty view take the placeholder row if the new data
        // is empty.
        loadingView = null;
        loadingMore = false;
        loadMoreView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more != null) {
            data.addAll(more);
        }
        notifyDataSetChanged();
    }

    protected void removeItem(T item) {
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            // Removing the last item drops the load-more row and may bring in a placeholder, so
            // the count changes by more than one and only a full refresh fits. Otherwise the
            // removal is animated at the item's position after the headers.
            if (data.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(getHeaderCount() + index);
            }
        }
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footers.clear();
        notifyDataSetChanged();
    }

    /** Shown in place of the items while there are none and no loading view is set. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /** Shown in place of the items until the first data arrives (setNewData clears it). */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        notifyDataSetChanged();
    }

    /** Played on each item row the first time it comes into view. */
    public void setLoadAnimation(AnimatorProvider loadAnimation) {
        this.rowAnimator = loadAnimation;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived; more may follow. */
    public void loadMoreComplete() {
        loadingMore = false;
        loadMoreView.setLoadStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    /** There is nothing more to load. */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreView.setLoadStatus(LoadMoreView.STATUS_END);
        notifyDataSetChanged();
    }

    /** The page failed; tapping the row asks again. */
    public void loadMoreFail() {
        loadingMore = false;
        loadMoreView.setLoadStatus(LoadMoreView.STATUS_FAIL);
        notifyDataSetChanged();
    }

    @Override
    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    private boolean hasPlaceholder() {
        return data.isEmpty() && (loadingView != null || emptyView != null);
    }

    private boolean hasLoadMoreRow() {
        // The row is left out while there are no items, so an empty list never asks for a next
        // page.
        return loadMoreEnabled && loadMoreListener != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 5 items, 1 footer and an active load-more row give 9 rows. Positions
        // 0–1 are headers, 2–6 items, 7 the footer and 8 the load-more row. With no items and an
        // empty view the count is 2 + 1 + 1 = 4.
        return headers.size() + (hasPlaceholder() ? 1 : data.size()) + footers.size() + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return HEADER_VIEW;
        }
        int index = position - headers.size();
        int body = hasPlaceholder() ? 1 : data.size();
        if (index < body) {
            if (hasPlaceholder()) {
                return loadingView != null ? DEFAULT_VIEW : EMPTY_VIEW;
            }
            return getDefItemViewType(index);
        }
        // Past the body, footers come first and whatever remains is the load-more row, which uses
        // the LOADING_VIEW type.
        return index - body < footers.size() ? FOOTER_VIEW : LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
                // Header and footer holders start as empty wrappers because RecyclerView may reuse
                // one for any header or footer position; the real view goes in at bind time.
                return (K) new BaseViewHolder(wrapper(parent));
            case DEFAULT_VIEW:
                // The placeholder view itself is the row, so it is first taken out of any parent
                // it still has from an earlier holder.
                return (K) new BaseViewHolder(detach(loadingView));
            case EMPTY_VIEW:
                return (K) new BaseViewHolder(detach(emptyView));
            case LOADING_VIEW:
                View view = loadMoreView.createView(parent);
                view.setOnClickListener(new QuickRetryClickListener(this));
                return (K) new BaseViewHolder(view);
            default:
                return onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                bindWrapper(holder, headers.get(position));
                break;
            case FOOTER_VIEW:
                // The footer index is the position minus the headers and the body: with 2 headers
                // and 5 items, position 7 is footer 0.
                bindWrapper(holder, footers.get(position - headers.size() - (hasPlaceholder() ? 1 : data.size())));
                break;
            case DEFAULT_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // Drawn first in its current status, then again as loading if a request starts.
                // loadingMore keeps repeated binds from asking twice before the outcome is
                // reported.
                loadMoreView.convert(holder.itemView);
                if (!loadingMore && loadMoreView.getLoadStatus() == LoadMoreView.STATUS_DEFAULT) {
                    loadingMore = true;
                    loadMoreView.setLoadStatus(LoadMoreView.STATUS_LOADING);
                    loadMoreView.convert(holder.itemView);
                    loadMoreListener.onLoadMoreRequested();
                }
                break;
            default:
                holder.itemView.setTag(R.id.BaseQuickAdapter_viewholder_support, holder);
                int index = position - headers.size();
                // The item index is the position minus the headers; placeholders use other types,
                // so the body here holds items.
                convert(holder, data.get(index), index, scrolling);
                break;
        }
    }

    @Override
    GridLayoutManager.SpanSizeLookup createSpanSizeLookup(GridLayoutManager grid) {
        return new QuickSpanSizeLookup(this, grid);
    }

    private static FrameLayout wrapper(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    private static void bindWrapper(BaseViewHolder holder, View child) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A wrapper already holding this exact child is left alone, so rebinding does not remove
        // and re-add the view.
        if (frame.getChildCount() == 1 && frame.getChildAt(0) == child) {
            return;
        }
        frame.removeAllViews();
        frame.addView(detach(child));
    }

    private static View detach(View view) {
        // A view can have only one parent, and Android refuses to add a view that still has one,
        // so it is removed from its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }
}
