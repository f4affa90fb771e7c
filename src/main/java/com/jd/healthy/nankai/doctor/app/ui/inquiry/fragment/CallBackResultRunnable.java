/*
 * Turns a finished call-back request into feedback on the chatting fragment. It checks the
 * protocol's response step by step. It shows either a generic error toast, a non-cancelable dialog
 * when the status matches the service-error code, or the server message as a toast.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrorCode;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.ui.CustomDialog;

class CallBackResultRunnable implements Runnable {
    final CallBackListener listener;

    CallBackResultRunnable(CallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A missing protocol or missing base data ends the run with no feedback at all.
        if (listener.protocol == null) {
            return;
        }
        if (listener.protocol.mBaseData == null) {
            return;
        }
        // Any base code other than 1 counts as a failure and shows the generic network-error text.
        if (listener.protocol.mBaseData.code != 1) {
            ToastUtils.showToast(listener.fragment.getActivity(),
                    listener.fragment.getString(R.string.ddtl_call_back_net_error));
            return;
        }
        // A missing result or an empty message also gets the generic error, so the branches below
        // always have a non-empty message to show.
        if (listener.protocol.result == null || TextUtils.isEmpty(listener.protocol.result.message)) {
            ToastUtils.showToast(listener.fragment.getActivity(),
                    listener.fragment.getString(R.string.ddtl_call_back_net_error));
            return;
        }

        // statusCode is null-checked before equals. A service error must be acknowledged through
        // the dialog's single button; every other status, including null, shows the message as a
        // toast.
        if (listener.protocol.result.statusCode != null &&
                listener.protocol.result.statusCode.equals(ErrorCode.SERVICE_ERROR.code)) {
            new CustomDialog.Builder(listener.fragment.getContext())
                    .setTitle(listener.fragment.getString(R.string.ddtl_call_back_out))
                    .setMessage(listener.protocol.result.message)
                    .setCancelable(false)
                    .setPositiveButton(listener.fragment.getString(R.string.ddtl_call_back_know), new DismissClickListener(this))
                    .show();
        } else {
            ToastUtils.showToast(listener.fragment.getActivity(), listener.protocol.result.message);
        }
    }
}
