/*
 * On a long press, asks ViewPagerAdapter to show the image menu for the stored message, and
 * returns false so the press is not reported as consumed.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class MessageLongClickListener implements View.OnLongClickListener {
    final ViewPagerAdapter adapter;
    final TbChatMessages messages;

    MessageLongClickListener(ViewPagerAdapter adapter, TbChatMessages messages) {
        this.adapter = adapter;
        this.messages = messages;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showImageMenu(messages);
        return false;
    }
}
