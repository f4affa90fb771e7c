/*
 * Shows the outcome of an image save on the UI thread. Inside the image preview activity it hides
 * the loading state and uses the activity's result display; in any other context it shows a toast
 * instead.
 */
package jd.cdyjy.inquire.ui.adapter;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.ui.ActivityImagePreview;

class SaveResultRunnable implements Runnable {
    final SaveResultListener owner;
    final boolean success;

    SaveResultRunnable(SaveResultListener owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        // This pairs with saveImage, which shows loading only for this activity, so hideLoading
        // closes what was opened there.
        if (owner.owner.adapter.context instanceof ActivityImagePreview) {
            ActivityImagePreview vp = (ActivityImagePreview) owner.owner.adapter.context;
            vp.hideLoading();
            if (success) {
                vp.showSaveResult(true, "\u4fdd\u5b58\u6210\u529f");
            } else {
                vp.showSaveResult(false, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
            }
        } else {
            if (success) {
                ToastUtils.showToast(owner.owner.adapter.context, "\u4fdd\u5b58\u6210\u529f\uff01");
            } else {
                ToastUtils.showToast(owner.owner.adapter.context, "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u5c1d\u8bd5");
            }
        }
    }
}
