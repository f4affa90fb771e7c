package jd.cdyjy.inquire.util;

import java.util.LinkedList;

import jd.cdyjy.jimcore.core.tcp.core.IPacketFilter;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * Used to collect packets with UIPacketCollectorUtil's PacketFilter defines the
 * criteria for collecting packets. PacketFilter added to PacketCollector will
 * decide what packets will be collected. Once the PacketCollector is created,
 * it will collect all packets that passed the PacketFilter test, and that
 * occurred after the PacketCollector was created. PacketCollector can poll for,
 * or block until a packet is collected. If more packets are collected than the
 * history size, then older packets will automatically be dropped from the queue
 * as new packets are added. If a packet arrives and the queue is full, then the
 * oldest packet in the queue will be dropped.
 *
 */
public class UIPacketCollectorUtil {
	/**
	 * 最大等待数
	 */
	protected int mMaxPackets = 1000;

	/**
	 * 是否取消获取数据
	 */
	protected boolean mCancelled = false;

	/**
	 * 接收到的数据包
	 */
	protected LinkedList<BaseMessage> mResultQueue = new LinkedList<BaseMessage>();

	/**
	 * 数据过滤器
	 */
	protected IPacketFilter mPacketFilter;

	/**
	 * 创建收集器
	 */
	protected UIPacketCollectorUtil(final IPacketFilter pPacketFilter, final int pMaxPackets) {
		this(pPacketFilter);
		// pMaxPackets should be at least 1. With 0, processPacket calls removeLast on an empty
		// queue and throws.
		this.mMaxPackets = pMaxPackets;
	}

	/**
	 * 创建收集器
	 */
	protected UIPacketCollectorUtil(final IPacketFilter pPacketFilter) {
		this();
		this.mPacketFilter = pPacketFilter;

	}

	/**
	 * 创建收集器
	 */
	public UIPacketCollectorUtil() {
		super();
	}

	/**
	 *
	 * @Method Name: addPacketFilter
	 * @Description: 添加数据过滤器
	 * @param pPacketFilter
	 */
	public void addPacketFilter(final IPacketFilter pPacketFilter) {
		// Replaces any earlier filter rather than combining with it.
		mPacketFilter = pPacketFilter;
	}

	/**
	 * Marks the collector as cancelled.
	 */
	public void cancel() {
		if (!mCancelled) {
			mCancelled = true;
		}
	}

	/**
	 *
	 * @Method Name: getPacketFilter
	 * @Description: 获取数据过滤器
	 * @return
	 */
	public IPacketFilter getPacketFilter() {
		return mPacketFilter;
	}

	/**
	 * 从队列中获取数据
	 *
	 * @Method Name: nextResult
	 * @Description: 从队列中获取数据
	 * @return
	 */
	public synchronized BaseMessage nextResult() {
		// 被中断时继续等待
		while (mResultQueue.isEmpty()) {
			try {
				// Interrupts are swallowed and waiting resumes, so this only returns once a packet
				// is queued.
				wait();
			} catch (final InterruptedException ie) {
			}
		}
		// Packets are added at the front and taken from the back, so results come out oldest
		// first.
		return mResultQueue.removeLast();
	}

	/**
	 * Returns the next available packet if one is currently queued. This method
	 * is not blocking.
	 *
	 * @return the next available packet.
	 */
	public synchronized BaseMessage pollResult() {
		if (mResultQueue.isEmpty()) {
			return null;
		} else {
			return mResultQueue.removeLast();
		}
	}

	/**
	 * Processes a packet to see if it meets the criteria. If it does, register
	 * the packet.
	 *
	 * @param packet
	 *            the packet to process.
	 */
	public synchronized void processPacket(final BaseMessage packet) {
		if (packet == null) {
			return;
		}

		// With no filter set, every non-null packet is accepted.
		if (mPacketFilter == null || mPacketFilter.accept(packet)) {
			// If the maximum number of packets has been reached, then
			// throw the oldest packet away.
			if (mResultQueue.size() == mMaxPackets) {
				mResultQueue.removeLast();
			}
			// All waiters wake, but each packet is taken by only one of them. The rest see an
			// empty queue and wait again.
			mResultQueue.addFirst(packet);
			// Indicate that we've received a result, otherwise a call to
			// nextResult will never return!
			notifyAll();
		}
	}

	/**
	 * Returns the next available packet. The method call will block (not
	 * return) until a packet is available or the <tt>timeout</tt> has elapased.
	 * If the timeout elapses without a result, <tt>null</tt> will be returned.
	 *
	 * @param timeout
	 *            the amount of time to wait for the next packet (in
	 *            milleseconds).
	 * @return the next available packet.
	 */
	public synchronized BaseMessage nextResult(final int timeout) throws InterruptedException {
		// Wait up to the specified amount of time for a result.

		if (mResultQueue.isEmpty()) {
			long waitTime = timeout;
			long start = System.currentTimeMillis();
			try {
				// Remaining time shrinks by the time elapsed at each wake, so early wakeups do not
				// extend the total wait. With timeout 1000, a wake after 300 leaves at most 700. A
				// timeout of 0 or less never waits and returns null.
				while (mResultQueue.isEmpty() && waitTime > 0) {
					wait(waitTime);
					final long now = System.currentTimeMillis();
					waitTime -= now - start;
					start = now;
				}
			} catch (final InterruptedException e) {
				// 向外抛出中断异常
				throw e;
			}
			if (mResultQueue.isEmpty()) {
				// Still haven't found a result, so return null.
				return null;
			} else {
				return mResultQueue.removeLast();
			}
		} else {
			return mResultQueue.removeLast();
		}

	}

}
