/*
 * Completion callback for the mark-as-read request sent from the history detail. If the reply's
 * base data has code 1 and the fragment's position is not -1, it broadcasts the diagnosis id,
 * converted to a string, together with that position. A null base data or any other code does
 * nothing.
 */
package jd.cdyjy.inquire.ui;

import android.os.Message;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.diagnosis.protocol.SetUnreadToReadProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.http.entities.IepBase;

class InquiryHistoryDetailCallback implements HttpTaskRunner.IEventListener {

    final FragmentInquiryHistoryDetail detail;
    final SetUnreadToReadProtocol task;

    InquiryHistoryDetailCallback(FragmentInquiryHistoryDetail detail, SetUnreadToReadProtocol task) {
        this.detail = detail;
        this.task = task;
    }

    @Override
    public void onFinished(Message message) {
        IepBase response = task.mBaseData;
        if (response != null && response.code == 1) {
            if (detail.position != -1) {
                InquireBroadcasts.sendMessageAsRead(detail.getContext(), String.valueOf(detail.inquire.getDiagId()), detail.position);
            }
        }
    }
}
