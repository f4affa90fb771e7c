/*
 * Runs on the main thread to load the AsyncTask class, then clears the owner's waiting flag
 * whether or not loading succeeded.
 */
package com.selroza.risk.util.httputil;

class AsyncTaskChecker implements Runnable {
    final LorasHttp owner;

    AsyncTaskChecker(LorasHttp owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            Class.forName("android.os.AsyncTask");
            this.owner.waitingForAsyncTask = false;
        } catch (Exception e) {
            this.owner.waitingForAsyncTask = false;
        }

    }
}
