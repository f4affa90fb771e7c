package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import rx.functions.Action1;

/**
 * Error end of the QR code chain.
 */
class QrcodeErrorAction2 implements Action1<Throwable> {
    final BaseQrcodeActivity activity;

    QrcodeErrorAction2(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    /**
     * The image view keeps whatever it showed before the error.
     */
    @Override
    public void call(Throwable throwable) {
    }
}
