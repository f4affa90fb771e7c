/*
 * Listener for the callback HTTP request started from the inquiry detail screen; it holds the
 * protocol object so ShowCallBackResultRunnable can read the result on the UI thread after the
 * request finishes.
 */
package jd.cdyjy.inquire.ui;

import android.os.Message;

import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

/**
 * 回拨电话结果处理
 */
class DetailResponseListener implements HttpTaskRunner.IEventListener {
    final FragmentInquireDetail detail;
    final CallBackProtocol result;

    DetailResponseListener(FragmentInquireDetail detail, CallBackProtocol result) {
        this.detail = detail;
        this.result = result;
    }

    @Override
    public void onFinished(Message msg) {
        detail.runOnUi(new ShowCallBackResultRunnable(this));
    }
}
