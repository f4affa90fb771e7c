/*
 * Turns the connection's byte stream into Packet objects on a daemon thread. Bytes are read one at
 * a time into a growable buffer until PACKET_END arrives. The buffered bytes are then decoded with
 * the core model's charset and a leading '#' is stripped. The core model converts the text into a
 * Packet, which goes to every collector and then to the connection's receive listeners. The loop
 * ends on shutdown, on a read error, when its thread has been replaced, or when no complete packet
 * has arrived within RECEIVED_PACKET_TIMEOUT; init must build the thread before startup starts it.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import java.io.IOException;
import java.nio.ByteBuffer;

import jd.cdyjy.jimcore.core.tcp.ProtocolRecorder;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

/**
 * 接收到的数据包分析
 */
public class PacketReader {

    /**
     * Static, so it is shared by every reader: a packet on any connection refreshes it, and class
     * loading seeds it before the first startup.
     */
    private static long mLastReceivedPacketTime;
    static {
        mLastReceivedPacketTime = System.currentTimeMillis();
    }

    private final String TAG = PacketReader.class.getSimpleName();

    private Thread mReaderThread;
    private NetCoreConnection mConnection;
    private ByteBuffer mBuffer;
    /**
     * Set by shutdown and by notifyConnectionError; checked after each byte and before an error is
     * reported.
     */
    private boolean mDone;

    public PacketReader(NetCoreConnection mConnection) {
        this.mBuffer = ByteBuffer.allocate(AbstractCoreModel.BUFFER_SIZE);
        this.mConnection = mConnection;
        init();
    }

    /**
     * True while the last complete packet, not the last byte, arrived within
     * RECEIVED_PACKET_TIMEOUT milliseconds.
     */
    private boolean isAlive() {
        long currentTime = System.currentTimeMillis();
        return currentTime - mLastReceivedPacketTime <= NetworkConstantEvn.RECEIVED_PACKET_TIMEOUT;
    }

    private String makePacket() {
        byte[] packet = null;
        String packetString = null;

        try {
            // While the buffer is being written, its limit stays at capacity, so capacity minus
            // remaining equals the number of bytes written. For example, with capacity 1024 and 10
            // bytes put, remaining is 1014 and the array gets 10 bytes. The buffer is then cleared
            // for the next packet and keeps any grown capacity.
            packet = new byte[mBuffer.capacity() - mBuffer.remaining()];
            mBuffer.limit(mBuffer.position());
            mBuffer.position(0);
            mBuffer.mark();
            mBuffer.get(packet);
            mBuffer.clear();
            packetString = new String(packet, AbstractCoreModel.CHARSET);
            if (packetString.startsWith("#")) {
                packetString = packetString.substring(1, packetString.length());
            }
        } catch (Exception e) {
            // On failure the error is only logged, and whatever string was built so far, possibly
            // null, is returned.
            LogUtils.d(TAG, "Exception:PacketReader.makePacket->" + e.toString());
        }

        return packetString;
    }

    private void parsePackets(Thread thread) {
        Exception exception = null;
        try {
            while (true) {
                if (!isAlive()) {
                    LogUtils.d(TAG, "PacketReader.isAlive() > long time no received the packet");
                    break;
                }
                // Runs on the reader thread; the terminator byte itself is never stored in the
                // buffer.
                byte curr = mConnection.mReader.readByte();
                byte packetEnd = AbstractCoreModel.PACKET_END;

                if (packetEnd == curr) {
                    // make packet and notify packet listeners
                    String curPacket = makePacket();
                    LogUtils.d(TAG, "Received Packet=:" + curPacket);

                    // A null result means the text could not be converted; such a packet is logged
                    // and dropped, but it still refreshes the alive timestamp below.
                    Packet packet = mConnection.getNetCoreManager().getCoreModel().castToLocalObject(curPacket);

                    if (packet != null) {
                        LogUtils.d(TAG, curPacket);
                        if (ProtocolRecorder.record) {
                            // record receive packet
                            ProtocolRecorder.save(mConnection.getNetCoreManager().getCoreContext().getContext(), ProtocolRecorder.formatDownFileName(), curPacket);
                        }
                        processPacket(packet);
                    } else {
                        LogUtils.d(TAG, "包解析异常，请即时更正包修改代码.packet=" + curPacket);
                    }
                    mLastReceivedPacketTime = System.currentTimeMillis();
                } else {
                    writeBuffer(curr);
                }

                // init() replaces mReaderThread, so an older thread sees it is no longer current
                // and leaves after the byte it just handled.
                if (mDone || thread != mReaderThread) {
                    break;
                }
            }
        } catch (IOException e) {
            exception = e;
            LogUtils.e(TAG, "Exception:PacketReader parsePackets IOException:" + e.toString());
        } catch (OutMemoryException e) {
            exception = e;
            LogUtils.e(TAG, "Exception:PacketReader parsePackets OutMemoryException:" + e.toString());
        } catch (Exception e) {
            exception = e;
            e.printStackTrace();
            LogUtils.e(TAG, "Exception:PacketReader parsePackets Exception:" + e.toString());
        }

        // A loop ended by shutdown, or by an already closed socket, ends silently; every other
        // exit, including the inactivity timeout with a null exception, reports an error to the
        // connection.
        if (!mDone && !mConnection.isSocketClosed()) {
            LogUtils.e(TAG, "PacketReader.parsePackets()->Close the connection and notify connection listeners of the error.");
            notifyConnectionError(exception);
        }
    }

    /**
     * 向通知监听者通知接受到的数据
     * @param packet
     */
    private void processPacket(Object packet) {
        // Collectors see each packet before the unfiltered receive listeners do.
        for (PacketCollector collector : mConnection.getPacketCollectors()) {
            collector.processPacket(packet);
        }
        mConnection.firePacketReceivedListenersNoFilter(packet);
    }

    private void writeBuffer(byte data) throws OutMemoryException {
        try {
            if (this.mBuffer.hasRemaining()) {
                this.mBuffer.put(data);
            } else {
                // When the buffer is full, capacity grows by BUFFER_SIZE: the full old array is
                // copied and the new byte appended. With BUFFER_SIZE n, a full n-byte buffer
                // becomes 2n bytes with n+1 written. Failures are rethrown as OutMemoryException,
                // which ends parsePackets.
                ByteBuffer newBuffer = ByteBuffer.allocate(this.mBuffer.capacity() + AbstractCoreModel.BUFFER_SIZE);
                this.mBuffer.position(0);
                this.mBuffer.mark();
                newBuffer.put(this.mBuffer.array());
                newBuffer.put(data);
                this.mBuffer = newBuffer;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "Exception:PacketReader.writeBuffer->" + e.toString());
            throw new OutMemoryException(e.getMessage());
        }
    }

    public void cleanup() {
        // Empties the connection's receive-listener and collector lists directly, so no later
        // packet reaches them.
        mConnection.mRecvListeners.clear();
        mConnection.mCollectors.clear();
    }

    public void init() {
        // Builds the reader thread but does not start it, and clears mDone so the reader can be
        // initialised again; a new thread supersedes any older one through the check in
        // parsePackets.
        mDone = false;

        mReaderThread = new Thread() {
            @Override
            public void run() {
                parsePackets(this);
            }
        };
        mReaderThread.setName("Packet Reader (" + mConnection.mConnectionCounterValue + ")");
        mReaderThread.setDaemon(true);
    }

    void notifyConnectionError(Exception e) {
        // mDone is set before the connection is notified, so the loop stops and the error is not
        // reported twice by this reader.
        mDone = true;
        mConnection.notifyConnectionError(e);
    }

    public void shutdown() {
        LogUtils.d(TAG, "PacketReader->shutdown()");
        // Only sets the flag; the loop sees it after its next byte and then reports no connection
        // error.
        mDone = true;
    }

    /**
     * Resets the inactivity clock as the thread starts; a thread from init can be started only
     * once, so a second startup without init throws IllegalThreadStateException.
     */
    synchronized public void startup() {
        mReaderThread.start();
        mLastReceivedPacketTime = System.currentTimeMillis();
    }

    /**
     * Thrown by writeBuffer for any failure to store a byte, including a failure to grow the
     * buffer.
     */
    public class OutMemoryException extends Exception {
        private static final long serialVersionUID = -4325718576800107532L;

        public OutMemoryException(String message) {
            super(message);
        }
    }
}
