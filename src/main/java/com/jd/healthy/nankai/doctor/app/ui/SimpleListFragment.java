/*
 * Base for a paged list screen. Its layout holds a RecyclerView inside a SwipeRefreshLayout, plus
 * a failure text and a back-to-top button. onViewCreated looks up the views, then
 * onActivityCreated builds the adapter, wires listeners and, when isAutoLoad is true, calls
 * refreshData. Subclasses supply loadPage and the item holders and binding, and report results
 * through setData, appendData, onLoadFailed or hideLoading. currentPage is the shared cursor:
 * refreshData resets it to 1, each load-more request increments it before loadPage, and
 * onLoadFailed steps it back.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.decoration.EmptyItemDecoration;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListFragment<T, VH extends BaseViewHolder> extends BaseFragment {
    /**
     * Created in setupRecyclerView over dataList. It is null until onActivityCreated has run.
     */
    public BaseQuickAdapter adapter;
    protected boolean autoShowReturnTop = true;
    /**
     * The page number most recently requested from loadPage, starting at 1.
     */
    protected int currentPage = 1;
    public List<T> dataList;
    public TextView failedTextView;
    FloatingActionButton returnTopButton;
    public RecyclerView recyclerView;
    /**
     * Cleared only by disableRefresh. It guards every setRefreshing call and decides whether
     * setRefreshListener enables the swipe layout.
     */
    private boolean refreshEnabled = true;
    public SwipeRefreshLayout refreshLayout;

    protected abstract void bindItem(VH holder, int position, T item);

    protected abstract VH createItemHolder(ViewGroup viewGroup, int viewType);

    protected abstract int getPageSize();

    /**
     * Called with 1 by refreshData and with the incremented page number by load-more requests.
     */
    protected abstract void loadPage(int page);

    private void bindListeners() {
        this.adapter.setLoadMoreView(new EmptyItemDecoration());
        this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before loading so that onLoadFailed can step it back. A
                // failed request for page 2 returns currentPage to 1.
                SimpleListFragment.this.currentPage++;
                SimpleListFragment simpleListFragment = SimpleListFragment.this;
                simpleListFragment.loadPage(simpleListFragment.currentPage);
            }
        });
        this.failedTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the failure text restores the list and reloads from page 1.
                SimpleListFragment.this.failedTextView.setVisibility(View.GONE);
                SimpleListFragment.this.refreshLayout.setVisibility(View.VISIBLE);
                SimpleListFragment.this.refreshData();
            }
        });
        // Goes through setRefreshListener, so the swipe layout's enabled state follows
        // refreshEnabled.
        setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                SimpleListFragment.this.refreshData();
            }
        });
        this.returnTopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SimpleListFragment.this.recyclerView.scrollToPosition(0);
            }
        });
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-checked on every scroll event, so the button follows the current offset.
                SimpleListFragment.this.updateReturnTopVisibility();
            }
        });
    }

    /**
     * onActivityCreated and the listeners dereference all four fields, so the inflated layout
     * needs each of these ids.
     */
    private void bindViews(View view) {
        this.recyclerView = view.findViewById(R.id.recyclerview);
        this.failedTextView = view.findViewById(R.id.recyclerview_failed_tv);
        this.refreshLayout = view.findViewById(R.id.recyclerview_ptr);
        this.returnTopButton = view.findViewById(R.id.recyclerview_return_top);
    }

    /**
     * Branches on size against getPageSize(). With a page size of 20: null or empty shows the
     * empty view, 12 items are applied and then loadMoreEnd() is called, 20 items are only applied, and 25
     * match no branch.
     */
    protected void setData(List<T> list, boolean clear) {
        // clear also removes footers, which the public setData(List) leaves in place.
        if (clear) {
            this.adapter.removeAllHeaderView();
            this.adapter.removeAllFooterView();
        }
        if (this.refreshEnabled) {
            this.refreshLayout.setRefreshing(false);
        }
        if (list == null || list.size() == 0) {
            this.adapter.setEmptyView(createEmptyView());
            this.adapter.setNewData(list);
        } else if (list.size() < getPageSize()) {
            this.adapter.setNewData(list);
            this.adapter.loadMoreEnd();
        } else if (list.size() == getPageSize()) {
            this.adapter.setNewData(list);
        }
    }

    private void updateReturnTopVisibility() {
        if (this.autoShowReturnTop) {
            // The offset is in pixels. At 1600 px scrolled the button shows; at 1200 px it hides.
            if (this.recyclerView.computeVerticalScrollOffset() >= 1500) {
                this.returnTopButton.show();
            } else {
                this.returnTopButton.hide();
            }
        }
    }

    /**
     * The list must be non-null because its size is read directly. With a page size of 20: 0 items
     * only call loadMoreEnd(), 12 append and then call loadMoreEnd(), 20 append and then call loadMoreComplete(), and more than 20 do
     * nothing.
     */
    public void appendData(List<T> list) {
        if (list.size() == 0) {
            this.adapter.loadMoreEnd();
        } else if (list.size() < getPageSize()) {
            this.adapter.addData(list);
            this.adapter.loadMoreEnd();
        } else if (list.size() == getPageSize()) {
            this.adapter.addData(list);
            this.adapter.loadMoreComplete();
        }
    }

    /**
     * setData uses this when a list is null or empty. A new view is built on each call.
     */
    protected View createEmptyView() {
        TextView textView = new TextView(getActivity());
        // Placeholder rows are 30 dp tall, converted to pixels.
        textView.setHeight((int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 30.0f));
        textView.setGravity(Gravity.CENTER);
        textView.setText("什么都没有...");
        return textView;
    }

    /**
     * Set once on the adapter in setupRecyclerView.
     */
    protected View createLoadingView() {
        TextView textView = new TextView(getActivity());
        textView.setHeight((int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 30.0f));
        textView.setGravity(Gravity.CENTER);
        textView.setText("正在加载...");
        return textView;
    }

    protected View createFailedView() {
        TextView textView = new TextView(getActivity());
        textView.setHeight((int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 30.0f));
        textView.setGravity(Gravity.CENTER);
        textView.setText("加载失败...");
        return textView;
    }

    /**
     * Override to change the layout. setupRecyclerView applies it before the adapter is attached.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Turns off the swipe gesture at once, and stops later setData and hideLoading calls from
     * touching the refreshing state.
     */
    public void disableRefresh() {
        this.refreshLayout.setEnabled(false);
        this.refreshEnabled = false;
    }

    /**
     * Stops further show and hide updates, so the button keeps whatever state it had.
     */
    public void disableReturnTop() {
        this.autoShowReturnTop = false;
    }

    /**
     * LazyLoadingFragment overrides this to return false and loads on visibility instead.
     */
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The adapter must exist before bindListeners, which sets listeners on it, and before
        // refreshData, whose results are applied to it.
        setupRecyclerView();
        bindListeners();
        if (isAutoLoad()) {
            refreshData();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_simple_list, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews(view);
    }

    /**
     * Swaps the list for the failure text and stops the refresh spinner. Tapping that text
     * reverses the swap and reloads.
     */
    public void hideLoading() {
        if (this.refreshEnabled) {
            this.refreshLayout.setRefreshing(false);
        }
        this.failedTextView.setVisibility(View.VISIBLE);
        this.refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Each call makes a fresh dataList and adapter and attaches them to recyclerView.
     */
    public void setupRecyclerView() {
        this.recyclerView.setLayoutManager(createLayoutManager());
        this.dataList = new ArrayList<>();
        this.adapter = new BaseQuickAdapter(this.recyclerView, this.dataList) {

            @Override
            protected void convert(BaseViewHolder holder, Object item, int position, boolean flag) {
                // The adapter is raw-typed, so the holder and item are cast unchecked.
                // createItemHolder has to return a VH for the cast to hold.
                SimpleListFragment.this.bindItem((VH) holder, position, (T) item);
            }

            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
                return SimpleListFragment.this.createItemHolder(viewGroup, viewType);
            }
        };
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setLoadingView(createLoadingView());
    }

    /**
     * Steps currentPage back so the next load-more request asks for the same page again. A failure
     * on page 3 leaves 2, and the next request raises it back to 3.
     */
    public void onLoadFailed() {
        this.adapter.loadMoreFail();
        this.currentPage--;
    }

    /**
     * Same as setData(list, true) except that footers are kept.
     */
    public void setData(List<T> list) {
        this.adapter.removeAllHeaderView();
        if (this.refreshEnabled) {
            this.refreshLayout.setRefreshing(false);
        }
        if (list == null || list.size() == 0) {
            this.adapter.setEmptyView(createEmptyView());
            this.adapter.setNewData(list);
        } else if (list.size() < getPageSize()) {
            this.adapter.setNewData(list);
            this.adapter.loadMoreEnd();
        } else if (list.size() == getPageSize()) {
            this.adapter.setNewData(list);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // Keeps the swipe layout enabled only while refreshEnabled is true.
        this.refreshLayout.setEnabled(this.refreshEnabled);
        this.refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    /**
     * Called by swipe refresh, by a tap on the failure text and by the initial load, each time
     * starting again from page 1.
     */
    protected void refreshData() {
        this.currentPage = 1;
        loadPage(this.currentPage);
    }
}
