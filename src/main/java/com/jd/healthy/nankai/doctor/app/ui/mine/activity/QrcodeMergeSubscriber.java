/*
 * Receives the two zipped QR bitmaps. When both are present, it overlays the second, scaled and
 * centred, onto the first. The result is stored on the activity as the share bitmap and shown in
 * its QR view. The progress indicator is dismissed on every path the code shows.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import com.jd.healthy.nankai.doctor.app.api.BusinessException;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.WeChatShare;

import java.util.List;

class QrcodeMergeSubscriber extends DefaultErrorHandlerSubscriber<List<Bitmap>> {

    final BaseQrcodeActivity activity;

    QrcodeMergeSubscriber(BaseQrcodeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorCompleted() {
        activity.dismissProgress();
    }

    @Override
    public void onNext(List<Bitmap> result) {
        // If either bitmap is null, the view and shareBitmap keep their previous values.
        if (result != null && result.size() > 0
                && result.get(0) != null && result.get(1) != null) {
            Bitmap shareBitMap = WeChatShare.overlayScaledCenter(result.get(0), result.get(1));
            activity.shareBitmap = shareBitMap;
            activity.mQrcodeIv.setImageBitmap(shareBitMap);
        }
        // Runs whether or not a bitmap was produced, so progress never stays visible after a
        // result.
        activity.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        // The base handler runs first. Only BusinessException messages are also shown as a toast.
        super.onError(e);
        if (e instanceof BusinessException) {
            ToastUtils.show(activity.getApplicationContext(), e.getMessage());
        }
    }
}
