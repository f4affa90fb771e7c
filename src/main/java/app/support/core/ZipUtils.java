/*
 * Runs archive work on a shared bounded thread pool and reports each outcome on the main thread.
 * zip and unzip validate the paths, build a JDZipTask with its listener and submit it. The task's
 * run dispatches on its type and then posts a JDTaskResult through a Handler bound to the main
 * Looper. InternalHandler hands that result back to the task, which calls whichever listener is
 * set at delivery time, so cancel() suppresses the callback even for a result already posted.
 */
package app.support.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩与解压缩<br/>
 * Note：任务在线程池中执行，结果通过{@link JDZipTaskListener}在主线程回调
 * <p>
 */
public class ZipUtils {

    private static final String LOG_TAG = "JDZipFileUtils";
    private static final int KEEP_ALIVE_SECONDS = 30;//线程池中非核心线程空闲的存活时间
    /**
     * Has the same value as JDZipTask.ZIP_TYPE, which run compares against.
     */
    private static final int ZIP_TASK_TYPE = 1;
    private static final int BUFFER_SIZE = 8192;// 8k大小
    //CPU 数量
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    //核心线程池数
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    //线程池容量
    private static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    //线程工厂
    private static final ThreadFactory THREAD_FACTORY = new ZipThreadFactory();
    //任务队列,容量上限128个
    private static final BlockingQueue<Runnable> TASK_QUEUE = new LinkedBlockingQueue<>(128);
    //线程池
    public static final Executor EXECUTOR;

    static {
        // With 8 CPUs the core size is max(2, min(7, 4)) = 4 and the maximum is 17; with 1 CPU
        // they are 2 and 3. Because the queue holds 128 tasks, threads beyond the core count start
        // only once the queue is full. A further submission when both are saturated makes execute
        // throw RejectedExecutionException under the default policy.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, TASK_QUEUE, THREAD_FACTORY);
        // Core threads also end after 30 idle seconds, so an idle pool keeps no threads alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = threadPoolExecutor;
    }

    private ZipUtils() {
        //no instance
    }

    /**
     * zip文件压缩任务
     * 创建压缩任务并提交到线程池执行
     *
     * @param src      要压缩的指定路径
     * @param dst      压缩后的文件名称
     * @param listener 任务监听者
     * @return 压缩任务
     */
    public static JDZipTask zip(String src, String dst, JDZipTaskListener listener) {
        // Empty or null paths fail here on the caller's thread, before any task is created.
        if (TextUtils.isEmpty(src)) {
            throw new IllegalArgumentException("The source file path for archive is null");
        }
        if (TextUtils.isEmpty(dst)) {
            throw new IllegalArgumentException("The destination file path for archive is null");
        }

        JDZipTask task = new JDZipTask(src, dst, ZIP_TASK_TYPE);
        // The listener has to be in place before execute, because the worker may finish and post
        // its result before this method returns.
        task.setListener(listener);//set listener first
        EXECUTOR.execute(task);
        return task;
    }

    /**
     * zip文件解压
     *
     * @param src      要解压的zip文件
     * @param dst      目标文件名称
     * @param listener 任务监听者
     * @return 解压任务
     */
    public static JDZipTask unzip(String src, String dst, JDZipTaskListener listener) {
        if (TextUtils.isEmpty(src)) {
            throw new IllegalArgumentException("The source file path for archive is null");
        }
        if (TextUtils.isEmpty(dst)) {
            throw new IllegalArgumentException("The destination file path for archive is null");
        }
        // UNZIP_TYPE makes run call extractTask.
        JDZipTask task = new JDZipTask(src, dst, JDZipTask.UNZIP_TYPE);
        task.setListener(listener);
        EXECUTOR.execute(task);
        return task;
    }

    /**
     * 压缩处理，当前为空实现
     */
    private static void compressTask(JDZipTask task) {

    }

    /**
     * 解压压缩包
     *
     * @param task 任务
     */
    private static void extractTask(final JDZipTask task) throws IOException, IllegalArgumentException {
        // A null task returns without error, so run would report success.
        if (null == task) {
            return;
        }
        ZipInputStream in = null;
        try {
            File srcFile = new File(task.sourcePath);
            if(srcFile.exists()){
                //压缩包文件
                Log.e(LOG_TAG, "zip文件是存在的");
            }
            in = new ZipInputStream(new BufferedInputStream(new FileInputStream(task.sourcePath)));
            ZipEntry entry;
            File target;

            // One 8 KB buffer is reused for every entry.
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            File dstDir = new File(task.destPath);
            // getNextEntry positions the stream at the next entry's data, and reads on it return
            // -1 at that entry's end.
            while ((entry = in.getNextEntry()) != null) {
                // Cancellation is checked once per entry, so an entry that is already being
                // written finishes before the stop. Returning normally lets run post a result with
                // no error, but cancel() has already cleared the listener.
                if (task.isCancelled()) {
                    return;// end process
                }
                final String entryName = entry.getName();
                // Any name containing two consecutive dots, such as "a..b.txt", is rejected and
                // stops the whole extraction.
                if (entryName.contains("..")) {
                    //为了防止zipSlip攻击，需要判断解压缩后的名称中是否包含..关键字；包含则直接抛异常
                    throw new IllegalArgumentException("");
                }
                Log.i(LOG_TAG, "zip file : " + entryName);
                //去掉第一个/及之前的部分
                String subDesPath = entryName.substring(entryName.indexOf("/") + 1);
                // subDesPath drops everything up to the first slash. "root/a/b.txt" becomes
                // "a/b.txt" under dstDir. A name with no slash stays whole, since indexOf gives -1
                // and -1 + 1 is 0. "root/" becomes empty, so the target is dstDir itself.
                target = new File(dstDir, subDesPath);
                // A directory entry creates its own path; a file entry creates its parent
                // directory.
                File parent = entry.isDirectory() ? target : target.getParentFile();
                // Failing to create a missing directory aborts with FileNotFoundException, which
                // run reports as the error.
                if (!parent.isDirectory() && !parent.mkdirs()) {
                    throw new FileNotFoundException("Invalid path: " + parent.getAbsolutePath());
                }
                if (entry.isDirectory()) {
                    continue;// ignore folder
                }
                // A file already present at target is overwritten.
                FileOutputStream out = new FileOutputStream(target);
                try {
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Each entry's output stream closes even if a read or write fails; the
                    // ZipInputStream is closed in the outer finally.
                    out.close();
                }
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * Delivers posted results on the main Looper; each JDZipTask creates its own instance.
     */
    private static class InternalHandler extends Handler {

        InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            //notify of the result of every task which be finished
            if (!(msg.obj instanceof JDTaskResult)) {
                return;
            }
            JDTaskResult tr = (JDTaskResult) msg.obj;
            // Messages whose obj is not a JDTaskResult, or whose what is not 1, are ignored; 1 is
            // the code that postResult sends.
            if (msg.what == 1) {
                tr.task.notifyListener(tr.success, tr.error);
            }
        }

    }

    /**
     * Immutable carrier for a finished task, its success flag and the caught error. It travels as
     * the message object from the worker thread to the main thread.
     */
    private static class JDTaskResult {
        final JDZipTask task;
        final boolean success;
        final Throwable error;

        JDTaskResult(JDZipTask task, boolean success, Throwable error) {
            this.task = task;
            this.success = success;
            this.error = error;
        }
    }

    /**
     * 压缩文件、解压文件
     */
    public static class JDZipTask implements Runnable {
        private static final int ZIP_TYPE = 1;
        private static final int UNZIP_TYPE = 2;

        /**
         * Built when the task is constructed and bound to the main Looper, whichever thread calls
         * zip or unzip.
         */
        private final Handler handler = new InternalHandler(Looper.getMainLooper());
        private JDZipTaskListener listener;
        private String sourcePath;//source path
        private String destPath;//destination path
        private int taskType;
        /**
         * volatile, so a cancel() on another thread is seen by the worker's checks.
         */
        private volatile boolean cancelled;//compress and extract working flag.

        JDZipTask(String src, String dst, int type) {
            sourcePath = src;
            destPath = dst;
            taskType = type;
            cancelled = false;
        }

        boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void run() {
            // A task cancelled before a pool thread picks it up returns here and posts no result.
            if (isCancelled()) {
                return;
            }
            // Success is reported as error == null. Any Exception from extractTask, including the
            // IllegalArgumentException for an entry name containing "..", yields success false
            // with that exception.
            Exception error = null;
            try {
                //do compress and extract
                if (taskType == ZIP_TYPE) {
                    compressTask(this);//do zip
                } else if (taskType == UNZIP_TYPE) {
                    extractTask(this);//do unzip
                }
            } catch (Exception e) {
                //handle error
                e.printStackTrace();
                error = e;
            } finally {
                // the result is posted on every path, also when an Error is thrown
                postResult(new JDTaskResult(this, error == null, error));
            }
        }

        public String getDestPath() {
            return destPath;
        }

        void setListener(JDZipTaskListener lsn) {
            this.listener = lsn;
        }

        //cancel task and clear current listener
        public void cancel() {
            listener = null;// clear listener note that already posted message
            cancelled = true;// checked before and during extraction
        }

        //notify process
        private void postResult(JDTaskResult result) {
            // run always passes a result, so this fallback applies only to a direct call with
            // null.
            if (result == null) {
                result = new JDTaskResult(this, false, new Throwable("Unknow failure reason ."));
            }
            // Message code 1 matches the check in InternalHandler.handleMessage; sendToTarget
            // queues the message on the main thread.
            handler.obtainMessage(1, result).sendToTarget();
        }

        @MainThread
        private void notifyListener(boolean success, Throwable err) {
            // The listener is read once into a local, so a concurrent cancel() cannot null it
            // between the check and the call. If cancel() ran before delivery, nothing is called.
            JDZipTaskListener lsn = listener;
            if (lsn != null) {
                lsn.onComplete(this, success, err);
            }
        }
    }

    public interface JDZipTaskListener {
        /**
         * Called on the main thread with the task, its success flag and the caught exception; the
         * exception is null when success is true.
         */
        void onComplete(JDZipTask task, boolean success, Throwable error);
    }
}
