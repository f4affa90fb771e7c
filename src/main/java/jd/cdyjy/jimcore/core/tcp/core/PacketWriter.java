package jd.cdyjy.jimcore.core.tcp.core;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import jd.cdyjy.jimcore.core.tcp.ProtocolRecorder;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

/**
 * Writes packets to the server. Packets are sent asynchronously, but in the order they were added
 * to the queue. Internaly, a separate thread is used to write outgoing packets to the server socket.
 *
 */
public class PacketWriter {

    private final String TAG = PacketWriter.class.getSimpleName();

    /**
     * Fair bounded queue of at most 500 packets; sendPacket blocks in put when it is full, and
     * fairness lets blocked senders proceed in arrival order.
     */
    private final BlockingQueue<Object> mQueue = new ArrayBlockingQueue<>(500, true);

    private DataOutputStream mWriter;

    private Thread mKeepAliveThread;

    /**
     * Volatile so a shutdown or error raised on another thread is seen by the writer loop and by
     * nextPacket without locking.
     */
    private volatile boolean mDone;

    private NetCoreConnection mConnection;

    private Thread mWriterThread;

    public PacketWriter(NetCoreConnection connection) {
        mConnection = connection;
        init();
    }

    /**
     * Returns the next available outgoing packet if any is available. The method waits on the queue
     * until a packet is available or the writer is done.
     *
     * @return the next packet, or null once the writer is done
     */
    private Object nextPacket() {
        Object packetText = null;

        // Returns null as soon as mDone is set, even with packets still queued; writePackets
        // drains those afterwards. Wakeups or interrupts with nothing queued just loop and poll
        // again.
        while (!mDone && (packetText = mQueue.poll()) == null) {
            try {
                synchronized (mQueue) {
                    // Woken by notifyAll in sendPacket and shutdown, which both lock this same
                    // queue monitor.
                    if (!mDone && mQueue.isEmpty()) {
                        mQueue.wait();
                    }
                }
            } catch (InterruptedException ie) {

            }
        }
        return packetText;
    }

    /**
     * Sends a particular packet to the connection and takes care of disconnection / connection problems.
     * @param packet
     * @throws IOException
     */
    private void writePacket(Object packet) throws IOException {
        String packetText = mConnection
                .getNetCoreManager()
                .getCoreModel()
                .castToSocketStream(packet);

        // Packets that the core model turns into null or empty text are dropped and fire no send
        // event.
        if (!TextUtils.isEmpty(packetText)) {
            LogUtils.d(TAG, "PacketWriter->writePackets()" + packetText);
            // Holding the stream's monitor keeps the begin byte, body and end byte of one frame
            // together against other code locking on the same stream.
            synchronized (mWriter) {
                writeStreamPacket(packetText);
            }
            /* Send event */
            mConnection.firePacketSendListeners(packet);

        }
    }

    /**
     * Main processing loop of the writer thread.
     */
    private void writePackets() {
        try {
            Object packet;
            // Write out packets from the queue.
            while (!mDone) {
                packet = nextPacket();
                if (packet != null) {
                    writePacket(packet);
                }
            }
            // Flush out all unwritted packets to the wire
            while (!mQueue.isEmpty()) {
                try {
                    // remove throws if the queue was emptied since isEmpty, for example by
                    // notifyConnectionError; that case counts as no packet.
                    packet = mQueue.remove();
                } catch (Exception e) {
                    packet = null;
                }
                if (packet != null) {
                    writePacket(packet);
                }
            }
            // Drop whatever is left in the queue and close the stream
            mQueue.clear();

            try {
                mWriter.close();
            } catch (Exception e) {

            }
        }
        catch(IOException e) {
            LogUtils.d(TAG, "Exception:PacketWriter->IOException:" + e.toString() + "     done->" + mDone + "    isSocketClosed->" + mConnection.isSocketClosed());
            notifyConnectionError(e);
        }
    }

    /**
     * Write-level of String stream.
     * @param text
     * @throws IOException
     */
    private void writeStreamPacket(String text) throws IOException {
        // A frame is PACKET_BEGIN, the text encoded in CHARSET, then PACKET_END. It is flushed at
        // once so it does not wait in the buffer.
        mWriter.writeByte(AbstractCoreModel.PACKET_BEGIN);
        mWriter.write(text.getBytes(AbstractCoreModel.CHARSET));
        mWriter.writeByte(AbstractCoreModel.PACKET_END);
        mWriter.flush();

        if(ProtocolRecorder.record) {
            ProtocolRecorder.save(mConnection
                            .getNetCoreManager()
                            .getCoreContext()
                            .getContext(),
                    ProtocolRecorder.formatUpFileName(),
                    text);
        }
    }

    /**
     * Clears the connection's send listeners.
     */
    public void cleanup() {
        mConnection.mSendListeners.clear();
    }

    /**
     * I/O-Thread initial
     */
    public void init() {

        // Takes the connection's current stream; setWriter can swap it later. The thread is only
        // created here and is started by startup.
        mWriter = mConnection.mWriter;
        mDone = false;

        mWriterThread = new Thread() {
            @Override
            public void run() {
                writePackets();
            }
        };
        mWriterThread.setName("Packet Writer (" + mConnection.mConnectionCounterValue + ")");
        mWriterThread.setDaemon(true);
    }

    /**
     * Because of a incoming connection error about reading from socket occurred.
     * @param e Exception class.
     */
    public void notifyConnectionError(Exception e) {

        // Pending packets are discarded on every call. Only the first error seen while the socket
        // is still open sets mDone and forwards the error to the reader.
        mQueue.clear();
        if (!mDone) {
            if(!mConnection.isSocketClosed()) {
                this.mDone = true;
                PacketReader mPacketReader = mConnection.mPacketReader;
                if(mPacketReader != null) {
                    mPacketReader.notifyConnectionError(e);
                }
            }
        }
    }

    /**
     * Puts a new message into the queue and wakes the writer thread.
     * @param packet Any type instance object.
     * @return true if the packet was added to the queue.
     */
    public boolean sendPacket(Object packet) {
        if (!mDone) {
            try {
                // Blocks while 500 packets are queued; an interrupt during that wait returns false
                // and the packet is not queued.
                mQueue.put(packet);
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogUtils.d(TAG, "Exception:PacketWriter->sendPacket().InterruptedException:" + e.toString());
                return false;
            }
            synchronized (mQueue) {
                mQueue.notifyAll();
            }
            return true;
        } else {
            LogUtils.d(TAG, "PacketWriter->sendPacket().mDone="+mDone);
            return false;
        }
    }

    /**
     * Reset echo output stream class.
     * @param writer Instance of echo output stream class.
     */
    void setWriter(DataOutputStream writer) {
        this.mWriter = writer;
    }

    /**
     * Shuts the current writer down after trying to send any pending packets.
     */
    public void shutdown() {
        // mDone is set before the notify, so the woken writer leaves nextPacket, drains the queue
        // and closes the stream.
        mDone = true;
        synchronized (mQueue) {
            mQueue.notifyAll();
        }
        // Stop sending keep alive packets
        if (mKeepAliveThread != null) {
            // Interrupting ends the keep-alive sleep early, so its loop can see mDone at once.
            mKeepAliveThread.interrupt();
        }
    }

    /**
     * Each call starts a new thread and replaces mKeepAliveThread. An older task sees at its next
     * loop check that it is no longer current, and stops.
     */
    public void startKeepAliveProcess() {
        KeepAliveTask keepAliveTask = new KeepAliveTask(NetworkConstantEvn.HEARTBEAT_INTERVAL_SEND);
        mKeepAliveThread = new Thread(keepAliveTask);
        keepAliveTask.setThread(mKeepAliveThread);
        mKeepAliveThread.setName("Keep Alive (" + mConnection.mConnectionCounterValue + ")");
        mKeepAliveThread.setDaemon(true);
        mKeepAliveThread.start();
    }

    /**
     * Starts the packet writer thread and opens a writer to begin sending packets.
     */
    public void startup() {
        mWriterThread.start();
    }

    private class KeepAliveTask implements Runnable{

        private int delay;

        private Thread thread;

        public KeepAliveTask(int delay) {
            this.delay = delay;
        }

        @Override
        public void run() {
            LogUtils.e(TAG, "-->>PacketWriter KeepAliveTask.run()");
            while (!mDone && mKeepAliveThread == thread) {
                try {
                    LogUtils.d(TAG, "PacketWriter:Send heartbeat->Thread.sleep.delay="+delay);
                    // The sleep comes first, so the first heartbeat goes out one full interval
                    // after start.
                    Thread.sleep(delay);
                    Object heartbeat = mConnection.getNetCoreManager()
                            .getCoreModel()
                            .getHeartbeatObject();
                    // A null heartbeat object ends the loop for good; it is not asked for again.
                    if(heartbeat != null) {
                        LogUtils.d(TAG, "PacketWriter:Send heartbeat->发送心跳包" + heartbeat.toString());
                        mConnection.getNetCoreManager().getCoreContext().sendPacket(heartbeat);
                    } else {
                        LogUtils.d(TAG, "PacketWriter:Send heartbeat->heartbeat object is null");
                        // No heartbeat object available: stop the keep-alive loop
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt only logs; the loop condition decides whether to go on.
                    LogUtils.e(TAG, "PacketWriter:Send heartbeat->心跳包用户中止异常发生");
                }
            }
            LogUtils.d(TAG, "PacketWriter:Send heartbeat->退出心跳发送线程");
            // Runs on every exit path, including shutdown, replacement by a newer thread and a
            // null heartbeat.
            mConnection.
                    getNetCoreManager()
                    .getCoreModel()
                    .removeTimeoutHandleMessage("C4A3E5E3-FBAD-4361-89E9-67E492921F74");
        }

        protected void setThread(Thread thread) {
            this.thread = thread;
        }
    }
}
