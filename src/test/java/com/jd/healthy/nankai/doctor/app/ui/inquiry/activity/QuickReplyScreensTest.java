/*
 * Drives the quick reply screens against the API server rule. Text goes into input dialogs found
 * through ShadowDialog.getLatestDialog, and each server round trip is awaited on an adapter.
 * groupWithOneReply creates a group on the groups screen, then writes one reply into it through
 * the editor. Two tests start from that state: one edits the reply, the other deletes it from the
 * group's reply screen. The first test adds, renames and deletes a group on its own. A dialog must
 * be opened by a click before typeAndSubmit fills it, and the list is laid out again before its
 * holders are looked up.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickReplyManageGroupAdapter;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Quick reply groups and replies are added, renamed and deleted through their screens. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyScreensTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    /** A new group "常见病" holding the reply "多喝水", written through the reply editor. */
    private static ManageReplyGroupsActivity groupWithOneReply() {
        ManageReplyGroupsActivity groups = Robolectric.buildActivity(ManageReplyGroupsActivity.class).setup().get();
        groups.findViewById(R.id.btn_add_cate).performClick();
        typeAndSubmit("常见病");
        // The group id is known only after the server has answered, so it is read once the list
        // shows the group.
        assertTrue(waitUntil(() -> groups.adapter.getGroups().size() == 1));
        String groupId = String.valueOf(groups.adapter.getGroups().get(0).getGroupId());
        // edit_build 1 with group_id opens the editor for a new reply in that group; the edit case
        // below passes quick_reply_content and contentId instead.
        Intent build = new Intent(RuntimeEnvironment.getApplication(), EditCommonUseActivity.class)
                .putExtra("edit_build", 1).putExtra("group_id", groupId);
        EditCommonUseActivity editor = Robolectric.buildActivity(EditCommonUseActivity.class, build).setup().get();
        editor.editor.setText("多喝水");
        // saveContent is called with 1 for a new reply here and with -1 when editing. The editor
        // finishing marks the save as done.
        editor.saveContent(1);
        assertTrue(waitUntil(editor::isFinishing));
        return groups;
    }

    /**
     * Fills and submits the newest dialog, so it must follow the click that opened it. With no
     * dialog open, getLatestDialog returns null and this throws.
     */
    private static void typeAndSubmit(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_content)).setText(text);
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void groupIsAddedRenamedAndDeleted() throws Exception {
        ManageReplyGroupsActivity activity = Robolectric.buildActivity(ManageReplyGroupsActivity.class).setup().get();
        QuickReplyManageGroupAdapter adapter = activity.adapter;

        activity.findViewById(R.id.btn_add_cate).performClick();
        typeAndSubmit("常见病");
        assertTrue(waitUntil(() -> adapter.getGroups().size() == 1));
        assertEquals("常见病", adapter.getGroups().get(0).getGroupName());

        // Manage mode: tapping a name renames it, the check box selects it for deletion.
        activity.manageText.performClick();
        // The list is laid out by hand so that the row at position 0 has a holder to click.
        RecyclerView list = activity.findViewById(R.id.reply_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        QuickReplyManageGroupAdapter.ViewItemHolder row =
                (QuickReplyManageGroupAdapter.ViewItemHolder) list.findViewHolderForAdapterPosition(0);
        row.titleView.performClick();
        typeAndSubmit("慢性病");
        assertTrue(waitUntil(() -> "慢性病".equals(adapter.getGroups().get(0).getGroupName())));

        // The rename rebinds the list, so the list is laid out again and the holder fetched anew
        // instead of reusing the stale one.
        list.layout(0, 0, 1080, 1920);
        row = (QuickReplyManageGroupAdapter.ViewItemHolder) list.findViewHolderForAdapterPosition(0);
        row.checkBox.performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        // The delete button opens a confirmation dialog, and its submit is what sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(() -> adapter.getGroups().isEmpty()));
    }

    @Test
    public void replyIsWrittenAndEdited() throws Exception {
        ManageReplyGroupsActivity groups = groupWithOneReply();
        String groupId = String.valueOf(groups.adapter.getGroups().get(0).getGroupId());

        // The reply was written from a separate activity, so the groups screen reloads to pick it
        // up before the content id is read.
        groups.loadGroupList();
        assertTrue(waitUntil(() -> groups.adapter.getGroups().get(0).getQuickReplyContentList().size() == 1));
        String contentId = String.valueOf(groups.adapter.getGroups().get(0).getQuickReplyContentList().get(0).getCommonContentId());

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditCommonUseActivity.class)
                .putExtra("quick_reply_content", "多喝水").putExtra("contentId", contentId).putExtra("group_id", groupId);
        // The editor must open prefilled with the text passed in quick_reply_content.
        EditCommonUseActivity second = Robolectric.buildActivity(EditCommonUseActivity.class, edit).setup().get();
        assertEquals("多喝水", second.editor.getText().toString());
        second.editor.setText("多喝热水");
        second.saveContent(-1);
        assertTrue(waitUntil(second::isFinishing));
        // A second reload is needed to see the edited text, since the groups screen does not
        // refresh by itself.
        groups.loadGroupList();
        assertTrue(waitUntil(() -> "多喝热水".equals(groups.adapter.getGroups().get(0).getQuickReplyContentList().get(0).getCommonContent())));
    }

    @Test
    public void repliesOfAGroupAreSelectedAndDeleted() throws Exception {
        ManageReplyGroupsActivity groups = groupWithOneReply();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ResponseSpeechActivity.class)
                .putExtra("quick_reply_title", groups.adapter.getGroups().get(0));
        ResponseSpeechActivity replies = Robolectric.buildActivity(ResponseSpeechActivity.class, open).setup().get();
        assertTrue(waitUntil(() -> replies.adapter.getContents().size() == 1));
        // Select all, then delete, then confirm; the list empties only after the server confirms
        // the delete.
        replies.findViewById(R.id.ll_all_check).performClick();
        replies.findViewById(R.id.rl_quick_reply_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(waitUntil(() -> replies.adapter.getContents().isEmpty()));
    }
}
