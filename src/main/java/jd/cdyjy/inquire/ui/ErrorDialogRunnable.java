/*
 * Runs on the UI thread to report the outcome of the chat screen's callback request from the
 * protocol kept by ChattingResponseListener. A success code with a message either opens a
 * non-cancelable dialog, when the status code equals ErrorCode.SERVICE_ERROR's code, or shows the
 * message as a toast. A non-success code, or success without a message, shows the network-error
 * toast.
 */
package jd.cdyjy.inquire.ui;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrorCode;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.bean.ResponseStatus;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;

/**
 * 显示回拨结果提示
 */
class ErrorDialogRunnable implements Runnable {
    final ChattingResponseListener owner;

    ErrorDialogRunnable(ChattingResponseListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        CallBackProtocol response = owner.result;
        // With no response or no base data nothing is shown at all.
        if (null != response && null != response.mBaseData) {
            if (response.mBaseData.code == 1) {
                ResponseStatus status = response.result;
                if (null != status && !TextUtils.isEmpty(status.message)) {
                    // statusCode is null-checked first because equals is called on it; a null code
                    // falls to the toast branch.
                    if (null != owner.result.result.statusCode && owner.result.result.statusCode.equals(ErrorCode.SERVICE_ERROR.code)) {
                        CustomDialog.Builder customBuilder = new CustomDialog.Builder(owner.fragment.getContext())
                                .setTitle(owner.fragment.getString(R.string.ddtl_call_back_out))
                                .setMessage(status.message).setCancelable(false)
                                .setPositiveButton(owner.fragment.getString(R.string.ddtl_call_back_know),
                                        new DialogDismissListener(this));
                        customBuilder.show();
                    } else {
                        ToastUtils.showText(owner.fragment.getActivity(), status.message);
                    }
                } else {
                    // A success code without a message falls back to the network-error text.
                    ToastUtils.showText(owner.fragment.getActivity(), owner.fragment.getString(R.string.ddtl_call_back_net_error));
                }
            } else {
                ToastUtils.showText(owner.fragment.getActivity(), owner.fragment.getString(R.string.ddtl_call_back_net_error));
            }
        }
    }
}
