/*
 * Rx error callback whose empty body discards any Throwable, leaving the QR-code screen unchanged.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import rx.functions.Action1;

class QrcodeErrorIgnorer implements Action1<Throwable> {
    final BaseQrcodeActivity activity;

    QrcodeErrorIgnorer(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
    }
}
