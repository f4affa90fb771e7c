/*
 * Contract for running a Runnable and for exposing the TaskScheduler that goes with it.
 */
package jd.cdyjy.inquire.ui;

public interface TaskExecutor {

    TaskScheduler getScheduler();

    void execute(Runnable runnable);
}
