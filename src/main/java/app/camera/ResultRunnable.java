/*
 * Delivers a finished probe result on the main thread. True maps to STATUS_OK with failCode 0;
 * false maps to resultCode -1 with STATUS_UNAVAILABLE.
 */
package app.camera;

class ResultRunnable implements Runnable {

    final CheckThread thread;
    final boolean success;

    ResultRunnable(CheckThread thread, boolean success) {
        this.thread = thread;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            thread.callback.onResult(ResultCallback.STATUS_OK, 0);
        } else {
            thread.callback.onResult(-1, ResultCallback.STATUS_UNAVAILABLE);
        }
    }

}
