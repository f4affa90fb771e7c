/*
 * Sends a JSON string as an HTTP POST with OkHttp and returns the response text. Each method
 * builds a fresh client and request on every call, blocks until the exchange ends, and keeps no
 * shared state; the second method only adds per-call timeouts. Any failure, including a non-2xx
 * status, is caught and returned as the exception's toString() instead of being thrown, so callers
 * get a string either way.
 */
package sdk.http;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
	public static final MediaType JSON_MEDIA_TYPE = MediaType
			.parse("application/json; charset=utf-8");

	public static String postJson(String url, String json, boolean isDebug) {
		try {
			OkHttpClient client = new OkHttpClient();
			Headers headers = new Headers.Builder().add("Accept", "application/json")
					.add("Content-type", "application/json;charset=utf-8").build();
			// The body is encoded as UTF-8 because that is the charset named in the media type.
			RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
			Request request = new Request.Builder().url(url).headers(headers)
					.post(body).build();
			if (isDebug) {
				Log.e("HttpManager", "---- request params : " + json);
			}
			// execute() blocks the calling thread, so this must not run on Android's main thread.
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				String result = response.body().string();
				if (isDebug) {
					Log.e("HttpManager", "---- response result : " + result);
				}
				return result;
			}
			// Closes the unread body so the connection is released before the status is turned
			// into an exception.
			response.body().close();
			// This exception is caught at once by the block below, so a non-2xx reply comes back
			// as this exception's text.
			throw new IOException("Unexpected code " + response);
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}
	}

	public static String postJsonWithTimeouts(String url, String json, boolean isDebug,
			int readTimeout, int writeTimeout, int connectTimeout) throws IOException {
		try {
			// These timeouts are in seconds, e.g. readTimeout 15 allows 15 seconds between reads;
			// in OkHttp, 0 means no timeout.
			OkHttpClient client = new OkHttpClient.Builder()
					.readTimeout(readTimeout, TimeUnit.SECONDS)
					.writeTimeout(writeTimeout, TimeUnit.SECONDS)
					.connectTimeout(connectTimeout, TimeUnit.SECONDS).build();
			Headers headers = new Headers.Builder().add("Accept", "application/json")
					.add("Content-type", "application/json;charset=utf-8").build();
			RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
			Request request = new Request.Builder().url(url).headers(headers)
					.post(body).build();
			if (isDebug) {
				Log.e("HttpManager", "---- request params : " + json);
			}
			Response response = client.newCall(request).execute();
			if (response.isSuccessful()) {
				String result = response.body().string();
				if (isDebug) {
					Log.e("HttpManager", "---- response result : " + result);
				}
				return result;
			}
			response.body().close();
			throw new IOException("Unexpected code " + response);
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		}
	}

}
