/* Replacement for the object-storage server (it can't be had): a small working server in memory on the JDK's HttpServer, started by the tests. */
package cloud.storage.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.common.util.HexEncoder;
import sdk.model.ServicePointType;
import sdk.util.KeyEncoder;
import sdk.util.Md5Utils;
import sdk.util.SdCardPermissionCallback;

/**
 * Stand-in for the object-storage server (a server that can't be had): keeps objects in memory.
 * It is the host of one bucket, addressed as the app's settings address it (app type 1: the path
 * is the key, the bucket is the host's). PUT /key checks the request's "jingdong
 * accessKey:signature" Authorization against the one account it was started with (HMAC-SHA1 over
 * the request summary of "/bucket/key", as AbstractRestService.sign makes it), stores the body
 * and answers 200 with the body's MD5 as ETag; a bad signature gets 403. GET of a stored object
 * (an out-link) answers the bytes when its AccessKey is the account's and its Signature is the
 * one the client makes for the link (GET, application/octet-stream, its Expires, "/bucket/key"),
 * else 403 or 404. Started by tests on 127.0.0.1 with a free port; point the client at url()
 * through the storage settings (ConfigManager.init's host).
 */
public class StorageServer {
	private final HttpServer server;
	private final String accessKey;
	private final String secretKey;
	private final String bucket;
	private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();

	private StorageServer(String accessKey, String secretKey, String bucket) throws IOException {
		this.accessKey = accessKey;
		this.secretKey = secretKey;
		this.bucket = bucket;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the host of bucket, for the account accessKey / secretKey. */
	public static StorageServer start(String accessKey, String secretKey, String bucket) throws IOException {
		return new StorageServer(accessKey, secretKey, bucket);
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The stored bytes of bucket/key, or null. */
	public byte[] object(String bucket, String key) {
		return objects.get(bucket + "/" + key);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String rawPath = exchange.getRequestURI().getRawPath();
		String resource = "/" + bucket + URLDecoder.decode(rawPath, "UTF-8");
		String name = resource.substring(1);
		byte[] body = readAll(exchange.getRequestBody());
		try {
			if ("PUT".equals(exchange.getRequestMethod())) {
				if (!signedBy(exchange, resource)) {
					answer(exchange, 403, "SignatureDoesNotMatch");
					return;
				}
				objects.put(name, body);
				exchange.getResponseHeaders().add("ETag", new String(HexEncoder.encode(Md5Utils.computeMd5Hash(body))));
				answer(exchange, 200, "");
			} else if ("GET".equals(exchange.getRequestMethod())) {
				if (!linkSigned(exchange.getRequestURI().getRawQuery(), resource)) {
					answer(exchange, 403, "AccessDenied");
					return;
				}
				byte[] data = objects.get(name);
				if (data == null) {
					answer(exchange, 404, "NoSuchKey");
					return;
				}
				exchange.sendResponseHeaders(200, data.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(data);
				}
			} else {
				answer(exchange, 405, "MethodNotAllowed");
			}
		} catch (Exception e) {
			answer(exchange, 500, String.valueOf(e));
		}
	}

	private boolean signedBy(HttpExchange exchange, String resource) throws Exception {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String prefix = "jingdong " + accessKey + ":";
		if (authorization == null || !authorization.startsWith(prefix)) {
			return false;
		}
		Map<String, Object> headers = new HashMap<String, Object>();
		for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
			headers.put(e.getKey(), e.getValue().get(0));
		}
		String summary = KeyEncoder.summarizeRequest(exchange.getRequestMethod(), resource, headers, null, "", null,
				ServicePointType.PLATFORM);
		return authorization.substring(prefix.length()).equals(SdCardPermissionCallback.computeSignature(summary, secretKey));
	}

	/** An out-link's query: Expires, the account's AccessKey and the Signature of the link's summary. */
	private boolean linkSigned(String query, String resource) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		if (!accessKey.equals(params.get("AccessKey")) || params.get("Expires") == null) {
			return false;
		}
		Map<String, Object> headers = new HashMap<String, Object>();
		headers.put("Content-Type", "application/octet-stream");
		headers.put("Expires", params.get("Expires"));
		String summary = KeyEncoder.summarize("GET", resource, headers, null, "", null, ServicePointType.PLATFORM);
		return SdCardPermissionCallback.computeSignature(summary, secretKey).equals(params.get("Signature"));
	}

	private static void answer(HttpExchange exchange, int code, String message) throws IOException {
		byte[] bytes = message.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
