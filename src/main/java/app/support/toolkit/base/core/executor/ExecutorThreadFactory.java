/*
 * Creates pool threads named "JDExecutorManager #1", "#2" and so on. The AtomicInteger keeps the
 * numbers distinct when threads are created concurrently.
 */
package app.support.toolkit.base.core.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ExecutorThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "JDExecutorManager #" + counter.getAndIncrement());
    }
}
