package jd.cdyjy.inquire.ui.util.toast;

import android.view.View;

/** Told when a KbWinowToast appears. */
public interface ToastShowListener {
    void onShow(View toastView);
}
