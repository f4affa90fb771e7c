package sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import sdk.model.ServicePointType;

/**
 * URL encoding of bucket and object names, and the text a storage request is signed over:
 * method, Content-MD5, Content-Type, Date (or Expires for a signed link), the service's own
 * headers sorted, then the resource path.
 */
public final class KeyEncoder {
	/** Header names that are sent as they are, never given the metadata prefix. */
	public static final Set<String> reservedKeys = new HashSet<String>(Arrays.asList(
			"content-type", "content-md5", "content-length", "content-language", "expires",
			"cache-control", "content-disposition", "content-encoding", "date", "host", "authorization"));
	private static final String OWN_HEADER_PREFIX = "x-jd-";

	private KeyEncoder() {
	}

	/** URL-encodes the whole text (a "/" too), spaces as %20. */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** URL-encodes each path segment, keeping the "/" between them. */
	public static String encodeKey(String key) {
		if (key == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		String[] parts = key.split("/", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append('/');
			}
			sb.append(encode(parts[i]));
		}
		return sb.toString();
	}

	/** An object key as it goes into a request path: without leading slashes. */
	public static String encodeObjectKey(String key) {
		if (key == null) {
			return null;
		}
		int i = 0;
		while (i < key.length() && key.charAt(i) == '/') {
			i++;
		}
		return key.substring(i);
	}

	/** The text of a signed link: Expires takes the place of Date. */
	public static String summarize(String method, String resource, Map<String, Object> headers,
			Map<String, String> parameters, String headerPrefix, String expires, ServicePointType type)
			throws UnsupportedEncodingException {
		return build(method, resource, headers, headerPrefix, expires, true);
	}

	/** The text of a signed request (its Authorization header). */
	public static String summarizeRequest(String method, String resource, Map<String, Object> headers,
			Map<String, String> parameters, String headerPrefix, String expires, ServicePointType type)
			throws UnsupportedEncodingException {
		return build(method, resource, headers, headerPrefix, null, false);
	}

	private static String build(String method, String resource, Map<String, Object> headers, String headerPrefix,
			String expires, boolean link) {
		Map<String, String> lower = new TreeMap<String, String>();
		if (headers != null) {
			for (Map.Entry<String, Object> e : headers.entrySet()) {
				if (e.getKey() != null && e.getValue() != null) {
					lower.put(e.getKey().toLowerCase().trim(), e.getValue().toString().trim());
				}
			}
		}
		if (link && expires != null) {
			lower.put("expires", expires.trim());
		}
		StringBuilder sb = new StringBuilder();
		sb.append(method).append('\n');
		sb.append(value(lower, "content-md5")).append('\n');
		sb.append(value(lower, "content-type")).append('\n');
		sb.append(link && lower.containsKey("expires") ? lower.get("expires") : value(lower, "date")).append('\n');
		String own = headerPrefix == null || headerPrefix.length() == 0 ? OWN_HEADER_PREFIX : headerPrefix.toLowerCase();
		for (Map.Entry<String, String> e : lower.entrySet()) {
			if (e.getKey().startsWith(own)) {
				sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
			}
		}
		sb.append(resource);
		return sb.toString();
	}

	private static String value(Map<String, String> headers, String name) {
		String v = headers.get(name);
		return v == null ? "" : v;
	}
}
