/*
 * Click handler for image messages. GIF images, detected from the message URL, open the GIF
 * preview. Other images start the holder's zoom transition, passing the message's session id, its
 * group id when it has one, and the clicked view.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.text.TextUtils;
import android.view.View;

import jd.cdyjy.inquire.ui.InquireNavigator;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

class MediaClickListener implements View.OnClickListener {
    final ChattingMessageAdapter.VHMore holder;
    final boolean isLeft;
    final TbChatMessages message;

    MediaClickListener(ChattingMessageAdapter.VHMore holder, boolean isLeft, TbChatMessages message) {
        this.holder = holder;
        this.isLeft = isLeft;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChattingMessageAdapter.ItemTag tag = (ChattingMessageAdapter.ItemTag) v.getTag();
        // Both branches run the same steps, so left and right messages behave alike.
        if (isLeft) {
            String gid = null;
            // Emptiness is tested on the bound message, but the value is read from the message in
            // the view's ItemTag; an empty or null gid leaves gid null.
            if (!TextUtils.isEmpty(this.message.gid)) {
                gid = tag.message.gid;
            }
            if (CoreCommonUtils.isGifImg(this.message.url)) {
                InquireNavigator.openGifPreview(holder.adapter.context, message);
            } else {
                holder.showImageZoom(message, message.sid, gid, v);
            }

        } else {
            String gid = null;
            if (!TextUtils.isEmpty(this.message.gid)) {
                gid = tag.message.gid;
            }
            if (CoreCommonUtils.isGifImg(this.message.url)) {
                InquireNavigator.openGifPreview(holder.adapter.context, message);
            } else {
                holder.showImageZoom(message, message.sid, gid, v);
            }

        }
    }
}
