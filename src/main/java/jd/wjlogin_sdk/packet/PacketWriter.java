/*
 * Thin facade over PacketBuffer for building one request. setHeader is meant to be the first call:
 * it writes the 31-byte header (2+8+4+4+4+2+2+2+2+1), which puts the 8-byte length field at offset
 * 2, where PacketBuffer keeps storing the running total. Body fields follow through the write
 * methods, and toBytes returns the finished bytes.
 */
package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.protocol.PacketHeader;

public final class PacketWriter {

    private PacketBuffer buffer;
    private PacketHeader header;

    public PacketWriter() {
        buffer = new PacketBuffer();
    }

    private PacketWriter(PacketHeader h) {
        buffer = new PacketBuffer();
        buffer.writeShort(h.getVersion());
        buffer.writeLong(h.getPacketLength());
        buffer.writeInt(h.getSequenceId());
        buffer.writeInt(h.getSysAppId());
        buffer.writeInt(h.getReserved());
        buffer.writeShort(h.getCommand());
        buffer.writeShort(h.getSubCommand());
        buffer.writeShort(h.getAppId());
        buffer.writeShort(h.getProtocolType());
        buffer.writeByte(h.getFlag());
    }

    private void writeByte(byte value) {
        buffer.writeByte(value);
    }

    private void writeLong(long v) {
        buffer.writeLong(v);
    }

    private PacketHeader getHeader() {
        return header;
    }

    private void writeLengthPrefixed(String value) {
        buffer.writeIntString(value);
    }

    private int utf8Length(String s) {
        if (s == null) {
            return 0;
        }
        return s.getBytes().length;
    }

    /**
     * RequestBuilder uses this to precompute TLV lengths; for a non-null value it matches the
     * bytes that writeShortString emits after its prefix.
     */
    public final short shortUtf8Length(String s) {
        if (s == null) {
            return 0;
        }
        return (short) s.getBytes().length;
    }

    public final void writeInt(int value) {
        buffer.writeInt(value);
    }

    /**
     * getPacketLength is written as given; each later write then overwrites it with the running
     * size.
     */
    public final void setHeader(PacketHeader h) {
        header = h;
        buffer.writeShort(header.getVersion());
        buffer.writeLong(header.getPacketLength());
        buffer.writeInt(header.getSequenceId());
        buffer.writeInt(header.getSysAppId());
        buffer.writeInt(header.getReserved());
        buffer.writeShort(header.getCommand());
        buffer.writeShort(header.getSubCommand());
        buffer.writeShort(header.getAppId());
        buffer.writeShort(header.getProtocolType());
        buffer.writeByte(header.getFlag());
    }

    public final void writeShort(short s) {
        buffer.writeShort(s);
    }

    /**
     * Starts a TLV: a 2-byte tag, then a 4-byte length.
     */
    public final void writeShortAndInt(short first, int second) {
        buffer.writeShort(first);
        buffer.writeInt(second);
    }

    /**
     * Int-length-prefixed bytes; null writes nothing.
     */
    public final void writeBytes(byte[] body) {
        buffer.writeIntBytes(body);
    }

    public final void writeShortString(String value) {
        buffer.writeShortString(value);
    }

    public final void writeShortValue(short value) {
        buffer.writeShort(value);
    }

    public final void writeIntString(String value) {
        buffer.writeIntString(value);
    }

    public final void writeRawString(String value) {
        buffer.writeRawString(value);
    }

    /**
     * Ends writing, because PacketBuffer.toByteArray flips the buffer.
     */
    public final byte[] toBytes() {
        return buffer.toByteArray();
    }
}
