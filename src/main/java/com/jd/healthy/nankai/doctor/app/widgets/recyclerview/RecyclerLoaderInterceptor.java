/*
 * Connects a NovaLoader to a NovaRecyclerView's adapter. A result clears the loading flag and
 * hides the loading row. It then replaces the adapter's data when a refresh was requested, or
 * appends the result as the next page. An error clears the flag and hides the row without touching
 * the data.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview;

import java.util.List;

class RecyclerLoaderInterceptor implements NovaLoader.Interceptor {
    final NovaRecyclerView recyclerView;

    RecyclerLoaderInterceptor(NovaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void interceptResult(Object data) {
        onDataLoaded((List) data);
    }

    @Override
    public void afterResult(Object data) {
        onLoadFinished((List) data);
    }

    public void onDataLoaded(List data) {
        recyclerView.loading = false;
        recyclerView.mAdapter.hideLoading();
        // refreshRequested is cleared after one replace, so later pages append.
        if (recyclerView.refreshRequested) {
            recyclerView.mAdapter.setData(data);
            recyclerView.refreshRequested = false;
        } else {
            recyclerView.mAdapter.addData(data);
        }
    }

    public void onLoadFinished(List data) {
        recyclerView.mAdapter.hideLoading();
    }

    @Override
    public void interceptError(Throwable error) {
        recyclerView.loading = false;
        recyclerView.mAdapter.hideLoading();
    }
}
