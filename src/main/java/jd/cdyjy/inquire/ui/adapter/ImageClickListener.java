package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import jd.cdyjy.inquire.ui.InquireNavigator;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/** A tap on a picture opens it: an animated one in the GIF viewer, another zoomed into the preview. */
class ImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter.VHMore holder;
    final boolean left;
    final TbChatMessages msg;

    ImageClickListener(ChatMessageAdapter.VHMore holder, boolean left, TbChatMessages msg) {
        this.holder = holder;
        this.left = left;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        ChatMessageAdapter adapter = holder.adapter();
        if (CoreCommonUtils.isGifImg(msg.url)) {
            InquireNavigator.openGifPreview(v.getContext(), msg);
        } else {
            holder.startImageZoom(msg, adapter.userId, adapter.toId, v);
        }
    }
}
