/*
 * Tests the paged list fragments through two small subclasses that record each page number passed
 * to loadPage, with a page size of 2. host adds a fragment to a fresh activity's content view and
 * runs the main looper, so posted work has run before the assertions. The first test drives
 * paging, failure and retry on SimpleListFragment. The second checks that LazyLoadingFragment
 * loads only when it becomes visible and drops its subscriptions when its view is destroyed.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.ui.lifecycle.FragmentState;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.subjects.PublishSubject;

/** The paged list base: first page on start, the next page from the load-more row, retry after a failure. */
@RunWith(RobolectricTestRunner.class)
public class SimpleListFragmentTest {

    public static class PagedFragment extends SimpleListFragment<String, BaseViewHolder> {
        /**
         * Page numbers in the order loadPage was called; the assertions show they start at 1.
         */
        final List<Integer> pages = new ArrayList<>();

        @Override protected void bindItem(BaseViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }

        @Override protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        /**
         * Two items per page: after setData with two items, laying the list out requests page 2.
         */
        @Override protected int getPageSize() {
            return 2;
        }

        @Override protected void loadPage(int page) {
            pages.add(page);
        }
    }

    public static class LazyFragment extends LazyLoadingFragment<String, BaseViewHolder> {
        final List<Integer> pages = new ArrayList<>();

        @Override protected void bindItem(BaseViewHolder holder, int position, String item) {
        }

        @Override protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(new TextView(parent.getContext()));
        }

        @Override protected int getPageSize() {
            return 2;
        }

        @Override protected void loadPage(int page) {
            pages.add(page);
        }
    }

    private static AppCompatActivity host(BaseFragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, and idling the looper then runs anything
        // the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void pagesThroughTheListAndRetriesAFailedPage() {
        PagedFragment fragment = new PagedFragment();
        host(fragment);
        assertEquals(Arrays.asList(1), fragment.pages);

        fragment.setData(Arrays.asList("a", "b"));
        // Measuring and laying out the list at 480 by 800 binds its rows, and that is where page 2
        // gets requested.
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 480, 800);
        assertEquals(Arrays.asList(1, 2), fragment.pages);
        assertEquals(2, fragment.adapter.getData().size());

        // The failed load steps currentPage back from 2 to 1.
        fragment.onLoadFailed();
        assertEquals(1, fragment.currentPage);

        // Appending after the failure still adds to the list: two items plus one gives three.
        fragment.appendData(Arrays.asList("c"));
        assertEquals(3, fragment.adapter.getData().size());

        // After hideLoading the failed text is visible. Clicking it shows the refresh layout again
        // and reloads from page 1, which makes the recorded pages 1, 2, 1.
        fragment.hideLoading();
        assertEquals(View.VISIBLE, fragment.failedTextView.getVisibility());
        fragment.failedTextView.performClick();
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
        assertEquals(Arrays.asList(1, 2, 1), fragment.pages);
    }

    @Test
    public void lazyListLoadsOnceWhenVisibleAndUnsubscribesWithItsView() {
        LazyFragment fragment = new LazyFragment();
        host(fragment);
        assertTrue(fragment.pages.isEmpty());
        // Made visible twice, the lazy fragment still loads page 1 only once.
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(true);
        assertEquals(Arrays.asList(1), fragment.pages);

        PublishSubject<String> events = PublishSubject.create();
        // One subscription is bound until DESTROY_VIEW and the other is registered through
        // addSubscription. Removing the fragment must end both without completing the subject.
        Subscription bound = events.compose(fragment.<String>bindUntilEvent(FragmentState.DESTROY_VIEW)).subscribe();
        Subscription added = events.subscribe();
        fragment.addSubscription(added);
        fragment.getParentFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertTrue(bound.isUnsubscribed());
        assertTrue(added.isUnsubscribed());
        assertFalse(events.hasCompleted());
    }
}
