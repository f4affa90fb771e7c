/*
 * Shows the result of a picture save on the UI thread. It reaches the context through the
 * callback, its click listener and the adapter. Inside ActivityImagePreview it calls that screen's
 * dismissLoading and its own result display; in any other context it shows a toast. Both branches
 * pick a success or a failure message from the success flag.
 */
package jd.cdyjy.inquire.ui.adapter;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.ui.ActivityImagePreview;

class SaveResultNotifier implements Runnable {

    final PictureSaveCallback outer;
    final boolean success;

    SaveResultNotifier(PictureSaveCallback outer, boolean success) {
        this.outer = outer;
        this.success = success;
    }

    @Override
    public void run() {
        if (outer.owner.adapter.context instanceof ActivityImagePreview) {
            ((ActivityImagePreview) outer.owner.adapter.context).dismissLoading();
            if (success)
                ((ActivityImagePreview) outer.owner.adapter.context)
                    .showSaveResult(true, "保存成功");
            else
                ((ActivityImagePreview) outer.owner.adapter.context)
                    .showSaveResult(false, "图片保存失败，请重新尝试");
        } else {
            if (success)
                ToastUtils.showToast(outer.owner.adapter.context, "保存成功！");
            else
                ToastUtils.showToast(outer.owner.adapter.context, "图片保存失败，请重新尝试");
        }
    }
}
