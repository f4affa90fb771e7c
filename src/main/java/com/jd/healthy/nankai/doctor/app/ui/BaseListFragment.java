/*
 * Abstract paged list on a LoadingRecyclerView. onViewCreated finds the list view in
 * fragment_base_list. onActivityCreated builds a FragmentListAdapter wrapped by a
 * RecyclerWrapAdapter carrying the subclass's header, then loads page 1. Pull to refresh resets to
 * page 1, and the load-more callback moves to the next page. Subclasses fetch in loadData and hand
 * the results back through addItems, addMoreItems or insertItemsAtTop, which refresh the wrapper;
 * an empty result shows a toast and stops the refresh spinner.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jd.andcomm.ui.recyclerview.RecyclerArrayAdapter;
import com.jd.andcomm.ui.recyclerview.RecyclerWrapAdapter;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.LoadingRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T, VH extends RecyclerView.ViewHolder> extends BaseFragment implements LoadingRecyclerView.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerArrayAdapter<T, VH> adapter;
    protected boolean isLoadingMore = false;
    /**
     * Page numbers start at 1. After a refresh followed by two load-more calls, loadData has
     * received 1, 2 and 3 in turn.
     */
    protected int page = 1;
    protected LoadingRecyclerView recyclerView;
    protected RecyclerWrapAdapter wrapAdapter;

    protected abstract View createHeaderView();

    protected abstract void loadData(int page);

    protected abstract void onBindViewHolder(VH vh, int position, T item);

    protected abstract VH onCreateViewHolder(ViewGroup viewGroup, int viewType);

    private void initAdapter() {
        FragmentListAdapter listAdapter = new FragmentListAdapter(this, new ArrayList(), getActivity());
        adapter = listAdapter;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.setOrientation(1);
        recyclerView.addItemDecoration(new ListItemDecoration(this));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnMoreListener(this, 1);
        recyclerView.setRefreshListener(this);
        View createHeaderView = createHeaderView();
        RecyclerWrapAdapter.Builder builder = new RecyclerWrapAdapter.Builder();
        // The wrapper, not the inner adapter, is set on the list, so notifyDataChanged notifies
        // the wrapper to keep header positions in step.
        wrapAdapter = builder.addHeader(createHeaderView).setAdapter(adapter).build();
        recyclerView.setAdapter(wrapAdapter);
    }

    protected void addItems(List<T> list) {
        // A null or empty list is treated as the end of the data, not as an error.
        if (list != null && list.size() > 0) {
            adapter.addAll(list);
            notifyDataChanged();
        } else {
            // showMessage also stops refreshing. The success branches do not, so subclasses stop
            // the spinner themselves there.
            showMessage("没有更多了!");
        }
    }

    protected void addMoreItems(List<T> list) {
        if (list != null && list.size() > 0) {
            adapter.appendAll(list);
            notifyDataChanged();
        } else {
            showMessage("没有更多了!");
        }
    }

    protected void insertItemsAtTop(List<T> list) {
        if (list != null && list.size() > 0) {
            adapter.insertAll(list, 0);
            notifyDataChanged();
        } else {
            showMessage("没有更多了!");
        }
    }

    protected void loadNextPage() {
        isLoadingMore = false;
        int nextPage = page + 1;
        // page is advanced before the load, so it already holds the requested number while
        // loadData runs.
        page = nextPage;
        loadData(nextPage);
    }

    protected void refreshData() {
        page = 1;
        loadData(1);
    }

    protected void notifyDataChanged() {
        wrapAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // Relies on recyclerView having been set in onViewCreated, which runs before this
        // callback.
        initAdapter();
        refreshData();
    }

    protected boolean isFirstPage(int page) {
        return 1 == page;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_base_list, viewGroup, false);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        recyclerView = (LoadingRecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.enableReturnTop();
    }

    protected void showMessage(String message) {
        ToastUtils.show((Context) getActivity(), (CharSequence) message);
        // Assumes recyclerView is set, which holds only after onViewCreated.
        recyclerView.stopRefreshing();
    }

    @Override
    public void onLoadMore(int page) {
        // The page argument from the list is ignored; the fragment's own counter decides which
        // page to load.
        loadNextPage();
    }

    protected int getPageSize() {
        return 12;
    }

    protected int getItemType(int position, T item) {
        return 0;
    }
}
