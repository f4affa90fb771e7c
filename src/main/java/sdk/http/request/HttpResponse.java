/*
 * Holds a status, message and body set from within this package; success means a status from 200
 * to 299.
 */
package sdk.http.request;

public class HttpResponse {
	int statusCode;
	
	String message;
	
	String body;

	public String getMessage() {
		return message;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}

	public boolean isSuccessful() {
		return statusCode >= 200 && statusCode < 300;
	}

}
