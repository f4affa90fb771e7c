/*
 * Adds the recent conversation fragment to a bare activity and inspects its TabLayout and the
 * child page fragment that is currently visible. No server rule is set up in this test. The main
 * looper is idled first to settle the fragment, then for 2.1 seconds so the delayed page load has
 * run. After that, the visible tab's twenty rows are laid out and the first name is read.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.RecentConversationListFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.SingleRecentConversationListFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inquiry tab lists recent conversations in three tabs with unread badges. */
@RunWith(RobolectricTestRunner.class)
public class RecentConversationListTest {

    @Test
    public void tabsShowBadgesAndTheFirstTabListsConversations() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecentConversationListFragment fragment = new RecentConversationListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work posted while the fragment's view was created, before the tabs are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = fragment.getView().findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        // Each tab has a custom view, so its title is read from that view's text1 and not from the
        // tab's own text.
        assertEquals("待接诊", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).getText().toString());
        // More than 99 unread reads "...".
        assertEquals("...", badge(tabs, 0));
        // Counts of 99 or less, here 87 and 5, appear as plain numbers.
        assertEquals("87", badge(tabs, 1));
        assertEquals("5", badge(tabs, 2));

        SingleRecentConversationListFragment firstTab = null;
        // Of the children, only the current pager page should have a true user-visible hint. If
        // none matches, firstTab stays null and the test throws below; if several match, the last
        // one wins.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof SingleRecentConversationListFragment && child.getUserVisibleHint()) {
                firstTab = (SingleRecentConversationListFragment) child;
            }
        }
        // The page arrives two seconds after the tab is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        RecyclerView list = firstTab.recyclerView;
        // measure(0, 0) passes UNSPECIFIED specs; the explicit layout after it is what creates the
        // row views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // 2100 ms is just past the two-second delay, so the whole first page of twenty is in
        // dataList.
        assertEquals(20, firstTab.dataList.size());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("王病人0", ((TextView) row.itemView.findViewById(R.id.item_conversation_name)).getText().toString());
    }

    /**
     * Reads the unread count text from the tab's custom view at the given index.
     */
    private static String badge(TabLayout tabs, int index) {
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.item_tab_unread_num)).getText().toString();
    }
}
