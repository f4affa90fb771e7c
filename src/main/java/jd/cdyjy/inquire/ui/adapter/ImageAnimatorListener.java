/*
 * Hides the adapter's zoom layer when the thumbnail zoom animation ends, then opens the picture
 * preview for msg with the stored uid and gid. Animator.cancel also calls onAnimationEnd, so a
 * cancelled zoom still opens the preview.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import jd.cdyjy.inquire.ui.InquireNavigator;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** When the zoom from the thumbnail ends, the zoom layer hides and the picture preview opens. */
class ImageAnimatorListener extends AnimatorListenerAdapter {
    final ChatMessageAdapter.VHMore holder;
    final TbChatMessages msg;
    final String uid;
    final String gid;

    ImageAnimatorListener(ChatMessageAdapter.VHMore holder, TbChatMessages msg, String uid, String gid) {
        this.holder = holder;
        this.msg = msg;
        this.uid = uid;
        this.gid = gid;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ChatMessageAdapter adapter = holder.adapter();
        // zoomView may be null; the check keeps a missing zoom layer from stopping the preview
        // from opening.
        if (adapter.zoomView != null) adapter.zoomView.setVisibility(View.GONE);
        InquireNavigator.openImagePreview(adapter.activity, msg, uid, gid);
    }
}
