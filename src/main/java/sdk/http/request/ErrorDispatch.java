/*
 * Runnable that reports a RequestTask failure to the task's listener through onError, using the
 * stored code and message; it does nothing when no listener is set.
 */
package sdk.http.request;

class ErrorDispatch implements Runnable {

	final int code;
	
	final String message;

	final RequestTask owner;

	ErrorDispatch(RequestTask owner, int code, String message) {
		super();
		this.owner = owner;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onError(owner.requestId, code, message);
		}
	}
}
