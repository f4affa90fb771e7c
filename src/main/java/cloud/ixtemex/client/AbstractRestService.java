/*
 * Signs outgoing HTTP requests for a storage service and converts caller metadata into request
 * headers. Both sign overloads build the path to sign, which depends on the configured app type,
 * then add Date and Host headers. They summarize the request with KeyEncoder, sign that summary
 * with the credential secret key and attach an Authorization header. The concatSignature overloads
 * follow the same path-and-summary steps but add no headers and return the signature URL-encoded.
 * A single HttpClient is created per instance, can be swapped through its setter and is shut down
 * by onShutdown.
 */
package cloud.ixtemex.client;

import android.text.TextUtils;

import sdk.config.ConfigLock;
import sdk.config.ConfigManager;
import sdk.credentials.Credentials;
import sdk.credentials.RequestSigner;
import sdk.model.SdkConstants;
import sdk.model.ServicePointType;
import sdk.storage.StorageServiceBase;
import sdk.util.JssLogger;
import sdk.util.KeyEncoder;
import sdk.util.Md5Utils;
import sdk.util.SdCardPermissionCallback;

import cloud.storage.sdk.core.exception.ServiceException;
import sdk.http.HttpClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class AbstractRestService extends StorageServiceBase implements RequestSigner {
	private static final ConfigLock lock = new ConfigLock();
	/**
	 * Created in the constructor and replaceable with setHttpClient; onShutdown shuts down the
	 * connection manager of whichever client is held at that time.
	 */
	protected HttpClient httpClient = null;
	public static boolean debug = false;

	/**
	 * Constructs the service using the supplied credentials.
	 * 
	 * @param credentials the credentials used to sign requests
	 */
	public AbstractRestService(Credentials credentials) {
		super(credentials);
		httpClient = HttpClientFactory.createHttpClient();
	}

	/**
	 * Strips a leading "https://" or "http://" scheme from the host.
	 */
	private static String validateBucketName(String bucketName) {
		// A null or empty host is returned unchanged, so the Host header may end up with that
		// value.
		if (TextUtils.isEmpty(bucketName)) {
			return bucketName;
		}

		if (bucketName.contains("https://")) {
			bucketName = bucketName.replace("https://", "");
		} else if (bucketName.contains("http://")) {
			bucketName = bucketName.replace("http://", "");
		}

		return bucketName;

	}

	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}

	/**
	 * Adds headers to a HTTP method using the "name" and "value" entries from a
	 * Map.
	 * 
	 * @param httpMethod the method to add headers to
	 * @param headers Map of header names to values (added via toString)
	 */
	protected void addHeaders(HttpRequestBase httpMethod, Map<String, Object> headers) {
		// A null map adds nothing, but each value is turned into text with toString, so a null
		// value in a non-null map throws.
		if (headers != null) {
			for (Map.Entry<String, Object> entry : headers.entrySet()) {
				httpMethod.addHeader(entry.getKey().toString(), entry.getValue().toString());
			}
		}
	}

	@Override
	protected void onShutdown() {
		httpClient.getConnectionManager().shutdown();
	}

	@Override
	protected int getHttpsPort() {
		return 0;
	}

	@Override
	protected int getHttpPort() {
		return 0;
	}

	@Override
	public String getUserAgent() {
		return null;
	}

	public HttpClient getHttpClient() {
		return this.httpClient;
	}

	protected enum HTTP_METHOD {
		PUT, POST, HEAD, GET, DELETE
	}

	private Map<String, Object> toHeaderMap(Header[] headers) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		// A null array gives an empty map, and when a header name repeats, the later value
		// overwrites the earlier one, so the summary sees only one value per name.
		for (int i = 0; headers != null && i < headers.length; i++) {
			headerMap.put(headers[i].getName(), headers[i].getValue());
		}
		return headerMap;
	}

	private void closeEntity(HttpEntity entity) {
		if (entity != null) {
			try {
				// Closing the content stream releases the entity's resources; any failure while
				// getting or closing it is swallowed so the caller never sees it.
				InputStream is = entity.getContent();
				is.close();
			} catch (IllegalStateException e) {
				//ignore
			} catch (IOException e) {
				//ignore
			}
		}
	}

	/**
	 * 生成URL签名
	 */
	public String concatSignature(HttpRequestBase request, ServicePointType spType, String bucketName) throws UnsupportedEncodingException {

		String fullUrl = "";

		// The app type decides whether the bucket name is prefixed to the signed path. Types 1 to
		// 3 include it, while type 4 and any other value sign the raw URI path alone.
		int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();

		JssLogger.debug("JSS-SDK", "JCSRestService, concatsignature(APP_TYPE_VALUE: " + APP_TYPE_VALUE + ")");
		switch (APP_TYPE_VALUE) {
		case 1:
			// With bucket "photos" and raw path "/a.jpg", the signed path is the separator
			// followed by "photos/a.jpg".
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + request.getURI().getRawPath();
			break;
		case 2:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + request.getURI().getRawPath();
			break;
		case 3:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + request.getURI().getRawPath();
			break;
		case 4:
			fullUrl = request.getURI().getRawPath();
			break;
		default:
			fullUrl = request.getURI().getRawPath();
			break;
		}

		JssLogger.error("====================fullUrl = " + fullUrl);
		String summary;
		try {
			// Unlike sign, this adds no Date or Host header first, so the summary covers only
			// headers already on the request. getEndpoint returns null here unless a subclass
			// overrides it.
			summary = KeyEncoder.summarize(request.getMethod(), fullUrl, toHeaderMap(request.getAllHeaders()), null, getEndpoint(),
					null , spType);
			JssLogger.error("============summary = " + summary);

		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
		String secretKey = getProviderCredentials().getSecretKey();
		String token = SdCardPermissionCallback.computeSignature(summary, secretKey);

		JssLogger.debug("JSS-SDK", "concatsignature, token:  " + token);

		try {
			URLEncoder.encode(token, "UTF-8");
		} catch (NullPointerException e) {
			throw new ServiceException(e.getMessage(), "111", e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		JssLogger.debug("JSS-SDK", "concatsignature, fullUrl: " + fullUrl);
		JssLogger.debug("JSS-SDK", "concatsignature, summary:  " + summary);

		// The signature is computed again from the same summary and key and URL-encoded, so it can
		// be placed in a URL rather than in a header.
		return URLEncoder.encode(SdCardPermissionCallback.computeSignature(summary, secretKey), "UTF-8");

	}

	/**
	 * Copies metadata entries into request headers, rejecting non-ASCII names and names that
	 * repeat case-insensitively with a different value.
	 */
	protected void addMetaDataHeaders(HttpRequestBase httpMethod, Map<String, Object> metadata_header) {
		Map<String, String> header_names_map = null;
		header_names_map = new HashMap<String, String>(metadata_header.size());

		for (Map.Entry<String, Object> entry : metadata_header.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();

			// Skip entries without a key
			if (key == null) {
				continue;
			}

			// A null value makes toString throw before any checks run; entries with a null key
			// were already skipped above.
			String dataValue = value.toString();

			boolean isASCII = true;
			UnsupportedEncodingException uee = null;
			try {
				// A non-ASCII character such as "é" encodes to one substitute byte in ASCII but
				// two bytes in UTF-8, so the arrays differ and the key is rejected.
				byte[] ascii = key.getBytes("ASCII");
				byte[] utf8 = key.getBytes("UTF-8");
				if (!Arrays.equals(ascii, utf8)) {// 在ASCII编码下和UTF-8编码下，编码内容不相同，说明含有非ASCII字符；
					// 表示该对象不是ASCII编码；
					isASCII = false;
				} else {
					isASCII = true;
				}
			} catch (UnsupportedEncodingException e) {
				isASCII = false;
				uee = e;
			}

			if (!isASCII) {
				String errorMessage = "用户元数据的名称与REST服务接口不兼容, 仅 ASCII characters被出现在HTTP HEADS:" + key;
				if (uee != null) {
					throw new ServiceException(errorMessage, uee);
				}
				throw new ServiceException(errorMessage);
			}

			// Names are compared in lower case. "X-A"="1" followed by "x-a"="2" throws, while
			// "x-a"="1" passes and adds a second header with the same value.
			String existingKey = header_names_map.get(key.toLowerCase());
			if (existingKey != null && !existingKey.equals(dataValue)) {
				String errorMessage = "元数据重复,重复的元数据的key: '" + key + "'," + "所有的元数据: " + metadata_header;
				throw new ServiceException(errorMessage);
			}

			// Headers added before a later entry fails stay on the request, because the exception
			// does not undo them.
			httpMethod.addHeader(key, dataValue);

			header_names_map.put(key.toLowerCase(), dataValue);
		}

	}

	@Override
	public String getServiceName() {
		return null;
	}

	@Override
	public void sign(HttpRequestBase request, ServicePointType spType, String bucketName) {

		JssLogger.debug("JSS-SDK", "authorizeHttpRequest() ---->");
		String fullUrl = "";

		// The signed path is chosen the same way as in concatSignature, from the bucket name and
		// the request's raw URI path.
		int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
		JssLogger.debug("JSS-SDK", "JCSRestService, authorizeHttpRequest(APP_TYPE_VALUE: " + APP_TYPE_VALUE + ")");
		switch (APP_TYPE_VALUE) {
		case 1:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + request.getURI().getRawPath();
			break;
		case 2:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + request.getURI().getRawPath();
			break;
		case 3:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + request.getURI().getRawPath();
			break;
		case 4:
			fullUrl = request.getURI().getRawPath();
			break;
		default:
			fullUrl = request.getURI().getRawPath();
			break;
		}

		/*
		 * date
		 */
		String date = null;
		// Only the text up to the first "GMT" is kept, with "GMT" appended again, so anything the
		// formatter puts after the zone is dropped.
		date = Md5Utils.formatHttpDate(getCurrentTime());
		String[] arrDate = date.split("GMT");
		if (arrDate != null) {
			date = arrDate[0] + "GMT";
		}
		JssLogger.debug("JSS-SDK", "http header,date:  " + date);

		/*
		 * host
		 */
		String host = null;
		host = ConfigManager.getInstance().getHostName();
		JssLogger.debug("JSS-SDK", "http header,host:  " + host);

		// Date and Host must be added before summarizing, because the summary reads the request's
		// current headers. Authorization is added last, so it is never part of its own summary.
		request.addHeader("Date", date);
		// The configured host name has its scheme text removed so the header holds only the host
		// part.
		request.addHeader("Host", validateBucketName(host));

		/*
		 * 生成签名摘要
		 */
		String summary;
		try {
			// Here summarizeRequest is used, whereas the concatSignature overloads call summarize.
			// The endpoint passed is null unless getEndpoint is overridden.
			summary = KeyEncoder.summarizeRequest(request.getMethod(), fullUrl,
					toHeaderMap(request.getAllHeaders()), null, getEndpoint(), null , spType);
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
		String accessKey = getProviderCredentials().getAccessKey();
		String secretKey = getProviderCredentials().getSecretKey();
		String token = null;
		try {
			// A NullPointerException from signing, such as one caused by a missing secret key, is
			// rethrown as a ServiceException with code "111".
			token = SdCardPermissionCallback.computeSignature(summary, secretKey);
			JssLogger.debug("JSS-SDK", "authorizeHttpRequest, token:  " + token);
		} catch (NullPointerException e) {
			throw new ServiceException(e.getMessage(), "111", e);
		}
		JssLogger.debug("JSS-SDK", "authorizeHttpRequest , url  " + fullUrl);
		JssLogger.debug("JSS-SDK", "authorizeHttpRequestr, summary:  " + summary);
		// The header value is a fixed scheme word, a space, then the access key and the token
		// joined by a colon.
		String authorization = "jingdong " + accessKey + ":" + token;

		JssLogger.debug("JSS-SDK", "Authorization,AccessKey: " + accessKey);
		JssLogger.debug("JSS-SDK", "Authorization,clientToken: " + token);
		JssLogger.debug("JSS-SDK", "http header,Authorization:  " + authorization);

		request.addHeader("Authorization", authorization);
	}

	/**
	 * Same as the three-argument overload, except that types 1 to 3 sign a path built from the
	 * bucket and object key instead of the request URI.
	 */
	public String concatSignature(HttpRequestBase request, ServicePointType spType, String bucketName, String objectKey)
			throws UnsupportedEncodingException {
		String fullUrl = "";

		int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
		JssLogger.debug("JSS-SDK", "JCSRestService, concatsignature(APP_TYPE_VALUE: " + APP_TYPE_VALUE + ")");
		switch (APP_TYPE_VALUE) {
		case 1:
			// With bucket "photos" and key "a.jpg", the signed path is separator, "photos",
			// separator, "a.jpg", so the request URI is ignored for these types.
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + SdkConstants.PATH_SEPARATOR + objectKey;
			break;
		case 2:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + SdkConstants.PATH_SEPARATOR + objectKey;
			break;
		case 3:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + SdkConstants.PATH_SEPARATOR + objectKey;
			break;
		case 4:
			fullUrl = request.getURI().getRawPath();
			break;
		default:
			fullUrl = request.getURI().getRawPath();
			break;
		}

		JssLogger.error("JSS-SDK", "====================fullUrl = " + fullUrl);
		String summary;
		try {
			summary = KeyEncoder.summarize(request.getMethod(), fullUrl, toHeaderMap(request.getAllHeaders()), null,
					getEndpoint(), null , spType);
			JssLogger.error("JSS-SDK", "============summary = " + summary);

		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
		String secretKey = getProviderCredentials().getSecretKey();
		String token = SdCardPermissionCallback.computeSignature(summary, secretKey);

		JssLogger.debug("JSS-SDK", "concatsignature, token:  " + token);
		try {
			URLEncoder.encode(token, "UTF-8");
		} catch (NullPointerException e) {
			throw new ServiceException(e.getMessage(), "111", e);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JssLogger.debug("JSS-SDK", "concatsignature, fullUrl: " + fullUrl);
		JssLogger.debug("JSS-SDK", "concatsignature, summary:  " + summary);

		return URLEncoder.encode(SdCardPermissionCallback.computeSignature(summary, secretKey), "UTF-8");
	}

	/**
	 * Returns null; every summary built in this class receives this value as its endpoint
	 * argument.
	 */
	@Override
	public String getEndpoint() {
		return null;
	}

	@Override
	public String getPathPrefix() {
		return null;
	}

	@Override
	public void sign(HttpRequestBase request, ServicePointType spType, String bucketName, String objectKey) {
		JssLogger.debug("JSS-SDK", "authorizeHttpRequest() ---->");
		String fullUrl = "";

		int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
		JssLogger.debug("JSS-SDK", "JCSRestService, authorizeHttpRequest(APP_TYPE_VALUE: " + APP_TYPE_VALUE + ")");
		switch (APP_TYPE_VALUE) {
		case 1:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + SdkConstants.PATH_SEPARATOR + objectKey;
			break;
		case 2:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + SdkConstants.PATH_SEPARATOR + objectKey;
			break;
		case 3:
			fullUrl = SdkConstants.PATH_SEPARATOR + bucketName + SdkConstants.PATH_SEPARATOR + objectKey;
			break;
		case 4:
			fullUrl = request.getURI().getRawPath();
			break;
		default:
			fullUrl = request.getURI().getRawPath();
			break;
		}

		/*
		 * date
		 */
		String date = null;
		date = Md5Utils.formatHttpDate(getCurrentTime());
		String[] arrDate = date.split("GMT");
		if (arrDate != null) {
			date = arrDate[0] + "GMT";
		}
		JssLogger.debug("JSS-SDK", "http header,date:  " + date);

		/*
		 * host
		 */
		String host = null;
		host = ConfigManager.getInstance().getHostName();
		JssLogger.debug("JSS-SDK", "http header,host:  " + host);
		// As in the other overload, Date and Host go on before the summary so they are signed, and
		// Authorization is added only after the token exists.
		request.addHeader("Date", date);
		request.addHeader("Host", validateBucketName(host));
		/*
		 * 生成签名摘要
		 */
		String summary;
		try {
			summary = KeyEncoder.summarizeRequest(request.getMethod(), fullUrl, toHeaderMap(request.getAllHeaders()),
					null, getEndpoint(), null , spType);
		} catch (UnsupportedEncodingException e) {
			throw new ServiceException(e);
		}
		String accessKey = getProviderCredentials().getAccessKey();
		String secretKey = getProviderCredentials().getSecretKey();
		String token = null;
		try {
			token = SdCardPermissionCallback.computeSignature(summary, secretKey);
			JssLogger.debug("JSS-SDK", "authorizeHttpRequest, token:  " + token);
		} catch (NullPointerException e) {
			throw new ServiceException(e.getMessage(), "111", e);
		}
		JssLogger.debug("JSS-SDK", "authorizeHttpRequest , url  " + fullUrl);
		JssLogger.debug("JSS-SDK", "authorizeHttpRequestr, summary:  " + summary);
		String authorization = "jingdong " + accessKey + ":" + token;

		JssLogger.debug("JSS-SDK", "Authorization,AccessKey: " + accessKey);
		JssLogger.debug("JSS-SDK", "Authorization,clientToken: " + token);
		JssLogger.debug("JSS-SDK", "http header,Authorization:  " + authorization);
		request.addHeader("Authorization", authorization);
	}
}
