/*
 * Drives BaseQuickAdapter directly, without layout, by creating and binding view holders at chosen
 * positions. One test follows the load-more row through a first request, a failure with a retry,
 * and the end of data, counting requests through the listener. The other checks that an empty list
 * yields a single empty-view row, with a footer placed after it.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Paging of the quick adapter: the load-more row asks once, retries after a failure, stops at the end. */
@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts calls to the load-more listener; JUnit makes a new instance for each test, so it
     * starts at zero every time.
     */
    private int requests;

    private BaseQuickAdapter<String, BaseViewHolder> adapter() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(list, new ArrayList<String>()) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder(new TextView(parent.getContext()));
            }

            @Override
            protected void convert(BaseViewHolder helper, String item, int position, boolean isScrolling) {
                ((TextView) helper.itemView).setText(item);
            }
        };
        adapter.setOnLoadMoreListener(() -> requests++);
        return adapter;
    }

    /**
     * Creates a holder for the position's view type and binds it, as the list would when that row
     * appears; binding the load-more row is what sends a request.
     */
    private BaseViewHolder bind(BaseQuickAdapter<String, BaseViewHolder> adapter, int position) {
        FrameLayout parent = new FrameLayout(context);
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void loadMoreRowAsksRetriesAndEnds() {
        BaseQuickAdapter<String, BaseViewHolder> adapter = adapter();
        adapter.addHeaderView(new TextView(context));
        adapter.setNewData(Arrays.asList("a", "b"));
        // One header, two items and the load-more row make four rows, so item "b" sits at position
        // 2, after the header.
        assertEquals(4, adapter.getItemCount());
        assertEquals("b", ((TextView) bind(adapter, 2).itemView).getText().toString());

        BaseViewHolder loadRow = bind(adapter, 3);
        // Binding the row again while the first request is outstanding asks nothing more, so the
        // count stays at 1.
        bind(adapter, 3);
        assertEquals(1, requests);

        adapter.loadMoreFail();
        // After loadMoreFail, the click on the row together with the rebind brings the count to 2.
        loadRow.itemView.performClick();
        bind(adapter, 3);
        assertEquals(2, requests);

        adapter.loadMoreEnd();
        // Once loadMoreEnd is called, binding the row no longer asks.
        bind(adapter, 3);
        assertEquals(2, requests);
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        BaseQuickAdapter<String, BaseViewHolder> adapter = adapter();
        adapter.setEmptyView(new TextView(context));
        // With no data the empty view is the only row, and its type is EMPTY_VIEW.
        assertEquals(1, adapter.getItemCount());
        assertEquals(ItemViewTypeProvider.EMPTY_VIEW, adapter.getItemViewType(0));

        TextView footer = new TextView(context);
        adapter.addFooterView(footer);
        // The footer row wraps the added view in a FrameLayout, so its first child is that view.
        assertEquals(footer, ((FrameLayout) bind(adapter, 1).itemView).getChildAt(0)); // the footer follows the empty view
    }
}
