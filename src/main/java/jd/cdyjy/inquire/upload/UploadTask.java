package jd.cdyjy.inquire.upload;

import java.util.concurrent.Future;

/**
 * A running upload, looked up by message id: its listener (so that a list reload can bind the
 * progress to the fresh message object) and its future (cancel(true) stops it).
 */
public class UploadTask {
    public String msgid;
    public MainThreadUploadCallback listener;
    public Future<?> future;
}
