/*
 * Implements the storage-service hooks over HTTP against a REST host. Only object upload, signed
 * out-link creation and a raw PUT that returns the response body do real work; every other hook
 * just logs its arguments and returns null or nothing. An upload runs from doPutObject or
 * doPutObjectWithListener through putObjectWithEntity and putObject into performRestPut, which
 * builds an HttpPut with setupConnection, adds metadata headers, and has performRequestWithKey
 * sign it, execute it and check the status. Out-links run doCreateOutLink, createOutLinkSignature,
 * performSignedPut and performNewRequestWithKey, which stamps an Expires header and returns the
 * string from concatSignature. Host name and app type come from the ConfigManager singleton on
 * every call and decide the URL layout.
 */
package cloud.ixtemex.client;

import sdk.credentials.Credentials;
import cloud.storage.sdk.core.exception.ServiceException;
import sdk.storage.ProgressListener;
import cloud.storage.sdk.core.service.StorageService;
import sdk.config.ConfigManager;
import sdk.model.ErrorCode;
import sdk.model.SdkConstants;
import sdk.model.ServicePointType;
import jss.storage.model.InputStreamEntity;
import jss.storage.model.ObjectRequestParams;
import jss.storage.model.StorageBucket;
import jss.storage.model.StorageObject;
import app.upload.source.PartSource;
import sdk.util.DateUtil;
import sdk.util.JssLogger;
import sdk.util.KeyEncoder;
import sdk.util.Md5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * The unqualified httpClient, sign, concatSignature, addMetaDataHeaders, renameMetadataKeys,
 * getProviderCredentials and HTTP_METHOD used below are inherited from StorageService, since none
 * of them is declared in this class.
 */
public class CloudRestService extends StorageService {
	/**
	 * Returned unchanged by getUserAgent.
	 */
	private static final String USER_AGENT = "Token";
	private static final String ENDPOINT = "";
	private static final String PATH_PREFIX = "";
	/**
	 * Instance field rather than static, but constant; every log call in this class uses it as its
	 * tag.
	 */
	private final String LOG_TAG = "JSS-SDK";

	/**
	 * Credentials go to the superclass; this class keeps no mutable state of its own, only the
	 * constants above.
	 */
	public CloudRestService(Credentials credentials) {
		super(credentials);
		JssLogger.debug(LOG_TAG, "JCSRestService,JCSRestService(credentials: " + credentials + ")");
	}


	@Override
	public String getUserAgent() {
		return USER_AGENT;
	}

	@Override
	public String getServiceName() {
		// The service name reported to the superclass is the SDK's default host constant.
		return SdkConstants.DEFAULT_HOST;
	}

	/**
	 * Listing is not supported here: the hook only logs and returns null, so anything calling it
	 * must cope with a null array.
	 */
	@Override
	protected StorageObject[] doListObjects(String bucketName, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG,
				"JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName + ", serviceEnum:"
						+ servicePointType + ")");
		return null;
	}

	/**
	 * Returns null instead of an empty array, so callers cannot iterate the result without a null
	 * check.
	 */
	@Override
	protected StorageBucket[] doListAllBuckets(ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements listAllBucketsImpl(serviceEnum:" + servicePointType + ")");
		return null;
	}

	/**
	 * Range listing is also a stub; startIndex and lastIndex are only logged, never checked.
	 */
	@Override
	protected StorageObject[] doListObjectsRange(String bucketName,
			ServicePointType servicePointType, long startIndex, long lastIndex) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements listAllObjectsImplPageSize(bucketName: " + bucketName
				+ ", serviceEnum:" + servicePointType + ", startIndex:" + startIndex + ", lastIndex:" + lastIndex
				+ ")");
		return null;
	}
	/**
	 * Bucket creation does nothing and yields null.
	 */
	@Override
	protected StorageBucket doCreateBucket(String bucketName, String location,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements createBucketImpl(bucketName: " + bucketName
				+ ", location:"
				+ location + ", serviceEnum:" + servicePointType + ")");
		return null;
	}
	/**
	 * Same as doCreateBucket with an extra flag that is only logged.
	 */
	@Override
	protected StorageBucket doCreateBucketFlag(String bucketName, String location,
			ServicePointType servicePointType, boolean flag) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements createBucketImplForMigration(bucketName: " + bucketName
				+ ", location:"	+ location +", serviceEnum:" + servicePointType + ", flag:" + flag + ")");
		return null;
	}

	/**
	 * No request is sent; the bucket is left as it was and no exception reports that.
	 */
	@Override
	protected void doDeleteBucket(String bucketName, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
				+ ", serviceEnum:" + servicePointType + ")");
		
	}

	/**
	 * Deleting an object is a no-op that only writes a debug line.
	 */
	@Override
	protected void doDeleteObject(String bucketName, String objectKey,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
				+ ", objectKey:" + objectKey + ", serviceEnum: " + servicePointType + ")");
		
	}

	/**
	 * Unpacks key, content type and metadata from the StorageObject and hands them to putObject.
	 * The metadata map putObject returns is dropped, so the object is not updated with response
	 * headers here.
	 */
	protected void putObjectWithEntity(String bucketName, StorageObject object, HttpEntity requestEntity,
			Map<String, String> requestParameters, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, putObjectWithRequestEntityImpl(bucketName: " + bucketName
				+ ", object:" + object + ", requestEntity: " + requestEntity + ", requestParams:" + requestParameters
				+ ", serviceEnum:" + servicePointType + ")");
		putObject(bucketName, object.getKey(), object.getContentType(), requestEntity, object.getMetadataMap(),
				requestParameters, servicePointType);
	}

	/**
	 * Uploads an entity and returns a metadata map built from the request metadata plus the
	 * response headers. Any ServiceException from performRestPut (non-200 status or I/O failure)
	 * propagates unchanged.
	 */
	protected Map<String, Object> putObject(String bucketName, String objectKey, String contentType,
			HttpEntity requestEntity, Map<String, Object> metadata, Map<String, String> requestParameters,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, createObjectImpl(bucketName: " + bucketName + ", objectKey:"
				+ objectKey + ", contentType: " + contentType + ", requestEntity:" + requestEntity + ", metadata:"
				+ metadata + ", requestParams:" + requestParameters + ", serviceEnum:" + servicePointType + ")");
		// The caller's map is copied so that adding Content-Type never changes it; a null map is
		// treated as empty.
		Map<String, Object> renamedMetadata = null;
		if (metadata == null) {
			renamedMetadata = new HashMap<String, Object>();
		} else {
			renamedMetadata = new HashMap<String, Object>(metadata);
		}

		// A null content type falls back to application/octet-stream, so the request always
		// carries a Content-Type entry.
		if (null != contentType) {
			renamedMetadata.put("Content-Type", contentType);
			JssLogger.debug(LOG_TAG, "http header,Content-Type:  " + contentType);
		} else {
			renamedMetadata.put("Content-Type", "application/octet-stream");
			JssLogger.debug(LOG_TAG, "http header,Content-Type:  " + "application/octet-stream");
		}
		// The key is passed through encodeObjectKey here, and setupConnection applies encodeKey
		// to it again when building the path.
		HttpResponse response = performRestPut(bucketName, KeyEncoder.encodeObjectKey(objectKey), renamedMetadata,
				requestParameters, requestEntity, true, servicePointType);
		// Request metadata goes in first and response headers second, so a header with the same
		// name replaces the request value; for example a server Content-Type replaces the one
		// sent.
		Map<String, Object> responseMetadata = new HashMap<String, Object>();
		responseMetadata.putAll(renamedMetadata);
		responseMetadata.putAll(convertHeadersToMap(response.getAllHeaders()));
		// The response body is closed once the headers are copied, because only headers are used
		// from a successful put.
		closeEntity(response.getEntity());
		// Put last, so the length of the request entity overrides any Content-Length header the
		// server returned; with no entity, whatever the headers gave stays.
		if (requestEntity != null) {
			responseMetadata.put("Content-Length", String.valueOf(requestEntity.getContentLength()));
		}
		// The merged map is finished by Md5Utils.buildMetadata together with this class's endpoint
		// and path prefix.
		return Md5Utils.buildMetadata(responseMetadata, getEndpoint(), getPathPrefix());
	}
	
	
	/**
	 * Wraps the object's data stream and declared length in an entity that reports progress to the
	 * listener. checkCompletion and checkStatus are only logged.
	 */
	@Override
	protected StorageObject doPutObjectWithListener(String bucketName,
			StorageObject object, ServicePointType servicePointType,
			boolean checkCompletion, boolean checkStatus,ProgressListener listener) {
		JssLogger.debug(LOG_TAG, "JCSRestService, putObjectImpl(bucketName: " + bucketName + ", object:" + object
				+ ", serviceEnum: "+ servicePointType + ", explicitContinue:" + checkCompletion + ", isCheckContent:"
				+ checkStatus + ")");
		HttpEntity requestEntity = new InputStreamEntity(object.getDataInputStream(),object.getContentLength(),listener);
		putObjectWithEntity(bucketName, object, requestEntity, null, servicePointType);
		// Reached only when the put did not throw, so a failed upload leaves the read-source flag
		// as it was.
		object.setHasReadSource(false);
		// The same instance is returned; it is not filled in with response metadata.
		return object;
	}
	
	@Override
	protected StorageObject doPutObject(String bucketName, StorageObject object, ServicePointType servicePointType,
			boolean checkCompletion, boolean checkStatus) {
		JssLogger.debug(LOG_TAG, "JCSRestService, putObjectImpl(bucketName: " + bucketName + ", object:" + object
				+ ", serviceEnum: "+ servicePointType + ", explicitContinue:" + checkCompletion + ", isCheckContent:"
				+ checkStatus + ")");
		// Same as doPutObjectWithListener except that the entity is built from the object itself,
		// with no progress listener.
		HttpEntity requestEntity = new InputStreamEntity(object);
		putObjectWithEntity(bucketName, object, requestEntity, null, servicePointType);
		// Cleared only after a successful put, as in doPutObjectWithListener.
		object.setHasReadSource(false);
		return object;
	}

	@Override
	protected StorageObject doPutObjectMigration(String bucketName, StorageObject object,
			ServicePointType servicePointType, boolean checkCompletion, boolean checkStatus, boolean flag) {
			JssLogger.debug(LOG_TAG, "JCSRestService, null implements putObjectImplMigration(bucketName: " + bucketName
					+ ", object:" + object + ", serviceEnum: " + servicePointType + ", explicitContinue:"
					+ checkCompletion + ", isCheckContent:" + checkStatus + ", flag:" + flag + ")");
			return null;
	}

	/**
	 * Closes the content stream of a request or response entity. IllegalStateException and
	 * IOException are swallowed, so cleanup in a finally block cannot replace the exception or
	 * result already in flight; a null entity is ignored.
	 */
	private void closeEntity(HttpEntity requestEntity) {
		JssLogger.debug(LOG_TAG, "JCSRestService, closeEntity(requestEntity: " + requestEntity + ")");
		if (requestEntity != null) {
			try {
				requestEntity.getContent().close();
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A null header array gives an empty map. With duplicate names the later header wins; two
	 * Set-Cookie headers leave only the second value.
	 */
	private Map<String, Object> convertHeadersToMap(Header[] headers) {
		JssLogger.debug(LOG_TAG, "JCSRestService, convertHeadersToMap(headers: " + headers + ")");
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; headers != null && i < headers.length; i++) {
			map.put((headers[i]).getName(), (headers[i]).getValue());
		}
		return map;
	}
	
	/**
	 * Builds a GET request for the bucket and key that carries the query parameters and the
	 * renamed metadata as headers. It returns the signature that performNewRequestWithKey computes
	 * over it. No response is read here; the result is only a string.
	 */
	protected String performSignedPut(String bucketName, String objectKey, Map<String, Object> metadata,
			Map<String, String> requestParameters, HttpEntity requestEntity, boolean autoRelease,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, performnewRestPut(bucketName: " + bucketName + ", objectKey:"
				+ objectKey + ", metadata: " + metadata +  ", requestParameters:" + requestParameters + ", requestEntity:"
				+ requestEntity + ", autoRelease:" + autoRelease + ", serviceEnum:"+ servicePointType + ") ---->");
		HttpRequestBase httpMethod = setupConnection(HTTP_METHOD.GET, bucketName, objectKey,
				requestParameters, servicePointType);
		addMetaDataHeaders(httpMethod, renameMetadataKeys(metadata));
		return performNewRequestWithKey(httpMethod, servicePointType, bucketName, objectKey);
	}	
	
	/**
	 * Adds the Expires header, then returns concatSignature's result for the request, bucket and
	 * key.
	 */
	private String performNewRequestWithKey(HttpRequestBase httpMethod, ServicePointType servicePointType,
			String bucketName, String objectKey) {
		JssLogger.debug(LOG_TAG, "JCSRestService, performnewRequest(httpMethod: " + httpMethod
				+ ", serviceEnum:" + servicePointType + ") ---->");
		// seconds elapsed since 1900-01-01 00:00:00
		long requestTs = System.currentTimeMillis();
		long releaseTime =  (DateUtil.parseTimestamp("1900-01-01 00:00:00"));
		// Integer division truncates, so a span of 5,999 ms counts as 5 seconds; values in the
		// same whole second give the same stamp.
		long timeStamp = ((requestTs - releaseTime) /1000);
		try {
			String timeStampString = Long.toString(timeStamp);
			// Added before concatSignature runs, so the header is already on the request when the
			// signature is built.
			httpMethod.addHeader("Expires", timeStampString);
			JssLogger.debug(LOG_TAG, "http header,Expires:  " + timeStampString);
			return concatSignature(httpMethod, servicePointType, bucketName, objectKey);
		} catch (IOException e) {
			httpMethod.abort();
			throw new ServiceException(e);
		}
	}
	/**
	 * Bucket-level form of performNewRequestWithKey: same Expires stamping, but concatSignature
	 * gets no object key.
	 */
	private String performNewRequest(HttpRequestBase httpMethod, ServicePointType servicePointType,
			String bucketName) {
		JssLogger.debug(LOG_TAG, "JCSRestService, performnewRequest(httpMethod: " + httpMethod
				+ ", serviceEnum:" + servicePointType + ") ---->");
		// seconds elapsed since 1900-01-01 00:00:00
		long requestTs = System.currentTimeMillis();
		long releaseTime =  (DateUtil.parseTimestamp("1900-01-01 00:00:00"));
		long timeStamp = ((requestTs - releaseTime) /1000);
		try {
			String timeStampString = Long.toString(timeStamp);
			httpMethod.addHeader("Expires", timeStampString);
			JssLogger.debug(LOG_TAG, "http header,Expires:  " + timeStampString);
			return concatSignature(httpMethod, servicePointType, bucketName);
		} catch (IOException e) {
			httpMethod.abort();
			throw new ServiceException(e);
		}
	}

	/**
	 * Signs the request for the bucket, executes it and accepts only the listed status codes. On
	 * success the response is returned with its entity still open, and the caller must close it.
	 */
	private HttpResponse performRequest(HttpRequestBase httpMethod, int[] expectedResponseCodes,
			ServicePointType servicePointType,String bucketName) {
		JssLogger.debug(LOG_TAG, "JCSRestService, performRequest(httpMethod: " + httpMethod + ", expectedResponseCodes:"
				+ expectedResponseCodes + ") ---->");
		try {
			sign(httpMethod, servicePointType, bucketName);
			HttpResponse response = httpClient.execute(httpMethod);
			int responseCode = response.getStatusLine().getStatusCode();
			// Sorting is needed because binarySearch requires a sorted array, and it sorts the
			// caller's array in place: {204, 200} becomes {200, 204}, and a 201 response then
			// gives a negative index and throws.
			Arrays.sort(expectedResponseCodes);
			if (Arrays.binarySearch(expectedResponseCodes, responseCode) < 0) {
				// The error body is read line by line and joined without newlines. A read failure
				// is ignored and leaves whatever text was gathered, and the entity is closed in
				// every case.
				StringBuilder entityString = new StringBuilder();
				if (response.getEntity() != null) {
					try {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(response.getEntity().getContent()));
						String temp;
						while ((temp = br.readLine()) != null) {
							entityString.append(temp);
						}
					} catch (Exception e) {
					} finally {
						closeEntity(response.getEntity());
					}
				}
				String errorMessage = "CS Error Message: " + httpMethod.getMethod() + " "
						+ httpMethod.getURI().getPath() + " " + responseCode + " "
						+ response.getStatusLine().getReasonPhrase() + " " + entityString.toString();
				ServiceException exception = new ServiceException(errorMessage, entityString.toString());
				exception.setHost(httpMethod.getURI().getHost());
				exception.setPath(httpMethod.getURI().getPath());
				// The server's Date header is preferred; without one the local time is used
				// instead.
				exception.setDate(response.getFirstHeader("Date") != null ? response
						.getFirstHeader("Date").getValue() : new Date().toString());
				exception.setHeaders(response.getAllHeaders());
				exception.setMethod((httpMethod.getMethod()));
				exception.setStatusCode(responseCode);
				exception.setReasonPhrase(response.getStatusLine().getReasonPhrase());
				JssLogger.error(LOG_TAG, "JCSRestService, performRequest, Exception:", exception);
				throw exception;
			}
			return response;
		} catch (IOException e) {
			httpMethod.abort();
			JssLogger.error(LOG_TAG, "JCSRestService, performRequest, Exception:", e);
			throw new ServiceException(e);
		}
	}

	/**
	 * Used by performRestPut, which passes a new single-element array each time, so the in-place
	 * sort never affects another caller.
	 */
	private HttpResponse performRequestWithKey(HttpRequestBase httpMethod, int[] expectedResponseCodes,
			ServicePointType servicePointType,String bucketName,String objectKey) {
		JssLogger.debug(LOG_TAG, "JCSRestService, performRequest(httpMethod: " + httpMethod + ", expectedResponseCodes:"
				+ expectedResponseCodes + ") ---->");
		try {
		    sign(httpMethod, servicePointType, bucketName,objectKey);
			HttpResponse response = httpClient.execute(httpMethod);
			int responseCode = response.getStatusLine().getStatusCode();
			// Same rules as performRequest: the array is sorted in place and any status not
			// listed throws. The only difference is that the key is also passed to sign.
			Arrays.sort(expectedResponseCodes);
			if (Arrays.binarySearch(expectedResponseCodes, responseCode) < 0) {
				StringBuilder entityString = new StringBuilder();
				if (response.getEntity() != null) {
					try {
						BufferedReader br = new BufferedReader(
								new InputStreamReader(response.getEntity().getContent()));
						String temp;
						while ((temp = br.readLine()) != null) {
							entityString.append(temp);
						}
					} catch (Exception e) {
					} finally {
						closeEntity(response.getEntity());
					}
				}
				String errorMessage = "CS Error Message: " + httpMethod.getMethod() + " "
						+ httpMethod.getURI().getPath() + " " + responseCode + " "
						+ response.getStatusLine().getReasonPhrase() + " " + entityString.toString();
				ServiceException exception = new ServiceException(errorMessage, entityString.toString());
				exception.setHost(httpMethod.getURI().getHost());
				exception.setPath(httpMethod.getURI().getPath());
				exception.setDate(response.getFirstHeader("Date") != null ? response
						.getFirstHeader("Date").getValue() : new Date().toString());
				exception.setHeaders(response.getAllHeaders());
				exception.setMethod((httpMethod.getMethod()));
				exception.setStatusCode(responseCode);
				exception.setReasonPhrase(response.getStatusLine().getReasonPhrase());
				JssLogger.error(LOG_TAG, "JCSRestService, performRequest, Exception:", exception);
				throw exception;
			}
			return response;
		} catch (IOException e) {
			httpMethod.abort();
			JssLogger.error(LOG_TAG, "JCSRestService, performRequest, Exception:", e);
			throw new ServiceException(e);
		}
	}
	/**
	 * Sends a PUT of the entity to the bucket and key with metadata headers and query parameters.
	 * Only status 200 counts as success. The request entity's stream is closed afterward, whatever
	 * the outcome, and the response is handed back with its body still open.
	 */
	protected HttpResponse performRestPut(String bucketName, String key, Map<String, Object> metadata,
			Map<String, String> requestParameters, HttpEntity requestEntity, boolean autoRelease,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, performRestPut(bucketName: " + bucketName + ", objectKey:" + key
				+ ", metadata: " + metadata + ", requestParameters:" + requestParameters + ", requestEntity:"
				+ requestEntity + ", autoRelease:" + autoRelease + ", serviceEnum:" + servicePointType + ") ---->");
		if (null != metadata) {
			JssLogger.debug(LOG_TAG, "JCSRestService, metadata: " + metadata.toString() + ")  ");
		} else {
			JssLogger.debug(LOG_TAG, "JCSRestService, null == metadata:  ");
		}
		if (null != requestParameters) {
			JssLogger.debug(LOG_TAG, "JCSRestService, requestParameters: " + requestParameters.toString() + ")  ");
		} else {
			JssLogger.debug(LOG_TAG, "JCSRestService, null == requestParameters  ");
		}
		if (null != requestEntity) {
			JssLogger.debug(LOG_TAG, "JCSRestService, requestEntity: " + requestEntity.toString() + ")  ");
			// getContent() is called here only to build the log line; its failures are printed and
			// do not stop the upload.
			try {
				JssLogger.debug(LOG_TAG, "JCSRestService, requestEntity.getContent(): "
						+ requestEntity.getContent().toString() + ")  ");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			JssLogger.debug(LOG_TAG, "JCSRestService, null == requestEntit  ");
		}
		// The HttpPut casts below hold because setupConnection returns an HttpPut for the PUT
		// method.
		HttpRequestBase httpMethod = setupConnection(HTTP_METHOD.PUT, bucketName, key,
				requestParameters, servicePointType);
		// Metadata keys go through renameMetadataKeys before they become request headers.
		addMetaDataHeaders(httpMethod, renameMetadataKeys(metadata));
		((HttpPut) httpMethod).setEntity(requestEntity);

		if (null != ((HttpPut) httpMethod).getEntity()) {
			JssLogger.debug(LOG_TAG, "JCSRestService, (((HttpPut) httpMethod).getEntity()): "
					+ ((HttpPut) httpMethod).getEntity().toString() + ")  ");
		} else {
			JssLogger.debug(LOG_TAG, "JCSRestService, null == ((HttpPut) httpMethod).getEntity())  ");
		}
		if (null != ((HttpPut) httpMethod).getParams()) {
			JssLogger.debug(LOG_TAG, "JCSRestService, (((HttpPut) httpMethod).getParams()): "
					+ ((HttpPut) httpMethod).getParams().toString() + ")  ");
		} else {
			JssLogger.debug(LOG_TAG, "JCSRestService, null == ((HttpPut) httpMethod).getParams())  ");
		}
		if (null != ((HttpPut) httpMethod).getURI()) {
			JssLogger.debug(LOG_TAG, "JCSRestService, (((HttpPut) httpMethod).getURI()): "
					+ ((HttpPut) httpMethod).getURI().toString() + ")  ");
		} else {
			JssLogger.debug(LOG_TAG, "JCSRestService, null == httpMethod.getURI()  ");
		}
		try {
			// Anything but 200, including 201 or 204, turns into a ServiceException built by
			// performRequestWithKey.
			return performRequestWithKey(httpMethod, new int[] { HttpStatus.SC_OK }, servicePointType,bucketName,key);
		} finally {
			closeEntity(requestEntity);
		}
	}
	/**
	 * Builds the request URL and the HttpRequestBase for the method. The path is host plus
	 * separator, then optionally bucket and key, then the query string. The bucket and key are
	 * passed through KeyEncoder.encodeKey here.
	 */
	private HttpRequestBase setupConnection(HTTP_METHOD method, String bucketName, String objectName,
			Map<String, String> requestParameters, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, setupConnection(method: " + method + ", bucketName:" + bucketName
				+ ", objectKey: " + objectName + ", requestParameters:" + requestParameters + ", serviceEnum:"
				+ servicePointType + ")---->");
		HttpRequestBase httpMethod = null;
		String uriStr = ConfigManager.getInstance().getHostName();
		// An empty bucket name addresses the root: host, separator, then "/". Any object name is
		// ignored in this case.
		if (null != bucketName && bucketName.equals("")) {
			JssLogger.error(LOG_TAG, "===============url1");
			uriStr = uriStr + SdkConstants.PATH_SEPARATOR;
			uriStr = uriStr + "/";
		} else if (null != bucketName && null == objectName) {
			JssLogger.error(LOG_TAG, "===============url2");
			uriStr = uriStr + SdkConstants.PATH_SEPARATOR + KeyEncoder.encodeKey(bucketName);
		} else {
			JssLogger.error(LOG_TAG, "===============url3");
			StringBuilder path = new StringBuilder();
			path.append(uriStr).append(SdkConstants.PATH_SEPARATOR);
			int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
			JssLogger.debug(LOG_TAG, "JCSRestService, setupConnection(APP_TYPE_VALUE: " + APP_TYPE_VALUE + ")");

			if (null != bucketName) {
				// App types 1 and 2 leave the bucket out of the path. Types 3, 4 and any other
				// value add the encoded bucket and a separator, so with type 3, bucket b and key k
				// the path is host/b/k, up to encoding.
				switch (APP_TYPE_VALUE) {
				case 1:
				case 2:
					break;
				case 3:
					path.append(KeyEncoder.encodeKey(bucketName)).append(SdkConstants.PATH_SEPARATOR);
					break;
				case 4:
					path.append(KeyEncoder.encodeKey(bucketName)).append(SdkConstants.PATH_SEPARATOR);
					break;
				default:
					path.append(KeyEncoder.encodeKey(bucketName)).append(SdkConstants.PATH_SEPARATOR);
					break;
				}
			} else {
				path.append("");
			}
			// The key is appended after the bucket segment and never gets its own trailing
			// separator.
			if (null != objectName)
				path.append(KeyEncoder.encodeKey(objectName));
			else
				path.append("");
			uriStr = path.toString();
		}

		JssLogger.error(LOG_TAG, "===============url = " + uriStr);
		// Parameters are appended without URL encoding, in the map's iteration order, which
		// HashMap does not fix. The first one is preceded by QUERY_START and later ones by "&"
		// once the URL contains "?"; for example {invalidTime=60, isSecret=false} yields
		// ?invalidTime=60&isSecret=false, with the order not fixed.
		if (requestParameters != null && requestParameters.size() != 0) {
			for (Iterator<Map.Entry<String, String>> i = requestParameters.entrySet().iterator(); i.hasNext();) {
				if (uriStr.indexOf("?") != -1) {
					uriStr += "&";
				} else {
					uriStr += SdkConstants.QUERY_START;
				}
				Map.Entry<String, String> entry = i.next();
				uriStr += (entry.getKey() + "=" + entry.getValue());
			}
		}
		// Only HEAD, PUT, GET and DELETE are accepted. performRestPut relies on PUT always
		// producing an HttpPut.
		if (HTTP_METHOD.HEAD.equals(method)) {
			httpMethod = new HttpHead(uriStr);
		} else if (HTTP_METHOD.PUT.equals(method)) {
			httpMethod = new HttpPut(uriStr);
		} else if (HTTP_METHOD.GET.equals(method)) {
			httpMethod = new HttpGet(uriStr);
		} else if (HTTP_METHOD.DELETE.equals(method)) {
			httpMethod = new HttpDelete(uriStr);
		} else {
			throw new IllegalArgumentException("Unrecognised HTTP method name: " + method);
		}
		JssLogger.debug(LOG_TAG, "JCSRestService, setupConnection(url: " + uriStr + ")");
		return httpMethod;
	}

	/**
	 * Passed to Md5Utils.buildMetadata by putObject, together with getPathPrefix.
	 */
	@Override
	public String getEndpoint() {
		return ENDPOINT;
	}

	@Override
	public String getPathPrefix() {
		return PATH_PREFIX;
	}

	@Override
	protected Map<String, Object> doCopyObject(String srcBucketName, String srcOjbectKey, String destBucketName,
			String destObjectKey, Map<String, Object> newObjectMetadata, String[] ifMatchTags) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements copyObjectImpl(sourceBucketName: " + srcBucketName
				+ ", sourceObjectKey:" + srcOjbectKey
				+ ", destinationBucketName: " + destBucketName + ", destinationObjectKey:" + destObjectKey
				+ ", destinationMetadata:" + newObjectMetadata + ", ifMatchTags:" + ifMatchTags + ")");
		return null;
	}
	
	@Override
	protected StorageObject doGetObject(String bucketName, String objectKey,
			Long byteRangeStart, Long byteRangeEnd, ServicePointType serviceEnum) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements getObjectImpl(bucketName: " + bucketName
				+ ", objectKey:" + objectKey + ", byteRangeStart: " + byteRangeStart + ", byteRangeEnd:" + byteRangeEnd
				+ ", serviceEnum:" + serviceEnum + ") ");
		return null;
	}


	@Override
	protected void doInvalidateOutLink(String bucketName, String objectKey,
			ServicePointType serviceEnum) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
				+ ", objectKey:" + objectKey + ", serviceEnum: " + serviceEnum + ")");
	}

	@Override
	protected void doCancelSecretOutLink(String hexKey) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements cancelSecretOutLinkImpl(url:" + hexKey + ")");
	}

	/**
	 * Plain HTTP port reported to the superclass.
	 */
	@Override
	protected int getHttpPort() {
		return 8080;
	}

	/**
	 * HTTPS port reported to the superclass.
	 */
	@Override
	protected int getHttpsPort() {
		return 443;
	}

	/**
	 * Returns a signed URL for the object. invalidTime and isSecret are signed as query
	 * parameters, but they do not appear in the returned link, which carries only Expires,
	 * AccessKey and Signature.
	 */
	@Override
	protected String doCreateOutLink(String bucketName, String objectName, int invalidTime, boolean isSecret,
			ServicePointType serviceEnum) {
		JssLogger.debug(LOG_TAG, "JCSRestService,createOutLinkImpl(bucketName: " + bucketName + ", objectName:"
				+ objectName
				+ ", invalidTime:" + invalidTime + ", isSecret:" + isSecret + ", serviceEnum:" + serviceEnum + ")");
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("invalidTime", String.valueOf(invalidTime));
		requestParams.put("isSecret", Boolean.toString(isSecret));
		String tmpSignature;
		long requestTs;
		// Parsed once and reused by every pass of the loop below.
		long releaseTime =  DateUtil.parseTimestamp("1900-01-01 00:00:00");
		long timeStamp;
		// The signature is recomputed until the seconds count taken before signing equals the one
		// taken after. performNewRequestWithKey stamps its own Expires between the two, so all
		// three agree. For example, a start at x.999 s and an end at (x+1).002 s fail the check
		// and retry.
		do {
			requestTs = System.currentTimeMillis();
			timeStamp = ((requestTs - releaseTime) / 1000L);
			// The metadata map stays empty across retries because createOutLinkSignature copies it
			// before adding Content-Type.
			tmpSignature = createOutLinkSignature(bucketName, objectName, null, null, map, requestParams,
					serviceEnum);
		} while (timeStamp != ((System.currentTimeMillis() - releaseTime) / 1000L));
		// Encoded here only for the link text; the signature was computed from the raw name, which
		// setupConnection encodes on its own.
		objectName=KeyEncoder.encodeKey(objectName);
		String outLink = ConfigManager.getInstance().getHostName();
		int APP_TYPE_VALUE = ConfigManager.getInstance().getAppType();
		JssLogger.debug(LOG_TAG, "JCSRestService, createOutLinkImpl(APP_TYPE_VALUE: " + APP_TYPE_VALUE + ")");
		// App types 1, 2 and unknown values leave the bucket out of the link. Types 3 and 4 insert
		// the bucket name as given, unencoded. Unlike setupConnection, unknown types here omit
		// the bucket.
		switch (APP_TYPE_VALUE) {
		case 1:
		case 2:
			// Link shape: host, separator, encoded key, QUERY_START, then Expires, AccessKey and
			// Signature. The signature is inserted as returned, without further encoding.
			outLink = outLink + (SdkConstants.PATH_SEPARATOR) + objectName + SdkConstants.QUERY_START
							+ "Expires=" + Long.toString(timeStamp) + "&AccessKey="
							+ getProviderCredentials().getAccessKey() + "&Signature=" + tmpSignature;
			break;
		case 3: {
			outLink = outLink+ (SdkConstants.PATH_SEPARATOR) + bucketName + (SdkConstants.PATH_SEPARATOR) + objectName + SdkConstants.QUERY_START
							+ "Expires=" + Long.toString(timeStamp) + "&AccessKey="
							+ getProviderCredentials().getAccessKey() + "&Signature=" + tmpSignature;
		}
			break;
		case 4: {
			outLink = outLink+ (SdkConstants.PATH_SEPARATOR) + bucketName + (SdkConstants.PATH_SEPARATOR) + objectName + SdkConstants.QUERY_START
					+ "Expires=" + Long.toString(timeStamp) + "&AccessKey="
					+ getProviderCredentials().getAccessKey() + "&Signature=" + tmpSignature;
		}
		break;
		default:
			outLink = outLink	+ (SdkConstants.PATH_SEPARATOR)	+ objectName + SdkConstants.QUERY_START
					+ "Expires=" + Long.toString(timeStamp) + "&AccessKey="
					+ getProviderCredentials().getAccessKey() + "&Signature=" + tmpSignature;
			break;
		}
		
		JssLogger.error("=============================outLink = "+outLink);
		return outLink;
	}
	
	/**
	 * Prepares metadata the same way putObject does, with a Content-Type entry defaulting to
	 * application/octet-stream, and returns the signature performSignedPut computes instead of
	 * uploading anything. requestEntity is passed on but plays no part in building the signed
	 * request.
	 */
	protected String createOutLinkSignature(String bucketName, String objectName,
			String contentType, HttpEntity requestEntity, Map<String, Object> metadata,
			Map<String, String> requestParameters, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, createnewOutLinkImpl(bucketName: " + bucketName + ", objectKey:"
				+ objectName + ", contentType: " + contentType + ", requestEntity:" + requestEntity + ", metadata:"
				+ metadata + ", requestParams:" + requestParameters + ", serviceEnum:" + servicePointType + ")");
		Map<String, Object> renamedMetadata = null;
		if (metadata == null) {
			renamedMetadata = new HashMap<String, Object>();
		} else {
			renamedMetadata = new HashMap<String, Object>(metadata);
		}

		if (null != contentType) {
			renamedMetadata.put("Content-Type", contentType);
		} else {
				renamedMetadata.put("Content-Type", "application/octet-stream");
		}
		// The object name is passed on raw; setupConnection applies encodeKey once when it builds
		// the path.
		String tmpSignature = performSignedPut(bucketName, objectName, renamedMetadata, requestParameters, requestEntity,
				true, servicePointType);
		JssLogger.debug(LOG_TAG, "signature:" + tmpSignature);
		return tmpSignature;
	}

	/**
	 * Sends a PUT of the entity through performRestPut and returns the response body as text.
	 * Unlike putObject, the key does not go through encodeObjectKey first, and no metadata map is
	 * built from the response.
	 */
	protected String copyObjectWithEntity(String bucketName, String objectKey,
			String contentType, HttpEntity requestEntity, Map<String, Object> metadata,
			Map<String, String> requestParameters, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, copyObjectImpl(bucketName: " + bucketName + ", objectKey:"
				+ objectKey + ", contentType: " + contentType + ", requestEntity:" + requestEntity + ", metadata:"
				+ metadata + ", requestParams:" + requestParameters + ", serviceEnum:" + servicePointType + ")");
		Map<String, Object> renamedMetadata = null;
		if (metadata == null) {
			renamedMetadata = new HashMap<String, Object>();
		} else {
			renamedMetadata = new HashMap<String, Object>(metadata);
		}

		if (null != contentType) {
			renamedMetadata.put("Content-Type", contentType);
		} else {
			renamedMetadata.put("Content-Type", "application/octet-stream");
		}
		HttpResponse response = performRestPut(bucketName, objectKey, renamedMetadata, requestParameters,
				requestEntity, true, servicePointType);
		// response body as a single string, line breaks dropped
		StringBuilder entityString = new StringBuilder();
		if (response.getEntity() != null) {
			try {
				BufferedReader br = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent()));
				String temp;
				while ((temp = br.readLine()) != null) {
					entityString.append(temp);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return entityString.toString();
	}
	
	/**
	 * Head requests are not implemented; null is returned for every key.
	 */
	@Override
	protected StorageObject doHeadObject(String bucketName, String objectKey) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements deleteObjectImpl(bucketName: " + bucketName
				+ ", objectKey:" + objectKey + ")");
		return null;
	}

	/**
	 * Block merge is a logging-only no-op and gives the caller no result.
	 */
	@Override
	protected void doMergeBlocks(String bucketName, String objectKey,
			String uploadId, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService,null implements mergeBlocksImpl(bucketName: " + bucketName
				+ ", objectName:" + objectKey
				+ ", uploadId: " + uploadId + ", serviceEnum:" + servicePointType + ")");

	}

	/**
	 * Upload-status lookup always returns null, so there is never status to resume from.
	 */
	@Override
	protected ObjectRequestParams doFetchContinueUploadStatus(String bucketName, String objectKey,
			boolean flag) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements fetchContinueUploadStatusImplMigration(bucketName: "
				+ bucketName + ", objectKey:" + objectKey + ", flag:" + flag + ")");
		return null;
	}
	/**
	 * Block upload returns a null ErrorCode rather than a success code; callers must not read null
	 * as success or failure without knowing that.
	 */
	@Override
	protected ErrorCode doPutBlock(String uploadId, PartSource block,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements putBlockImpl(uploadId: " + uploadId
				+ ", block:" + block + ", servicePointEnum:" + servicePointType + ")");
		return null;
	}

	/**
	 * Same stub behaviour as doPutBlock for the mapped-buffer variant.
	 */
	@Override
	protected ErrorCode doPutBlockMapped(String uploadId, PartSource block,
			ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements putBlockMappedByteBufferImpl(uploadId: " + uploadId
				+ ", block:" + block + ", servicePointEnum:" + servicePointType + ")");
		return null;
	}
	
	/**
	 * Returns null in place of an upload id, so a multi-block upload cannot start through this
	 * service.
	 */
	@Override
	protected String doInitMultiBlockUpload(String bucketName, String objectKey,
			long objectSize, String contentMD5, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements initUploadImpl(bucketName: " + bucketName
				+ ", objectName:" + objectKey
				+ ", fileSize:" + objectSize + ", md5:" + contentMD5 + ", servicePointEnum:" + servicePointType + ")");
		return null;
	}

	/**
	 * The stream is only logged; it is neither read nor closed here, so closing it stays with the
	 * caller.
	 */
	@Override
	protected ErrorCode doPutBlockStream(String uploadId, int blockSeq,
			long blockSize, InputStream is, ServicePointType servicePointType) {
		JssLogger.debug(LOG_TAG, "JCSRestService, null implements putBlockImpl(uploadId: " + uploadId
				+ ", blockSeqNum:" + blockSeq
				+ ", blockSize:" + blockSize + ", is:" + is + ", servicePointEnum:" + servicePointType + ")");
		return null;
	}
}
