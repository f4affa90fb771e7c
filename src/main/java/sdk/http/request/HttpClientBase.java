/*
 * Defines the client contract: asynchronous execute with a ResultListener, synchronous executeSync
 * returning an HttpResponse, and cancellation by id or of all requests. A request is described by
 * a NetworkRequest, which is built only through its nested Builder, reached via newRequestBuilder.
 * Subclasses can use generateRequestId to get ids.
 */
package sdk.http.request;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class HttpClientBase {
	/**
	 * 表单类型
	 */
	public static final int TYPE_POST = 0x10;
	/**
	 * TYPE_POST is 0x10 (16) and TYPE_GET is 0x11 (17); NetworkRequest.method stores these codes.
	 */
	public static final int TYPE_GET = 0x11;

	public HttpClientBase() {
		super();
	}

	public static NetworkRequest.Builder newRequestBuilder() {
		return new NetworkRequest.Builder();
	}

	public abstract int execute(NetworkRequest request, ResultListener handle);

	public abstract HttpResponse executeSync(NetworkRequest request);

	public abstract void cancelAll();

	public abstract void cancel(int requestId);
	
	/**
	 * nextInt(10000) yields 0..9999, so ids fall in 90000..99999, e.g. 4321 gives 94321; the key
	 * does not change the result.
	 */
	protected int generateRequestId(String key) {
        return new Random().nextInt(10000) + 90000;
    }
	
	public static class NetworkRequest {
		private NetworkRequest() {
		}

		private String url;

		/**
		 * Each timeout defaults to 10000; TimeoutWatcher passes the write timeout to Object.wait,
		 * so that value counts as milliseconds.
		 */
		private int connectTimeout = 10 * 1000;

		private int readTimeout = 10 * 1000;

		private int writeTimeout = 10 * 1000;

		/**
		 * Defaults to TYPE_GET (HttpClientFactory.DEFAULT_METHOD).
		 */
		private int method = TYPE_GET;

		/**
		 * Headers and query params stay null until the first header() or queryParam() call, so
		 * code that reads them must handle null.
		 */
		private Map<String, String> headers;

		private Map<String, String> queryParams;

		private String body;

		private boolean async;

		private int retryCount;

		private String tag;

		public boolean isAsync() {
			return async;
		}
		
		public int getConnectTimeout() {
			return connectTimeout;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}

		public String getBody() {
			return body;
		}

		public int getReadTimeout() {
			return readTimeout;
		}

		public Map<String, String> getQueryParams() {
			return queryParams;
		}

		public String getUrl() {
			return url;
		}

		public int getRetryCount() {
			return retryCount;
		}

		public int getMethod() {
			return method;
		}

		public String getTag() {
			return tag;
		}

		public int getWriteTimeout() {
			return writeTimeout;
		}

		public static class Builder {
			private NetworkRequest request = new NetworkRequest();

			public Builder url(String url) {
				request.url = url;
				return this;
			}

			public Builder connectTimeout(int timeout) {
				request.connectTimeout = timeout;
				return this;
			}

			public Builder readTimeout(int timeout) {
				request.readTimeout = timeout;
				return this;
			}

			public Builder async() {
				request.async = true;
				return this;
			}
			
			public Builder writeTimeout(int timeout) {
				request.writeTimeout = timeout;
				return this;
			}

			public Builder method(int method) {
				request.method = method;
				return this;
			}

			/**
			 * A repeated name replaces the earlier value, because the map holds one value per key.
			 */
			public Builder header(String name, String value) {
				if (request.headers == null) {
					request.headers = new HashMap<String, String>();
				}
				request.headers.put(name, value);
				return this;
			}

			public Builder queryParam(String name, String value) {
				if (request.queryParams == null) {
					request.queryParams = new HashMap<String, String>();
				}
				request.queryParams.put(name, value);
				return this;
			}

			public Builder body(String body) {
				request.body = body;
				return this;
			}

			public Builder tag(String tag) {
				request.tag = tag;
				return this;
			}

			public Builder retryCount(int count) {
				request.retryCount = count;
				return this;
			}

			/**
			 * Returns the object that this builder keeps editing, so later setter calls on the
			 * same builder also change the returned request; use a new Builder for each request.
			 */
			public NetworkRequest build() {
				return request;
			}
		}
	}
}
