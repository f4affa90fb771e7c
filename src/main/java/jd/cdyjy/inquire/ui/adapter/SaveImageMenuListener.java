/*
 * Handles the image menu for one message. Only the first entry acts: it saves the image through
 * the adapter and reports the outcome to a SaveResultListener.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.text.TextUtils;

import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class SaveImageMenuListener implements ListDialog.ListItemClick {
    final ViewPagerAdapter adapter;
    final TbChatMessages messages;

    SaveImageMenuListener(ViewPagerAdapter adapter, TbChatMessages messages) {
        this.adapter = adapter;
        this.messages = messages;
    }

    @Override
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                // With a null message, the first entry does nothing.
                if (messages != null) {
                    String url = messages.url;
                    String localPath = null;

                    // The full local file is preferred over the thumbnail. With neither, localPath
                    // stays null and the save reports failure without copying anything.
                    if (!TextUtils.isEmpty(messages.localPath)) {
                        localPath = messages.localPath;
                    } else if (!TextUtils.isEmpty(messages.thumbnailPath)) {
                        localPath = messages.thumbnailPath;
                    }

                    adapter.saveImage(url, localPath, new SaveResultListener(this));
                }
                break;
            default:
                break;
        }
    }
}
