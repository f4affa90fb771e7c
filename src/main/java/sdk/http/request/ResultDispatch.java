/*
 * Runnable that hands a ready result object to the onSuccess method of the task's listener, and
 * does nothing when the listener is null.
 */
package sdk.http.request;

class ResultDispatch implements Runnable {

	final Object result;

	final RequestTask owner;

	ResultDispatch(RequestTask owner, Object result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		if (owner.listener != null) {
			owner.listener.onSuccess(owner.requestId, result);
		}
	}
}
