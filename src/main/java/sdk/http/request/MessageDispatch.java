/*
 * Runnable that passes a string result to the onSuccess method of its RequestTask's listener; it
 * is skipped when no listener is set.
 */
package sdk.http.request;

class MessageDispatch implements Runnable {

	final String message;

	final RequestTask owner;

	MessageDispatch(RequestTask owner, String message) {
		super();
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onSuccess(owner.requestId, message);
		}
	}
}
