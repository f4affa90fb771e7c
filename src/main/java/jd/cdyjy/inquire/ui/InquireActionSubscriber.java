/*
 * Drives the accept request for one inquiry from the history detail fragment. onStart marks the
 * fragment as accepting and shows the request dialog, onNext reacts to the boolean result, and
 * both completion paths clear the flag and dismiss the dialog. Only a normal completion also
 * re-enables refresh and load-more, and after a 1000 ms delay stops the refresh animation.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

class InquireActionSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
    final FragmentInquiryHistoryDetail fragment;
    final InquireBean inquireBean;

    InquireActionSubscriber(FragmentInquiryHistoryDetail fragment, InquireBean inquireBean) {
        this.fragment = fragment;
        this.inquireBean = inquireBean;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            try {
                // Service type 3 takes the showAcceptSuccess path, and other types pass the
                // diagnosis id to onAcceptSuccess. If either call throws, the broadcast below is
                // skipped and the error is only printed.
                if (3 == inquireBean.getServiceType()) {
                    fragment.showAcceptSuccess();
                } else {
                    fragment.onAcceptSuccess(inquireBean.getDiagId());
                }
                InquireBroadcasts.sendInquiring(this.fragment.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(this.fragment.getContext(), R.string.app_request_failed_try_again_later);
        }
    }

    @Override
    public void onCompleted() {
        fragment.accepting = false;
        fragment.dismissRequestDialog();
        fragment.runOnUi(new RefreshEnableRunnable(this));
        //延时关闭刷新动画
        fragment.mView.postDelayed(new StopRefreshRunnable(this), 1000L);
    }

    @Override
    public void onErrorCompleted() {
        fragment.accepting = false;
        fragment.dismissRequestDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.accepting = true;
        fragment.showRequestDialog();
    }
}
