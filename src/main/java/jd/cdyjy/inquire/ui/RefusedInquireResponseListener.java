/*
 * Handles a refused-inquiry list response and picks one UI task for it. Code 1 with a data list
 * leads to an update. A missing response, a non-1 code, a missing result or a missing list each
 * lead to a different task. Whatever the outcome, the list is re-enabled and a refresh-done task
 * runs one second later.
 */
package jd.cdyjy.inquire.ui;

import jd.cdyjy.inquire.diagnosis.protocol.DiagListProtocol;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.utils.LogUtils;

class RefusedInquireResponseListener implements HttpTaskRunner.IEventInThreadListener {
    /**
     * The response is fixed when the listener is built; onFinished reads this field, not its own
     * argument.
     */
    final DiagListProtocol response;
    final FragmentRefusedInquire inquire;
    final DiagListProtocol.Param param;

    RefusedInquireResponseListener(FragmentRefusedInquire inquire, DiagListProtocol response, DiagListProtocol.Param param) {
        this.inquire = inquire;
        this.response = response;
        this.param = param;
    }

    @Override
    public void onFinished(Object object) {
        if (response == null || response.mBaseData == null) {
            LogUtils.e("FragmentRefusedInquire", "onFinished: request failed, data is null");
            inquire.runOnUi(new ChatListRebuildTask(this));
        } else if (response.mBaseData.code == 1) {
            if (response.result != null) {
                if (response.result.dataList != null) {
                    LogUtils.d("FragmentRefusedInquire", "onFinished: data list size: " + response.result.dataList.size());
                    inquire.runOnUi(new ChatListUpdateTask(this));
                } else {
                    LogUtils.e("FragmentRefusedInquire", "onFinished: request failed, data is null");
                    inquire.runOnUi(new ChatListResetTask(this));
                }
            } else {
                LogUtils.e("FragmentRefusedInquire", "onFinished: request failed, data is null");
                inquire.runOnUi(new ChatListRestoreTask(this));
            }
        } else {
            LogUtils.e("FragmentRefusedInquire", "onFinished: request failed, data is null");
            inquire.runOnUi(new ChatListRefreshTask(this));
        }
        inquire.runOnUi(new ChatListEnableTask(this));
        // Posted on the fragment's view with a 1000 ms delay, after the enable task is queued.
        inquire.mView.postDelayed(new ChatRefreshDoneTask(this), 1000 * 1);
    }
}
