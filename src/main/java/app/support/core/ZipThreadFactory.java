/*
 * Creates pool threads named "JDZipFileUtils #1", "#2" and so on. The AtomicInteger keeps the
 * numbers distinct when threads are created concurrently.
 */
package app.support.core;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ZipThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable,"JDZipFileUtils #" + counter.getAndIncrement());
    }
}
