/*
 * Posted when the probe throws; reports resultCode -1 with STATUS_ERROR.
 */
package app.camera;

class ErrorRunnable implements Runnable {

    final CheckThread thread;

    ErrorRunnable(CheckThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.callback.onResult(-1, ResultCallback.STATUS_ERROR);
    }
}
