/*
 * Runs on the main looper to hand the fetcher's risk flag to its callback, swallowing any
 * exception onSuccess throws.
 */
package com.selroza.risk.biometric.core;

class MainThreadSuccessRunnable implements Runnable {
    final RiskDataFetcher fetcher;
    final String result;

    MainThreadSuccessRunnable(RiskDataFetcher riskDataFetcher, String str) {
        this.fetcher = riskDataFetcher;
        this.result = str;
    }

    @Override
    public void run() {
        try {
            this.fetcher.callback.onSuccess(this.result);
        } catch (Throwable th) {
        }
    }
}
