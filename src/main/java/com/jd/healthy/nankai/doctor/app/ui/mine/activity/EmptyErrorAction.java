/*
 * An error callback that ignores the Throwable it receives, so errors routed here produce no log
 * and no message.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

class EmptyErrorAction implements rx.functions.Action1<Throwable> {
    final BaseQrcodeActivity activity;

    EmptyErrorAction(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {

    }
}
