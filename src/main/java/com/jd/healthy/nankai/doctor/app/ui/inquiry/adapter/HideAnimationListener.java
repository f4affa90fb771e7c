/*
 * Animator listener that, when the animation ends, hides the adapter's zoomImage overlay and opens
 * the image preview for the message with the given session and group ids.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.animation.Animator;
import android.view.View;

import jd.cdyjy.inquire.ui.InquireNavigator;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

class HideAnimationListener implements Animator.AnimatorListener {
    final ChattingMessageAdapter.VHMore holder;
    final TbChatMessages message;
    final String sid;
    final String gid;

    HideAnimationListener(ChattingMessageAdapter.VHMore holder, TbChatMessages message,
                          String sid, String gid) {
        this.holder = holder;
        this.message = message;
        this.sid = sid;
        this.gid = gid;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hides the overlay before opening the preview, so it does not stay visible over the list
        // after the preview closes.
        holder.adapter.zoomImage.setVisibility(View.GONE);
        InquireNavigator.openImagePreview(holder.adapter.context, message, sid, gid);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * On Android, a cancelled Animator still calls onAnimationEnd after this method, so the
     * preview also opens in that case.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
