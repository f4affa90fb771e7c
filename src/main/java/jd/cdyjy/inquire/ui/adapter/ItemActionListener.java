package jd.cdyjy.inquire.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * A choice in a message's long-press menu, by the menu's kind (adapter.menuType): text (copy,
 * quote, delete), voice (earpiece/speaker, quote, delete), file (quote, delete) and broken file
 * (delete).
 */
class ItemActionListener implements ListDialog.ListItemClick {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages msg;
    final int position;

    ItemActionListener(ChatMessageAdapter.VHMore holder, TbChatMessages msg, int position) {
        this.holder = holder;
        this.msg = msg;
        this.position = position;
    }

    @Override
    public void onItemSelected(int val) {
        ChatMessageAdapter adapter = holder.adapter();
        // The kinds' menus without a copy (or mode) entry start one item later.
        int action = adapter.menuType == 0 || adapter.menuType == 1 ? val : adapter.menuType == 2 ? val + 1 : val + 2;
        switch (action) {
            case 0:
                if (adapter.menuType == 1) {
                    holder.setListenMode(MyInfo.mConfig.listenMode != 1);
                } else {
                    ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("", msg.content));
                }
                break;
            case 1:
                AppConfig.getInstance().isInquiring = true;
                AppConfig.getInstance().currentMessage = msg;
                break;
            case 2:
                adapter.removeMessageAt(position);
                break;
            default:
                break;
        }
    }
}
