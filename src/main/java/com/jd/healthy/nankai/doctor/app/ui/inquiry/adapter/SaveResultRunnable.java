/*
 * Shows a save result on the UI thread, choosing how by the kind of the adapter's context.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import jd.cdyjy.inquire.ui.ActivityImagePreview;

class SaveResultRunnable implements Runnable {
    final SaveBitmapUiListener outer;
    final boolean saved;

    SaveResultRunnable(SaveBitmapUiListener outer, boolean saved) {
        this.outer = outer;
        this.saved = saved;
    }

    @Override
    public void run() {
        // An image preview screen gets its loading indicator dismissed and then shows the result
        // itself, with a success flag and a message.
        if (outer.outer.adapter.context instanceof ActivityImagePreview) {
            ((ActivityImagePreview) outer.outer.adapter.context).dismissLoading();
            if (saved) {
                ((ActivityImagePreview) outer.outer.adapter.context).showSaveResult(true, "保存成功");
            } else {
                ((ActivityImagePreview) outer.outer.adapter.context).showSaveResult(false, "图片保存失败，请重新尝试");
            }
        } else if (saved) {
            // Any other context gets a toast instead, for success and failure alike.
            ToastUtils.showMessage(outer.outer.adapter.context, "保存成功！");
        } else {
            ToastUtils.showMessage(outer.outer.adapter.context, "图片保存失败，请重新尝试");
        }
    }
}
