/*
 * Leaves the inquiry history detail screen by opening the main tab with id 1 and finishing the
 * current activity; it does nothing once the fragment has no activity.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.Navigator;

class FinishActivityRunnable implements Runnable {
    final FragmentInquiryHistoryDetail fragment;

    FinishActivityRunnable(FragmentInquiryHistoryDetail fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        Navigator.startMainTabById(this.fragment.getActivity(), 1);
        this.fragment.getActivity().finish();
    }
}
