/*
 * Handles the finished inquiry-detail request and passes every view change through runOnUi. It
 * always dismisses the request dialog first, then posts exactly one runnable. Code 1 with a result
 * stores it as detailInfo and posts PostDiagnosisRunnable. Code 1 without a result, any other
 * code, and a null response or base data each post their own error updater.
 */
package jd.cdyjy.inquire.ui;

import jd.cdyjy.inquire.diagnosis.protocol.DiagDetailProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

class InquireDetailResultListener implements HttpTaskRunner.IEventInThreadListener {

    final FragmentInquireDetail detailFragment;
    /**
     * onFinished reads this protocol object, not its Object argument.
     */
    final DiagDetailProtocol result;

    InquireDetailResultListener(FragmentInquireDetail detail, DiagDetailProtocol protocol) {
        this.detailFragment = detail;
        this.result = protocol;
    }

    @Override
    public void onFinished(Object o) {
        detailFragment.dismissRequestDialog();
        if (result != null && result.mBaseData != null) {
            if (result.mBaseData.code == 1) {
                if (result.result != null) {
                    detailFragment.detailInfo = result.result;
                    detailFragment.runOnUi(new PostDiagnosisRunnable(InquireDetailResultListener.this));
                } else {
                    detailFragment.runOnUi(new DetailLoadErrorUpdater(InquireDetailResultListener.this));
                }
            } else {
                detailFragment.runOnUi(new DetailLoadErrorRetryUpdater(InquireDetailResultListener.this));
            }
        } else {
            detailFragment.runOnUi(new DetailLoadErrorFallbackUpdater(InquireDetailResultListener.this));
        }
    }
}
