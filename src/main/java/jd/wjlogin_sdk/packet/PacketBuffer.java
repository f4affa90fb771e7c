/*
 * Growable byte buffer that writes big-endian primitives and length-prefixed strings for outgoing
 * packets, and reads them back from received ones. On the write path, each write calls
 * ensureCapacity, puts the value at the current position and adds to size. It then rewrites an
 * 8-byte length at absolute offset 2, so the buffer is expected to start with a header whose
 * length field sits there. On the read path, the byte-array constructor fills the buffer, a caller
 * flips it, and the read methods consume from position 0 while counting bytes in readCount.
 * toByteArray flips the buffer, so it ends a write sequence.
 */
package jd.wjlogin_sdk.packet;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class PacketBuffer {

    /**
     * Backing store; ensureCapacity replaces it with a larger copy when it grows.
     */
    private ByteBuffer buffer;
    /**
     * Allocated length on the write path; the byte-array constructor leaves it at 0.
     */
    private int capacity;
    /**
     * Bytes written so far, or the whole input length when built from an array; it is also the
     * value stored in the length field.
     */
    private int size;
    /**
     * Bytes consumed by the read methods; only isReadFinished compares it with size.
     */
    private int readCount;
    private static final int DEFAULT_CAPACITY = 1024;

    public PacketBuffer() {
        buffer = ByteBuffer.allocate(DEFAULT_CAPACITY);
        capacity = DEFAULT_CAPACITY;
    }

    /**
     * Copies the data and leaves the position at its end, so the caller must flip before reading.
     */
    public PacketBuffer(byte[] data) {
        size = data.length;
        buffer = ByteBuffer.allocate(size);
        buffer.put(data);
    }

    /**
     * Byte count of s in the platform default charset, or 0 for null.
     */
    public static int utf8Length(String s) {
        if (s == null) {
            return 0;
        }
        return s.getBytes().length;
    }

    /**
     * Grows by adding size + numBytes to capacity and copying the written bytes across. Example:
     * capacity 1024, size 1020 and numBytes 8 give 1028 > 1024, so capacity becomes 2052 and the
     * new buffer's position is 1020.
     */
    private void ensureCapacity(int numBytes) {
        if (size + numBytes > capacity) {
            capacity += size + numBytes;
            ByteBuffer tmp = ByteBuffer.allocate(capacity);
            byte[] tmpData = toByteArray();
            tmp.put(tmpData);
            buffer = tmp;
        }
    }

    /**
     * Same count as utf8Length, but the cast to short makes counts above 32767 wrap negative.
     */
    public static short shortUtf8Length(String s) {
        if (s == null) {
            return 0;
        }
        return (short) s.getBytes().length;
    }

    // stores the total written length in the header's length field at offset 2
    private void updateLength() {
        // Absolute put, so the write position does not move; it needs at least 10 bytes, which the
        // default capacity of 1024 covers.
        buffer.putLong(2, size);
    }

    private boolean isReadFinished() {
        return readCount >= size;
    }

    /**
     * Compares against limit minus position before any array is allocated, so a length that
     * overruns the data throws BufferUnderflowException instead of reading part of it.
     */
    private void checkRemaining(int length) {
        if (length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    public final int getLimit() {
        return buffer.limit();
    }

    public final void writeInt(int value) {
        ensureCapacity(4);
        buffer.putInt(value);
        size += 4;
        updateLength();
    }

    public final void writeShort(short value){
        ensureCapacity(2);
        buffer.putShort(value);
        size += 2;
        updateLength();
    }

    public final void writeByte(byte value){
        ensureCapacity(1);
        buffer.put(value);
        size += 1;
        updateLength();
    }

    public final void writeLong(long value){
        ensureCapacity(8);
        buffer.putLong(value);
        size += 8;
        updateLength();
    }

    /**
     * Bytes go in with no length prefix, so a reader must already know the length; null writes
     * nothing.
     */
    public final void writeRawString(String value) {
        if (value == null) {
            return;
        }
        byte[] tmpData = value.getBytes();
        int tmpLen = tmpData.length;
        ensureCapacity(tmpLen);
        buffer.put(tmpData);
        size += tmpLen;
        updateLength();
    }

    /**
     * The int prefix goes through writeInt, which updates size and the length field on its own;
     * null writes neither prefix nor bytes.
     */
    public final void writeIntBytes(byte[] value) {
        if (value == null) {
            return;
        }
        int len = value.length;
        writeInt(len);
        ensureCapacity(len);
        buffer.put(value);
        size += len;
        updateLength();
    }

    /**
     * Short length prefix, then the bytes; null writes nothing, not even a prefix.
     */
    public final void writeShortString(String value) {
        if (value == null) {
            return;
        }
        byte[] tmpData = value.getBytes();
        short tmpLen = (short) tmpData.length;
        writeShort(tmpLen);
        ensureCapacity(tmpLen);
        buffer.put(tmpData);
        size += tmpLen;
        updateLength();
    }

    public final void writeIntString(String value) {
        if (value == null) {
            return;
        }
        byte[] tmpData = value.getBytes();
        int tmpLen = tmpData.length;
        writeInt(tmpLen);
        ensureCapacity(tmpLen);
        buffer.put(tmpData);
        size += tmpLen;
        updateLength();
    }

    public final int getPosition() {
        return buffer.position();
    }

    public final void flip() {
        ((Buffer) buffer).flip();
    }

    /**
     * Flip sets the limit to the write position and the position to 0, then size bytes are copied
     * out; afterwards the position equals the limit.
     */
    public final byte[] toByteArray() {
        flip();
        byte[] tmpData = new byte[size];
        for (int tmpLen = 0; tmpLen < size; tmpLen++) {
            tmpData[tmpLen] = buffer.get();
        }
        return tmpData;
    }

    /**
     * The bytes become a String in the platform default charset.
     */
    public final String readRawString(int length){
        checkRemaining(length);
        byte[] tmpData = new byte[length];
        for (int tmpLen = 0; tmpLen < length; tmpLen++) {
            tmpData[tmpLen] = buffer.get();
        }
        readCount += length;
        return new String(tmpData);
    }

    public final byte[] readRawBytes(int num) {
        checkRemaining(num);
        byte[] tmpData = new byte[num];
        for (int i = 0; i < num; i++) {
            tmpData[i] = buffer.get();
        }
        readCount += num;
        return tmpData;
    }

    /**
     * readCount is bumped before the relative get, which throws BufferUnderflowException when
     * fewer than 2 bytes remain.
     */
    public final short readShort(){
        readCount = (short) (readCount + 2);
        return buffer.getShort();
    }

    public final byte readByte() {
        readCount += 1;
        return buffer.get();
    }

    public final int readInt() {
        readCount += 4;
        return buffer.getInt();
    }

    public final long readLong() {
        readCount += 8;
        return buffer.getLong();
    }

    /**
     * Int length prefix, then that many bytes as a String; a negative prefix passes checkRemaining
     * and then fails at array allocation with NegativeArraySizeException.
     */
    public final String readIntString() {
        int len = readInt();
        checkRemaining(len);
        byte[] tmpData = new byte[len];
        for (int i = 0; i < len; i++) {
            tmpData[i] = buffer.get();
        }
        readCount += len;
        return new String(tmpData);
    }

    /**
     * Same as readIntString, but with a 2-byte prefix.
     */
    public final String readShortString() {
        short len = readShort();
        checkRemaining(len);
        byte[] tmpData = new byte[len];
        for (int i = 0; i < len; i++) {
            tmpData[i] = buffer.get();
        }
        readCount += len;
        return new String(tmpData);
    }

    public final byte[] readIntBytes() {
        int len = readInt();
        checkRemaining(len);
        byte[] tmpData = new byte[len];
        for (int i = 0; i < len; i++) {
            tmpData[i] = buffer.get();
        }
        readCount += len;
        return tmpData;
    }

    /**
     * Same as readIntBytes, but with a 2-byte prefix.
     */
    public final byte[] readShortBytes() {
        short len = readShort();
        checkRemaining(len);
        byte[] tmpData = new byte[len];
        for (int i = 0; i < len; i++) {
            tmpData[i] = buffer.get();
        }
        readCount += len;
        return tmpData;
    }
}
