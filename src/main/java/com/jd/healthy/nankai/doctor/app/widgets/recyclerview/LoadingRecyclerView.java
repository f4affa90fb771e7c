/*
 * Wraps a RecyclerView with pull-to-refresh, an empty-state text view and a return-to-top button,
 * all inflated from one layout in initView. Each scroll event drives two checks: reaching the
 * bottom turns on the refresh spinner (when refreshOnLoad is set) and asks the OnMoreListener for
 * more items, and the scroll offset decides whether the return-top button shows. Setting an
 * adapter makes the list visible, stops the spinner unless a custom refresh view is in use, and
 * moves an EmptyStateObserver to the new adapter. refreshOnLoad, set false only by disableRefresh,
 * is read by the scroll check, setRefreshListener and setAdapterInternal.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.healthy.nankai.doctor.R;

public class LoadingRecyclerView extends RelativeLayout {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    AppCompatTextView emptyView;
    ImageView returnTopView;

    /**
     * Reused buffer for StaggeredGridLayoutManager last-visible positions, one slot per span.
     */
    private int[] lastVisiblePositions;

    /**
     * While false, updateReturnTopVisibility never changes the button; only enableReturnTop sets
     * it.
     */
    protected boolean returnTopEnabled = false;

    /**
     * The adapter that currently holds emptyStateObserver, kept so the observer can be
     * unregistered when the adapter is replaced.
     */
    private RecyclerView.Adapter<?> observedAdapter;
    private RecyclerView.AdapterDataObserver emptyStateObserver;

    protected OnMoreListener moreListener;

    /**
     * When true, pull-to-refresh stays enabled and reaching the bottom shows the spinner;
     * disableRefresh clears it.
     */
    boolean refreshOnLoad = true;
    /**
     * When true, setAdapterInternal leaves the spinner running, so the caller has to stop it.
     */
    boolean customRefreshView = false;

    public LoadingRecyclerView(final Context context) {
        super(context);
        initView(context);
    }

    public LoadingRecyclerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingRecyclerView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Field initializers run after super() but before the constructor body, so this listener
     * exists by the time initView registers it.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // Runs on every scroll event, so onLoadMore is called for each event that meets the
            // bottom condition.
            onScrolledToBottom();
            updateReturnTopVisibility();
        }
    };

    final void onScrolledToBottom() {
        // At the bottom when extent plus offset reaches the range, e.g. extent 800 + offset 1200
        // >= range 2000. The offset != 0 check keeps a list that fits on screen (offset 0, extent
        // equal to range) from counting as scrolled to the bottom.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView
                .computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
                && recyclerView.computeVerticalScrollOffset() != 0) {
            if (refreshOnLoad) {
                refreshLayout.setRefreshing(true);
            }
            if (moreListener != null) {
                // Passes the adapter's item count at the moment of the check.
                moreListener.onLoadMore(recyclerView.getAdapter().getItemCount());
            }
        }
    }

    final void updateReturnTopVisibility() {
        if (returnTopEnabled) {
            // Threshold is 1500 pixels of scroll offset: at 1600 the button appears, at 1400 it
            // goes away; the isShown checks skip redundant visibility changes.
            if (recyclerView.computeVerticalScrollOffset() >= 1500) {
                if (!returnTopView.isShown()) {
                    returnTopView.setVisibility(VISIBLE);
                }
            } else {
                if (returnTopView.isShown()) {
                    returnTopView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 开启返回顶部功能，滚动超过一定距离后显示返回顶部图标
     */
    public void enableReturnTop() {
        this.returnTopEnabled = true;
    }

    public void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        // With show false, setAdapterInternal uses RecyclerView.setAdapter rather than
        // swapAdapter.
        setAdapterInternal(adapter, false, true);
    }

    public void setCustomRefreshView(boolean enabled) {
        this.customRefreshView = enabled;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Keeps swipe enabled only while refreshOnLoad is true.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        // Calling disableRefresh afterwards also turns swipe off; calling it before means this
        // line keeps swipe off.
        refreshLayout.setEnabled(refreshOnLoad);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with this view as the attached parent, so the findViewById calls below resolve
        // children of the inflated layout; every other method relies on these fields being set
        // here.
        inflater.inflate(R.layout.view_loadingrecyclerview, this);
        emptyView = findViewById(R.id.loadingrecyclerview_empty_view);
        recyclerView = findViewById(R.id.loadingrecyclerview_recyclerview);
        refreshLayout = findViewById(R.id.loadingrecyclerview_ptr_layout);
        returnTopView = findViewById(R.id.loadingrecyclerview_return_top);
        returnTopView.setOnClickListener(new ScrollToTopClickListener(this));
        refreshLayout.setColorSchemeResources(R.color.global_blue);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    public void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public void showEmptyView(String msg) {
        // The spinner is left as it is; the list returns when setAdapterInternal makes it visible
        // again.
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msg);
    }

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR, GRID, STAGGERED_GRID
    }

    public interface OnMoreListener {

        void onLoadMore(int currentCount);
    }

    public void disableRefresh() {
        refreshLayout.setEnabled(false);
        // Also keeps later setRefreshListener calls from enabling swipe and stops bottom scrolling
        // from showing the spinner.
        this.refreshOnLoad = false;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
    }

    public void setOnMoreListener(OnMoreListener listener, int lookAhead) {
        moreListener = listener;
    }

    private int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        int position;
        LAYOUT_MANAGER_TYPE type;
        // GridLayoutManager extends LinearLayoutManager, so it is tested first or grids would be
        // taken as LINEAR.
        if (layoutManager instanceof GridLayoutManager) {
            type = LAYOUT_MANAGER_TYPE.GRID;
        } else if (layoutManager instanceof LinearLayoutManager) {
            type = LAYOUT_MANAGER_TYPE.LINEAR;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            type = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
        } else {
            throw new RuntimeException(
                    "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        switch (type) {
            case LINEAR:
                position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID:
                position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID:
                position = findLastVisiblePositionStaggered(layoutManager);
                break;
            default:
                position = -1;
        }

        return position;
    }

    private int findLastVisiblePositionStaggered(RecyclerView.LayoutManager layoutManager) {
        StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;

        // Sized from the span count on the first call only.
        if (lastVisiblePositions == null) {
            lastVisiblePositions = new int[sglm.getSpanCount()];
        }

        sglm.findLastVisibleItemPositions(lastVisiblePositions);
        return maxOfPositions(lastVisiblePositions);
    }

    private int maxOfPositions(final int[] items) {
        // Starts at Integer.MIN_VALUE, so an empty array returns that value; [4, 7, -1] returns 7.
        int max = Integer.MIN_VALUE;

        for (int item : items) {
            if (item > max) {
                max = item;
            }
        }

        return max;
    }

    public void scrollToPosition(int position) {
        // GridLayoutManager passes this check as a subclass; any other manager makes this a no-op.
        // Offset 0 puts the item's top at the list's top edge.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(position, 0);
        }
    }

    private void setAdapterInternal(RecyclerView.Adapter<?> adapter, boolean show,
            boolean dismiss) {
        if (show) {
            // With dismiss true, swapAdapter removes and recycles the old adapter's views.
            recyclerView.swapAdapter(adapter, dismiss);
        } else {
            recyclerView.setAdapter(adapter);
        }
        // Undoes hideRecyclerView and the list hiding in showEmptyView, though the empty text view
        // is not hidden here.
        recyclerView.setVisibility(View.VISIBLE);
        if (refreshOnLoad && !customRefreshView) {
            refreshLayout.setRefreshing(false);
        }
        // The old adapter is unregistered first so it no longer notifies this view after being
        // replaced.
        if (observedAdapter != null && emptyStateObserver != null) {
            observedAdapter.unregisterAdapterDataObserver(emptyStateObserver);
        }
        observedAdapter = null;
        emptyStateObserver = null;
        if (adapter != null) {
            // Each call replaces the previous EmptyStateObserver. A null adapter gets none.
            emptyStateObserver = new EmptyStateObserver(this);
            adapter.registerAdapterDataObserver(emptyStateObserver);
            observedAdapter = adapter;
        }
    }
}
