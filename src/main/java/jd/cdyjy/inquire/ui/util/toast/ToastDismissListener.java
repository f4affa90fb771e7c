package jd.cdyjy.inquire.ui.util.toast;

import android.view.View;

/** Told when a KbWinowToast is gone, by its time running out or by a swipe. */
public interface ToastDismissListener {
    void onDismiss(View toastView);
}
