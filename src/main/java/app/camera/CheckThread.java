/*
 * Runs the blocking camera probe off the main thread and posts a ResultRunnable or ErrorRunnable
 * to the handler. Those runnables read the callback from this thread object.
 */
package app.camera;

import android.os.Handler;

class CheckThread extends Thread {

    final CameraChecker prober;
    final Handler handler;
    final ResultCallback callback;

    CheckThread(CameraChecker probe, Handler handler, ResultCallback callback) {
        super();
        this.prober = probe;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        try {
            boolean canOpen = prober.canOpenCamera();
            handler.post(new ResultRunnable(this, canOpen));
        } catch (Throwable ignore) {
            handler.post(new ErrorRunnable(this));
        }
    }

}
