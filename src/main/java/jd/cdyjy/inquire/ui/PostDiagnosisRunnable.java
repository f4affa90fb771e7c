/*
 * Run through runOnUi after a successful detail load. It binds the result to the fragment. When
 * the diagnosis status is 1 and the fragment's isRead is 0, it also sends a mark-as-read request
 * for inquireId, and the reply goes to InquireSubmitCallback.
 */
package jd.cdyjy.inquire.ui;

import jd.cdyjy.inquire.diagnosis.protocol.SetUnreadToReadProtocol;

class PostDiagnosisRunnable implements Runnable {

    final InquireDetailResultListener outer;

    PostDiagnosisRunnable(InquireDetailResultListener listener) {
        this.outer = listener;
    }

    @Override
    public void run() {
        outer.detailFragment.bindInquireDetail(outer.result.result);
        if (outer.result.result.diagnosisStatus == 1 && outer.detailFragment.isRead == 0) {
            SetUnreadToReadProtocol.Param parm = new SetUnreadToReadProtocol.Param();
            parm.diagId = outer.detailFragment.inquireId;

            SetUnreadToReadProtocol t = new SetUnreadToReadProtocol();
            t.setParams("jd.doctor", "diag", parm);
            t.setOnEventListener(new InquireSubmitCallback(PostDiagnosisRunnable.this, t));
            t.execute();
        }
    }
}
