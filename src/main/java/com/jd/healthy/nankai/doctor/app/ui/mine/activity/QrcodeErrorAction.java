package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

class QrcodeErrorAction implements rx.functions.Action1<Throwable> {
    final BaseQrcodeActivity activity;

    QrcodeErrorAction(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        // The concatenation turns a null message into the text "null".
        b.h.a.a.c_2.a().e("名片", "" + throwable.getMessage());
    }
}
