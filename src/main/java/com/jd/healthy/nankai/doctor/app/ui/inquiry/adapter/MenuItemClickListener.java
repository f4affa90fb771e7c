/*
 * Handles the choice made in a message's long-press menu. The adapter's dialogType tells which
 * menu was shown (0 text, 1 voice, and 2, 3 or 4 for other kinds), and the selected index is
 * mapped to copy, speaker toggle, storing the message as the current inquiry in AppConfig, or
 * removing the row at position. For a failed outgoing message the menu has an extra first entry
 * that resends it, so every other index is shifted down by one before the normal mapping. An index
 * with no case does nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

class MenuItemClickListener implements ListDialog.ListItemClick {
    final ChattingMessageAdapter.VHMore holder;
    final TbChatMessages message;
    final int position;

    MenuItemClickListener(ChattingMessageAdapter.VHMore holder, TbChatMessages message, int position) {
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onItemSelected(int val) {
        // For a failed outgoing message, index 0 is resend; val is passed as the second argument
        // and is always 0 here.
        if (CoreCommonUtils.isRightMsg(message) && TbChatMessages.MS_FAILED == message.state && val == 0) {
            holder.resendMessage(message, val);
            return;
        }

        // Example: on a failed outgoing text message, picking index 3 becomes 2, which removes the
        // row.
        if (CoreCommonUtils.isRightMsg(message) && TbChatMessages.MS_FAILED == message.state) {
            val -= 1;
        }
        if (holder.adapter.dialogType == 0) {
            // 文本消息的长按事件
            switch (val) {
                case 0:
                    // 复制
                    ClipboardManager clipboardManager = (ClipboardManager) holder.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", message.content));
                    ToastUtils.showToast(holder.adapter.context, R.string.ddtl_copy_tost);
                    break;
                case 1:
                    // Only sets the flag and the message on the AppConfig singleton; nothing else
                    // happens here.
                    AppConfig.getInstance().isInquiring = true;
                    AppConfig.getInstance().currentMessage = message;
                    break;
                case 2:
                    // Removal uses the position captured when this listener was created.
                    holder.adapter.removeItem(position);
                    break;
            }
        } else if (1 == holder.adapter.dialogType) {
            // 语音消息的长按事件
            switch (val) {
                case 0:
                    // 听筒/扬声器切换
                    if (MyInfo.mConfig.listenMode == 1) {
                        holder.setListenMode(false);
                    } else {
                        holder.setListenMode(true);
                    }
                    break;
                case 1:
                    AppConfig.getInstance().isInquiring = true;
                    AppConfig.getInstance().currentMessage = message;
                    break;
                case 2:
                    holder.adapter.removeItem(position);
                    break;
            }
        } else if (2 == holder.adapter.dialogType) {
            switch (val) {
                case 0:
                    AppConfig.getInstance().isInquiring = true;
                    AppConfig.getInstance().currentMessage = message;
                    break;
                case 1:
                    holder.adapter.removeItem(position);
                    break;
            }
        } else if (3 == holder.adapter.dialogType) {
            // Types 3 and 4 offer only removal, at index 0.
            switch (val) {
                case 0:
                    holder.adapter.removeItem(position);
                    break;
            }
        } else if (4 == holder.adapter.dialogType) {
            switch (val) {
                case 0:
                    holder.adapter.removeItem(position);
                    break;
            }
        }
    }
}
