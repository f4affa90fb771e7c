/*
 * Process-wide idle/busy flag, created lazily on the first getInstance() call through
 * double-checked locking; every read and write of the state is synchronized on the single
 * instance.
 */
package sdk.state;

/**
 * 单利
 */

public final class SdkState {
	/**
	 * SDK空闲状态
	 */
	public static final int STATE_IDLE = 0;
	/**
	 * SDK忙碌状态
	 */
	public static final int STATE_BUSY = 1;
	private static SdkState instance;
	private int state = STATE_IDLE;

	private SdkState() {
	};

	public static SdkState getInstance() {
		if (instance == null) {
			synchronized (SdkState.class) {
				if (instance == null) {
					instance = new SdkState();
				}
			}
		}
		return instance;
	}

	public synchronized int getState() {
		return state;
	}

	public synchronized void markBusy() {
		this.state = STATE_BUSY;
	}

	public synchronized void markIdle() {
		this.state = STATE_IDLE;
	}

}
