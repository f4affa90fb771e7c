/*
 * Runs tasks one at a time on a single background thread. When the executor rejects a task, it is
 * run on a fresh thread instead. After shutdown, later tasks are silently dropped.
 */
package jd.cdyjy.inquire.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 线程池
 */
public class ExecutorThreadPool {

    /**
     * the executor service
     */
    private ExecutorService mExecThreadTool;

    public ExecutorThreadPool() {
        this.mExecThreadTool = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable runner) {
        if (runner == null) {
            // A null runner fails immediately here, even if the pool is already shut down.
            throw new NullPointerException("the runner is null");
        }
        if (this.mExecThreadTool == null) {
            return;
        }
        if (this.mExecThreadTool.isShutdown()) {
            return;
        }
        try {
            this.mExecThreadTool.execute(runner);
        } catch (RejectedExecutionException e) {
            // A rejected task still runs, but on its own thread, outside the queue's order.
            Thread thd = new Thread(runner);
            thd.start();
        }
    }

    public void shutdown() {
        if (this.mExecThreadTool != null) {
            this.mExecThreadTool.shutdown();
        }
        // Clearing the reference makes later execute calls return early.
        this.mExecThreadTool = null;
    }

    public void shutdownNow() {
        if (this.mExecThreadTool != null) {
            this.mExecThreadTool.shutdownNow();
        }
        this.mExecThreadTool = null;
    }
}
