/*
 * Carries a snapshot of a transfer: the bytes moved so far, the total length and a done flag. Its
 * setters let one instance be updated in place. Nothing here computes a percentage, so a caller
 * divides currentBytes by contentLength itself and has to guard against a zero length.
 */
package jd.cdyjy.inquire.download;

/**
 * Model class to hold the progress information
 */
public class ProgressModel {

    private long contentLength;
    private long currentBytes;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }


    public long getContentLength() {
        return contentLength;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public boolean isDone() {
        return done;
    }


    /**
     * Formats every field for logging, for example ProgressModel{currentBytes=512,
     * contentLength=1024, done=false}.
     */
    @Override
    public String toString() {
        return "ProgressModel{" +
                "currentBytes=" + currentBytes +
                ", contentLength=" + contentLength +
                ", done=" + done +
                '}';
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
