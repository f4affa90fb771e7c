/*
 * Logs a failed QR code step under a fixed tag. Prefixing an empty string means a null message is
 * logged as the text "null" rather than as a null value.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import app.lifecycle.LoggerHolder;

class QrcodeErrorAction implements rx.functions.Action1<Throwable> {
    final BaseQrcodeActivity activity;

    QrcodeErrorAction(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        LoggerHolder.getLogger().e("名片", "" + throwable.getMessage());
    }
}
