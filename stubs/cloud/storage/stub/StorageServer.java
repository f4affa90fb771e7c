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
 * PUT /bucket/key checks the request's "jingdong accessKey:signature" Authorization against the
 * one account it was started with (HMAC-SHA1 over the same request summary the client signs),
 * stores the body and answers 200 with the body's MD5 as ETag; a bad signature gets 403. GET of a
 * stored object with the account's AccessKey in its query (an out-link) answers the bytes, else
 * 403 or 404. Started by tests on 127.0.0.1 with a free port; point the client at url() through
 * the storage settings (ConfigManager.init's host).
 */
public class StorageServer {
	private final HttpServer server;
	private final String accessKey;
	private final String secretKey;
	private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();

	private StorageServer(String accessKey, String secretKey) throws IOException {
		this.accessKey = accessKey;
		this.secretKey = secretKey;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static StorageServer start(String accessKey, String secretKey) throws IOException {
		return new StorageServer(accessKey, secretKey);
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
		String path = URLDecoder.decode(rawPath, "UTF-8");
		String name = path.startsWith("/") ? path.substring(1) : path;
		byte[] body = readAll(exchange.getRequestBody());
		try {
			if ("PUT".equals(exchange.getRequestMethod())) {
				if (!signedBy(exchange, path)) {
					answer(exchange, 403, "SignatureDoesNotMatch");
					return;
				}
				objects.put(name, body);
				exchange.getResponseHeaders().add("ETag", new String(HexEncoder.encode(Md5Utils.computeMd5Hash(body))));
				answer(exchange, 200, "");
			} else if ("GET".equals(exchange.getRequestMethod())) {
				String query = exchange.getRequestURI().getRawQuery();
				if (query == null || !query.contains("AccessKey=" + accessKey + "&")) {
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
