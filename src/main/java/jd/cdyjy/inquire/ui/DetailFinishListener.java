/*
 * Hands an HTTP task's completion back to the inquiry history detail fragment: onFinished ignores
 * the message and passes a CallBackResultRunnable, built from this listener, to the fragment's
 * runOnUi.
 */
package jd.cdyjy.inquire.ui;

import android.os.Message;

import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;

class DetailFinishListener implements HttpTaskRunner.IEventListener {
    final FragmentInquiryHistoryDetail fragment;
    final CallBackProtocol helper;

    DetailFinishListener(FragmentInquiryHistoryDetail fragment, CallBackProtocol helper) {

        this.fragment = fragment;
        this.helper = helper;
    }

    @Override
    public void onFinished(Message message) {
        fragment.runOnUi(new CallBackResultRunnable(this));
    }
}
