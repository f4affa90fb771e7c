/*
 * Callbacks for a total size, and for messages, byte ranges, start and finish, each keyed by a
 * long index.
 */
package sdk.storage;

public interface TransferListener {
    public static final long NO_SIZE = -1;

    public void onTotalSize(long totalSize);

    public void onMessage(long index, String msg);

    public void onRange(long index, long start, long end);

    public void onStart(long index);

    public void onFinish(long index);
}
