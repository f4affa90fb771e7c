/*
 * Builds the quick reply adapter with listeners that do nothing and three replies, and hosts it in
 * a laid-out RecyclerView. The test then calls the touch callback's onMove and clearView directly
 * instead of simulating gestures. onMove between two replies must swap them in the adapter's
 * contents and return true. onMove onto the footer after the replies must return false and leave
 * the count at three. clearView, which ends a drag, must run the drop callback once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickReplyResponseAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dragging a quick reply moves it among the replies, never onto the footer, and a drop saves. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyReorderTest {

    @Test
    public void dragSwapsRepliesKeepsFooterAndSavesOnDrop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the list order is checked, so the click lambda and the interface methods do
        // nothing.
        QuickReplyResponseAdapter adapter = new QuickReplyResponseAdapter(holder -> { },
                new QuickReplyResponseAdapter.ManageQuickReplyInterface() {
                    @Override public void onAllSelectedChanged(boolean isAllSelected) { }
                    @Override public void onSelectedCountChanged(int selectedCount) { }
                    @Override public void onTotalCountChanged(int totalCount) { }
                });
        List<QuickReplyGroupDTO.QuickReplyContentDTO> replies = new ArrayList<>();
        for (String text : new String[] {"a", "b", "c"}) {
            QuickReplyGroupDTO.QuickReplyContentDTO reply = new QuickReplyGroupDTO.QuickReplyContentDTO();
            // Each id comes from the text's first character, so the three ids are distinct.
            reply.setCommonContentId((long) text.charAt(0));
            reply.setCommonContent(text);
            replies.add(reply);
        }
        // The contents are set before the adapter is attached, so the first layout already has
        // four rows: three replies and the footer.
        adapter.updateContents(replies);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Layout creates the holders that onMove needs; without it the lookups below return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // A one-element array lets the lambda count drops, because a local it captures must be
        // effectively final.
        int[] drops = {0};
        MyItemTouchHelperGroupCallback callback = new MyItemTouchHelperGroupCallback(adapter, () -> drops[0]++);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = list.findViewHolderForAdapterPosition(2);
        // Position 3 is one past the three replies: the footer row the adapter adds.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(3);

        // Moving position 0 onto position 2 must swap the two ends. A remove-and-insert would give
        // b, c, a and put "b" first, so "c" at index 0 proves a swap.
        assertTrue(callback.onMove(list, first, third));
        assertEquals("c", adapter.getContents().get(0).getCommonContent());
        assertEquals("a", adapter.getContents().get(2).getCommonContent());
        assertFalse(callback.onMove(list, third, footer));
        assertEquals(3, adapter.getContents().size());

        // clearView gets the holder that was dragged, and the drop callback must run exactly once.
        callback.clearView(list, first);
        assertEquals(1, drops[0]);
    }
}
