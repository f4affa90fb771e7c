package jd.cdyjy.inquire.ui;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.bean.ResponseStatus;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;

/**
 * Shows the outcome of a call-back request made from the inquiry history (as
 * ShowCallBackResultRunnable does for the inquiry detail): status code "9999" gets a dialog with
 * one acknowledge button, another message a toast, and a failed request the network-error toast.
 */
class CallBackResultRunnable implements Runnable {
    final DetailFinishListener owner;

    CallBackResultRunnable(DetailFinishListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        CallBackProtocol response = owner.helper;
        FragmentInquiryHistoryDetail detail = owner.fragment;
        if (null == response || null == response.mBaseData) {
            return;
        }
        ResponseStatus status = response.result;
        if (response.mBaseData.code == 1 && null != status && !TextUtils.isEmpty(status.message)) {
            if ("9999".equals(status.statusCode)) {
                new CustomDialog.Builder(detail.getContext())
                        .setTitle(detail.getString(R.string.ddtl_call_back_out))
                        .setMessage(status.message).setCancelable(false)
                        .setPositiveButton(detail.getString(R.string.ddtl_call_back_know), new CallBackResultDismissListener(this))
                        .show();
            } else {
                ToastUtils.showText(detail.getActivity(), status.message);
            }
        } else {
            ToastUtils.showText(detail.getActivity(), detail.getString(R.string.ddtl_call_back_net_error));
        }
    }
}
