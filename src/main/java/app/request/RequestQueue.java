/*
 * Priority-ordered blocking queue of file download requests. addRequest gives a sequence number to
 * any request that lacks one and then enqueues it. takeRequest blocks until a request is available
 * and returns the highest-ranked one by FileDownloadRequest.compareTo.
 */
package app.request;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    private AtomicInteger sequenceGenerator = new AtomicInteger();
    private final PriorityBlockingQueue<FileDownloadRequest> requestQueue = new PriorityBlockingQueue<FileDownloadRequest>();

    public int nextSequence() {
        return sequenceGenerator.incrementAndGet();
    }

    public FileDownloadRequest takeRequest() throws InterruptedException {
        return requestQueue.take();
    }

    public FileDownloadRequest addRequest(FileDownloadRequest mRequest) {
        // Only -1 counts as unassigned, so a preset sequence is kept. Numbers start at 1 and rise
        // with each call, which breaks priority ties in arrival order.
        if(mRequest.getSequence()==-1){
            mRequest.setSequence(nextSequence());
        }
        requestQueue.add(mRequest);
        return mRequest;
    }
}
