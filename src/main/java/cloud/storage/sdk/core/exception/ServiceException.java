package cloud.storage.sdk.core.exception;

import org.apache.http.Header;

/**
 * Failure of a storage call: a local check (with its error code, such as "118"), an I/O error, or
 * a status the storage server answered other than the expected one (with the request and response
 * details).
 */
public class ServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String host;
	private String path;
	private String date;
	private Header[] headers;
	private String method;
	private int statusCode = -1;
	private String reasonPhrase;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ServiceException(String message, String errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public ServiceException(String message, String errorCode, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setReasonPhrase(String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}
}
