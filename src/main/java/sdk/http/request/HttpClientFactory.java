/*
 * Returns DefaultHttpClient.getInstance() whatever type is passed in.
 */
package sdk.http.request;

public final class HttpClientFactory {
	public static final int DEFAULT_METHOD = HttpClientBase.TYPE_GET;

	public static HttpClientBase create(int type) {
		return DefaultHttpClient.getInstance();
	}
}
