/*
 * Runs the save of the share view and the media-scan broadcast, then emits one item and completes.
 * Any exception thrown here is sent to onError instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

class BaseQrcodeMediaScanOnSubscribe implements rx.Observable.OnSubscribe<Void> {

    final BaseQrcodeActivity activity;
    final String path;

    BaseQrcodeMediaScanOnSubscribe(BaseQrcodeActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void call(rx.Subscriber subscriber) {
        try {
            // runOnUiThread posts the runnable when called from another thread, so the emission
            // below does not wait for the save to finish.
            activity.runOnUiThread(new MediaScanRunnable(this));

            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(new Object());
            }

            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.onError(e);
            }
        }
    }
}
