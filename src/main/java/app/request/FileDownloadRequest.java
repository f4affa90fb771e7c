/*
 * Describes a GET file download with resumable, caching and connection-count options, a
 * FileListener for the result, and a stop flag plus a CancelListener for cancellation. Instances
 * sort by priority, higher first, and then by sequence number. That ordering lets RequestQueue's
 * PriorityBlockingQueue hand out the most urgent, earliest-queued download first.
 */
package app.request;

import core.Scheduler;
import app.callback.Cancelable;
import app.callback.CancelListener;
import app.callback.FileListener;
import app.log.FLog;

import java.io.File;

public class FileDownloadRequest extends BaseRequest<File> implements Cancelable, Comparable<BaseRequest<File>> {

    private boolean cacheEnabled = false;

    private boolean allowCaching = false;

    private boolean resumable;

    /**
     * Set to true only by stop(), and no method here sets it back.
     */
    private boolean stopped;

    private FileListener<File> fileListener;

    private int retryCount2;

    private CancelListener cancelListener;

    private int connectionCount;

    public CancelListener getCancelListener() {
        return cancelListener;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isAllowCaching() {
        return allowCaching;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setFileListener(FileListener<File> fileListener) {
        this.fileListener = fileListener;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setRetryCount2(int retryCount2) {
        this.retryCount2 = retryCount2;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    public int getRetryCount2() {
        return retryCount2;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setAllowCaching(boolean allowCaching) {
        this.allowCaching = allowCaching;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Returns the field set by setFileListener or the two-argument constructor; the inherited
     * setListener writes the base field, which this getter does not read.
     */
    @Override
    public FileListener<File> getListener() {
        return fileListener;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    /**
     * Simple GET request
     */
    public FileDownloadRequest(String downloadUrl) {
        super(downloadUrl);
    }

    /**
     * Example: this NORMAL (1) and other HIGH (2) give 2 - 1 = 1, so this sorts after other. With
     * equal priority, sequences 5 and 3 give 2, so the later-queued request comes second.
     */
    @Override
    public int compareTo(BaseRequest<File> other) {
        final Priority left = this.getPriority();
        final Priority right = other.getPriority();
        // If exactly one priority is null, ordinal() throws a NullPointerException. It is caught
        // here, logged only when Scheduler.debug is on, and the method falls through to 0, ranking
        // the two requests as equal.
        try {
            return left == right ? this.sequence - other.sequence : right.ordinal() - left.ordinal();
        } catch (Exception e) {
            if (Scheduler.debug) {
                e.printStackTrace();
                FLog.log("WG", "this request url " + getUrl() + ",priority : " + getPriority() + ", another request url " + other.getUrl() + ", priority : " + other.getPriority());
            }
        }
        return 0;
    }

    /**
     * Simple GET request
     */
    public FileDownloadRequest(String downloadUrl, FileListener<File> listener) {
        super(downloadUrl);
        fileListener = listener;
    }

}
