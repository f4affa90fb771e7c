/*
 * A ByteArrayOutputStream whose internal buffer is borrowed from a ByteArrayPool. Growing takes a
 * larger pooled array and puts the old one back. close returns the buffer.
 */
package image.pool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_BUFFER_SIZE = 256;
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_BUFFER_SIZE);
    }

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // At least 256 bytes are requested, though the pool may hand back a longer array.
        this.buf = pool.get(Math.max(size, DEFAULT_BUFFER_SIZE));
    }

    private void ensureCapacity(int minCapacity) {
        if (this.count + minCapacity > this.buf.length) {
            // Asks for twice the needed total: with count 200, writing 100 bytes into a 256-byte
            // buffer requests 600.
            int storageRequest = (this.count + minCapacity) * 2;
            byte[] buf = this.pool.get(storageRequest);
            System.arraycopy(this.buf, 0, buf, 0, this.count);
            this.pool.put(this.buf);
            this.buf = buf;
        }

    }

    public void close() throws IOException {
        this.pool.put(this.buf);
        this.buf = null;
        super.close();
    }

    public void finalize() {
        // After close, buf is null and put ignores null, so the buffer is not returned twice.
        this.pool.put(this.buf);
    }

    public synchronized void write(int oneByte) {
        this.ensureCapacity(1);
        super.write(oneByte);
    }

    public synchronized void write(byte[] buffer, int offset, int len) {
        this.ensureCapacity(len);
        super.write(buffer, offset, len);
    }
}
