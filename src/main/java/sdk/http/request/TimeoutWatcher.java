/*
 * Runnable that waits on a shared waiter for up to the request's write timeout. If the request has
 * not finished by then, it disconnects the waiter's connection, and it clears that reference in
 * every case.
 */
package sdk.http.request;

/**
 * 线程监控
 */
class TimeoutWatcher implements Runnable {

	final PermissionUtils2 waiter;

	final RequestTask owner;

	TimeoutWatcher(RequestTask owner, PermissionUtils2 waiter) {
		super();
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			synchronized (waiter) {
				sdk.util.LogUtil.log("gggl","start watchFlag ! ");
				long s = System.currentTimeMillis();
				// wait() needs the waiter's monitor, which is why it sits in a synchronized block;
				// a notify on the waiter ends the wait early, and a timeout of 0 waits until
				// notified.
				waiter.wait(owner.request.getWriteTimeout());
				sdk.util.LogUtil.log("gggl","end watchFlag ! " + (System.currentTimeMillis() - s));

			}
			if (!waiter.finished && waiter.connection != null) {
				// cancel after request timeout
				try {
					waiter.connection.disconnect();
				} catch (Exception e) {
				}
			}
			waiter.connection = null;
		} catch (InterruptedException e) {
			waiter.connection = null;
		}

	}
}
