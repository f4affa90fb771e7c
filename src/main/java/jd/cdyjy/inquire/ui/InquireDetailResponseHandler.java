/*
 * Listener for the SetDiagStuProtocol request on the inquiry detail screen; it judges the stored
 * protocol, not the result argument, and posts one of three runnables to the UI thread.
 */
package jd.cdyjy.inquire.ui;

import jd.cdyjy.inquire.diagnosis.protocol.SetDiagStuProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

/**
 * 处理接诊结果返回，在主线程中更新界面
 */
class InquireDetailResponseHandler implements HttpTaskRunner.IEventInThreadListener {
    final FragmentInquireDetail detail;
    final SetDiagStuProtocol response;

    InquireDetailResponseHandler(FragmentInquireDetail fragment, SetDiagStuProtocol protocol) {
        this.detail = fragment;
        this.response = protocol;
    }

    @Override
    public void onFinished(Object result) {
        if (null != response && null != response.mBaseData) {
            // Code 1 opens the chat; any other code shows the failure toast; a null response or
            // base data also shows a toast, through ShowRequestFailedRetryRunnable.
            if (response.mBaseData.code == 1) {
                detail.runOnUi(new OpenChattingRunnable(this));
            } else {
                detail.runOnUi(new ShowRequestFailedRunnable(this));
            }
        } else {
            detail.runOnUi(new ShowRequestFailedRetryRunnable(this));
        }
    }
}
