/*
 * Runs on the UI thread to report the outcome of the detail screen's callback request from the
 * protocol kept by DetailResponseListener. A success code with a message either opens a
 * non-cancelable dialog with a single dismiss button or shows the message as a toast. A
 * non-success code, or success without a message, shows the network-error toast.
 */
package jd.cdyjy.inquire.ui;

import android.text.TextUtils;

import jd.cdyjy.inquire.bean.ResponseStatus;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

/**
 * 执行回拨界面逻辑
 */
class ShowCallBackResultRunnable implements Runnable {
    final DetailResponseListener owner;

    ShowCallBackResultRunnable(DetailResponseListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        CallBackProtocol response = owner.result;
        // Nothing is shown without a response or its base data.
        if (null != response && null != response.mBaseData) {
            if (response.mBaseData.code == 1) {
                ResponseStatus status = response.result;
                if (null != status && !TextUtils.isEmpty(status.message)) {
                    // statusCode is compared with the literal "9999" after a null check; a null
                    // code or any other value shows the message as a toast instead.
                    if (null != response.result.statusCode && response.result.statusCode.equals("9999")) {
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(owner.detail.getContext())
                                .setTitle(owner.detail.getString(R.string.ddtl_call_back_out))
                                .setMessage(status.message).setCancelable(false)
                                .setPositiveButton(owner.detail.getString(R.string.ddtl_call_back_know),
                                        new DismissDialogListener(this));
                        customBuilder.show();
                    } else {
                        ToastUtils.showText(owner.detail.getActivity(), status.message);
                    }
                } else {
                    // A success code without a message uses the network-error text, the same as a
                    // non-success code.
                    ToastUtils.showText(owner.detail.getActivity(), owner.detail.getString(R.string.ddtl_call_back_net_error));
                }
            } else {
                ToastUtils.showText(owner.detail.getActivity(), owner.detail.getString(R.string.ddtl_call_back_net_error));
            }
        }
    }
}
