/*
 * Holds one process-wide bounded thread pool and a helper that submits tasks to it. The pool is
 * built once in the static initializer, with sizes derived from the CPU count, a 128-slot queue
 * and threads named by ExecutorThreadFactory. Core threads time out after 30 idle seconds.
 */
package app.support.toolkit.base.core.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {

    private static final int KEEP_ALIVE_SECONDS = 30;//线程池中非核心线程空闲的存活时间
    //CPU 数量
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    //核心线程池数
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    //线程池容量
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    //线程工厂
    private static final ThreadFactory THREAD_FACTORY = new ExecutorThreadFactory();
    //任务队列,容量上限128个
    private static final BlockingQueue<Runnable> TASK_QUEUE = new LinkedBlockingQueue<>(128);
    //线程池
    public static final Executor EXECUTOR;

    static {
        // With 4 CPUs the pool keeps up to max(2, min(3, 4)) = 3 core threads, and it grows toward
        // 9 threads only after the 128-slot queue fills.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, TASK_QUEUE, THREAD_FACTORY);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
    }

    /**
     * 执行任务
     *
     * @param task 任务
     */
    public static void execute(@NonNull Runnable task) {
        if (EXECUTOR != null) {
            // When the queue is full and the pool is at its maximum size, execute throws
            // RejectedExecutionException under the default policy, and that exception reaches the
            // caller.
            EXECUTOR.execute(task);
        }
    }
}
