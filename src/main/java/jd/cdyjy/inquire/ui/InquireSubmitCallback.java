/*
 * Completion callback for the mark-as-read request that PostDiagnosisRunnable sends. When the
 * reply's base data has code 1 and the detail fragment's position is not -1, it broadcasts the
 * fragment's inquireId and position as read. A null base data, any other code or a position of -1
 * leads to nothing.
 */
package jd.cdyjy.inquire.ui;

import android.os.Message;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.diagnosis.protocol.SetUnreadToReadProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

class InquireSubmitCallback implements HttpTaskRunner.IEventListener {

    final PostDiagnosisRunnable outer;
    final SetUnreadToReadProtocol task;

    InquireSubmitCallback(PostDiagnosisRunnable runnable, SetUnreadToReadProtocol task) {
        this.outer = runnable;
        this.task = task;
    }

    @Override
    public void onFinished(Message message) {
        if (task.mBaseData != null && task.mBaseData.code == 1) {
            if (outer.outer.detailFragment.position != -1) {
                InquireBroadcasts.sendMessageAsRead(outer.outer.detailFragment.getContext(), outer.outer.detailFragment.inquireId, outer.outer.detailFragment.position);
            }
        }
    }
}
