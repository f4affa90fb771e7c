/*
 * Abstract storage client whose public methods log a debug line, validate bucket names and
 * uploaded objects where they need to, and then delegate to protected do* hooks that subclasses
 * implement, each with a fixed ServicePointType: PLATFORM for bucket and object calls,
 * OUTLINKSERVICEPOINT for out-links and MULTIBLOCKTRANSFER for block uploads. Several operations
 * are built from these hooks: getOrCreateBucket lists every bucket before creating one, moveObject
 * copies and then deletes, renameObject moves within one bucket, and updateObjectMetadata copies
 * an object onto its own key. The credentials and a shutdown flag are the only instance state.
 */
package sdk.storage;

import android.os.Environment;

import jss.storage.model.BucketImpl;
import jss.storage.model.JcsObject;
import jss.storage.model.ObjectRequestParams;
import jss.storage.model.StorageBucket;
import jss.storage.model.StorageObject;
import app.upload.source.PartSource;
import sdk.credentials.Credentials;
import cloud.storage.sdk.core.exception.ServiceException;
import sdk.model.ErrorCode;
import sdk.model.SdkConstants;
import sdk.model.ServicePointType;
import sdk.util.JssLogger;
import sdk.util.KeyEncoder;
import sdk.util.NameValidator;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class StorageServiceBase {
    /**
     * Log tag passed to every JssLogger.debug call in this class.
     */
    protected final String tag = "JSS-SDK";
    public static final int FLAG_NONE = 0;
    /**
     * Kept as given, possibly null; isAuthenticatedConnection reports whether it is non-null, and
     * getProviderCredentials returns this same reference.
     */
    protected Credentials credentials = null;
    /**
     * Only shutdown() sets it, and the delegating methods here do not read it, so isShutdown is
     * how callers observe it.
     */
    private boolean shutdown = false;

    public StorageServiceBase(Credentials credentials) {
        // debugEnabled is static, so while it is on, every new instance switches JssLogger on and
        // reconfigures it to write under the Android external storage directory before the first
        // log line.
        if (SdkConstants.debugEnabled) {
            JssLogger.enabled = true;
            JssLogger.configure(true, Environment.getExternalStorageDirectory().getAbsolutePath(), false);
            JssLogger.debug(tag, "StorageServiceBase, StorageServiceBase(credentials: " + credentials + ")");
        }
        this.credentials = credentials;
    }

    public abstract String getServiceName();

    /**
     * getEndpoint and getPathPrefix are also read by renameMetadataKeys to decide which metadata
     * keys keep their names and what to prepend to the rest.
     */
    public abstract String getEndpoint();

    public abstract String getPathPrefix();

    protected abstract String getUserAgent();

    protected abstract int getHttpPort();

    protected abstract int getHttpsPort();

    /**
     * Called by shutdown() after the flag has already been set.
     */
    protected abstract void onShutdown();

    /**
     * byteRangeStart and byteRangeEnd may be null, because the getObject overloads pass null for
     * any bound the caller did not give.
     */
    protected abstract StorageObject doGetObject(String bucketName, String objectName, Long byteRangeStart, Long byteRangeEnd, ServicePointType servicePointType);

    /**
     * secret is true only when called from createSecretOutLink, which passes the key as given;
     * createOutLink passes false and a key already run through KeyEncoder.encode.
     */
    protected abstract String doCreateOutLink(String bucketName, String objectName, int delay, boolean secret, ServicePointType servicePointType);

    protected abstract String doInitMultiBlockUpload(String bucketName, String objectName, long totalSize, String md5, ServicePointType servicePointType);

    /**
     * putObject(String, StorageObject) passes retry and verify as false, false; putObjectContinue
     * passes true, true to the listener variant below.
     */
    protected abstract StorageObject doPutObject(String bucketName, StorageObject storageObject, ServicePointType servicePointType, boolean retry, boolean verify);

    protected abstract StorageObject doPutObjectWithListener(String bucketName, StorageObject storageObject, ServicePointType servicePointType, boolean retry, boolean verify, ProgressListener listener);

    /**
     * force receives the verify argument of putObjectMigration, while that caller passes false for
     * retry and verify.
     */
    protected abstract StorageObject doPutObjectMigration(String bucketName, StorageObject storageObject, ServicePointType servicePointType, boolean retry, boolean verify, boolean force);

    protected abstract ErrorCode doPutBlockMapped(String id, PartSource partSource, ServicePointType servicePointType);

    /**
     * Used by the four-argument putBlock; the block number and size come straight from its caller.
     */
    protected abstract ErrorCode doPutBlockStream(String id, int no, long size, InputStream inputStream, ServicePointType servicePointType);

    protected abstract ErrorCode doPutBlock(String id, PartSource source, ServicePointType servicePointType);

    protected abstract StorageBucket[] doListAllBuckets(ServicePointType servicePointType);

    protected abstract void doDeleteBucket(String bucketName, ServicePointType servicePointType);

    protected abstract StorageObject[] doListObjects(String bucketName, ServicePointType servicePointType);

    protected abstract StorageObject[] doListObjectsRange(String bucketName, ServicePointType servicePointType, long start, long end);

    protected abstract void doDeleteObject(String bucketName, String objectName, ServicePointType servicePointType);

    protected abstract StorageBucket doCreateBucket(String bucketName, String location, ServicePointType servicePointType);

    /**
     * Unlike most hooks, this one takes no ServicePointType; fetchContinueUploadStatusMigration
     * forwards its verify argument as flag.
     */
    protected abstract ObjectRequestParams doFetchContinueUploadStatus(String bucketName, String objectName, boolean flag);

    protected abstract StorageBucket doCreateBucketFlag(String bucketName, String location, ServicePointType servicePointType, boolean flag);

    protected abstract void doCancelSecretOutLink(String url);

    protected abstract void doInvalidateOutLink(String bucketName, String objectKey, ServicePointType servicePointType);

    protected abstract void doMergeBlocks(String bucketName, String objectKey, String objectSignature, ServicePointType servicePointType);

    /**
     * isObjectInBucket treats a null return as absent, so a missing object must come back as null
     * for that check to report false.
     */
    protected abstract StorageObject doHeadObject(String bucketName, String objectName);

    /**
     * 复制对象
     */
    protected abstract Map<String, Object> doCopyObject(String sourceBucketName, String sourceObjectKey,
                                                        String destinationBucketName, String destinationObjectKey,
                                                        Map<String, Object> replaceMetadata, String[] ifMatchTags);


    /**
     * 校验 bucket 名称
     */
    private void validateBucketName(String bucketName) {

        JssLogger.debug(tag, "StorageServiceBase, validBucket(bucketName: " + bucketName + ")");

        // Checked first so the later NameValidator calls never see null; a name of only spaces,
        // such as "   ", trims to empty and fails here with code 118.
        if (bucketName == null || "".equals(bucketName.trim())) {
            throw new ServiceException("Empty Bucket name", "118");
        }
        // The length limit is 100 as measured by NameValidator, and the message also reports the
        // measured length from getLength; a failure gives code 116.
        if (!NameValidator.isWithinLength(bucketName, 100)) {
            throw new ServiceException("Bucket name\uff1a" + bucketName + " length is more than 100<" + NameValidator.getLength(bucketName) + ".", "116");
        }
        // Character rules belong to NameValidator, and a failure gives code 117; object names get
        // no such character check in validateObject.
        if (!NameValidator.isValidCharacters(bucketName)) {
            throw new ServiceException("Bucket name: " + bucketName + ", contain invalidate characator.", "117");
        }
    }

    /**
     * 对象合法性验证
     */
    private void validateObject(StorageObject storageObject) {
        JssLogger.debug(tag, "StorageServiceBase, invalidObject(object: " + storageObject + ")");
        // Both a non-null stream and isHasReadSource() must hold; if either is missing the check
        // fails with object119 before the name is examined, so an object lacking both data and a
        // name reports object119.
        if (storageObject.getDataInputStream() == null || !storageObject.isHasReadSource()) {

            throw new ServiceException("object's data source is null", "object119");

        } else {

            // 1024 * 1024 * 1024 is 1073741824, which still fits in an int; multiplying by the
            // long literal 5l widens the result to 5368709120 without overflow, and a length of
            // exactly that many bytes is already rejected.
            if (storageObject.getContentLength() >= 1024 * 1024 * 1024 * 5l) {
                throw new ServiceException("object's content length over 5g", "object120");
            }
        }
        // Blank object names fail with object118, mirroring code 118 for blank bucket names.
        if (storageObject.getName() == null || "".equals(storageObject.getName().trim())) {
            throw new ServiceException("Empty Object name", "object118");
        }
        // Same limit of 100 as bucket names, reported with code object116.
        if (!NameValidator.isWithinLength(storageObject.getName(), 100)) {
            throw new ServiceException("Object name\uff1a" + storageObject.getName() + " length is more than 100<" + NameValidator.getLength(storageObject.getName()) + ".", "object116");
        }
    }

    /**
     * 创建 Bucket
     *
     * @param bucketName bucket名称
     */
    public StorageBucket createBucket(String bucketName) {
        JssLogger.debug(tag, "StorageServiceBase, createBucket(bucketName: " + bucketName + ")");
        // Validation runs before any remote call, so a bad name throws ServiceException without
        // contacting the service.
        validateBucketName(bucketName);
        // Location is null from every createBucket overload, and the service point is PLATFORM.
        return doCreateBucket(bucketName, null, ServicePointType.PLATFORM);
    }

    public StorageBucket createBucket(StorageBucket bucket) {
        JssLogger.debug(tag, "StorageServiceBase, createBucket(bucket: " + bucket + ")");

        // Unlike the String overload, this one skips validateBucketName and uses only the bucket's
        // name.
        return doCreateBucket(bucket.getName(), null, ServicePointType.PLATFORM);
    }

    public StorageBucket createBucket(String bucketName, boolean endLessTag) {

        JssLogger.debug(tag, "StorageServiceBase, createBucket(bucketName: " + bucketName + ", flag:" + endLessTag + ")");

        validateBucketName(bucketName);

        // endLessTag is forwarded as the flag argument of doCreateBucketFlag, after the same name
        // validation as createBucket(String).
        return doCreateBucketFlag(bucketName, null, ServicePointType.PLATFORM, endLessTag);
    }

    public Credentials getProviderCredentials() {
        JssLogger.debug(tag, "StorageServiceBase, getProviderCredentials() ---->");
        return credentials;
    }


    public StorageBucket getOrCreateBucket(String bucketName) {

        JssLogger.debug(tag, "StorageServiceBase, getOrCreateBucket(bucketName: " + bucketName + ")");

        // Lookup and creation are two separate calls. When getBucket finds no exact match it
        // returns null and createBucket validates and creates the bucket, so a null bucketName
        // ends in a ServiceException with code 118.
        StorageBucket bucket = getBucket(bucketName);
        if (bucket != null) {
            return bucket;
        }
        return createBucket(bucketName);
    }

    public StorageBucket getBucket(String bucketName) {

        JssLogger.debug(tag, "StorageServiceBase, getBucket(bucketName: " + bucketName + ")");

        // Each call fetches the full bucket listing through listAllBuckets. The match is an exact,
        // case-sensitive String.equals on the name, and null is returned when nothing matches.
        StorageBucket[] buckets = listAllBuckets();
        for (int i = 0; i < buckets.length; i++) {
            if (buckets[i].getName().equals(bucketName)) {
                return buckets[i];
            }
        }
        return null;
    }

    public boolean isAuthenticatedConnection() {

        JssLogger.debug(tag, "StorageServiceBase, isAuthenticatedConnection() ---->");

        // Only checks that credentials were supplied; no request is made.
        return this.credentials != null;
    }

    public boolean isShutdown() {

        JssLogger.debug(tag, "StorageServiceBase, isShutdown() ---->");

        return this.shutdown;
    }

    public void shutdown() {
        JssLogger.debug(tag, "StorageServiceBase, shutdown() ---->");
        // The flag is set before onShutdown runs, so isShutdown returns true even if onShutdown
        // throws.
        this.shutdown = true;
        onShutdown();
    }

    public StorageBucket[] listAllBuckets() {

        JssLogger.debug(tag, "StorageServiceBase, listAllBuckets() ---->");

        return doListAllBuckets(ServicePointType.PLATFORM);
    }

    public StorageObject[] listObjects(String bucketName) {

        JssLogger.debug(tag, "StorageServiceBase, listObjects(bucketName: " + bucketName + ")");

        // Both single-bucket overloads use the four-argument listObjects with null prefix and
        // delimiter and a limit of 1000.
        return listObjects(bucketName, null, null, 1000L);
    }

    public StorageObject[] listObjects(StorageBucket bucket) {

        JssLogger.debug(tag, "StorageServiceBase, listObjects(bucket: " + bucket + ")");

        return listObjects(bucket.getName(), null, null, 1000L);
    }

    /**
     * 获取文件列表
     */
    public StorageObject[] listObjectsPageSize(String bucketName, long startIndex, long endIndex) {
        JssLogger.debug(tag, "StorageServiceBase, listObjectsPageSize(bucketName: " + bucketName + ", startIndex:" + startIndex + ", lastIndex:" + endIndex + ")");
        // Delegates with null prefix and delimiter and a limit of 1000; startIndex and endIndex
        // reach doListObjectsRange as start and end.
        return listObjectsPageSize(bucketName, null, null, 1000L, startIndex, endIndex);
    }

    /**
     * 获取文件列表
     */
    public StorageObject[] listObjects(String bucketName, String prefix, String delimiter) {

        JssLogger.debug(tag, "StorageServiceBase, listObjects(bucketName: " + bucketName + ", prefix:" + prefix + ", delimiter:" + delimiter + ")");
        return listObjects(bucketName, prefix, delimiter, 1000L);
    }

    /**
     * 获取文件列表
     */
    public StorageObject[] listObjects(String bucketName, String prefix, String delimiter, long maxListingLength) {
        JssLogger.debug(tag, "StorageServiceBase, listObjects(bucketName: " + bucketName + ", prefix:" + prefix + ", delimiter:" + delimiter + ", maxListingLength:" + maxListingLength + ")");
        // Every listObjects overload ends here, and doListObjects receives only the bucket name
        // and PLATFORM.
        return doListObjects(bucketName, ServicePointType.PLATFORM);
    }

    /**
     * 获取文件列表
     */
    public StorageObject[] listObjectsPageSize(String bucketName, String prefix, String delimiter, long maxListingLength, long startIndex, long lastIndex) {
        JssLogger.debug(tag, "StorageServiceBase, listObjectsPageSize(bucketName: " + bucketName + ", prefix:" +
                prefix + ", delimiter:" + delimiter + ", maxListingLength:" + maxListingLength + ", startIndex:" +
                startIndex + ", lastIndex:" + lastIndex + ")");
        return doListObjectsRange(bucketName, ServicePointType.PLATFORM, startIndex, lastIndex);
    }

    public void deleteBucket(StorageBucket bucket) {

        JssLogger.debug(tag, "StorageServiceBase, deleteBucket(bucketName: " + bucket + ")");

        // Deletes do no name validation, and a null bucket throws NullPointerException at
        // getName().
        doDeleteBucket(bucket.getName(), ServicePointType.PLATFORM);
    }

    public void deleteBucket(String bucketName) {
        JssLogger.debug(tag, "StorageServiceBase, deleteBucket(bucketName: " + bucketName + ")");

        doDeleteBucket(bucketName, ServicePointType.PLATFORM);
    }

    public void deleteObject(StorageBucket bucket, StorageObject object) {
        JssLogger.debug(tag, "StorageServiceBase, deleteObject(bucket: " + bucket + ", object:" + object + ")");
        doDeleteObject(bucket.getName(), object.getName(), ServicePointType.PLATFORM);
    }

    public void deleteObject(String bucketName, String objectName) {

        JssLogger.debug(tag, "StorageServiceBase, deleteObject(bucketName: " + bucketName + ", objectKey:" + objectName + ")");

        doDeleteObject(bucketName, objectName, ServicePointType.PLATFORM);
    }

    public String createSecretOutLink(String bucketName, String objectKey, int delay) {
        JssLogger.debug(tag, "StorageServiceBase, createSecretOutLink(bucketName: " + bucketName + ", objectName:" + objectKey + ", invalidTime:" + delay + ")");

        // The key is passed as given, without the KeyEncoder.encode step that createOutLink
        // applies, and with secret set to true.
        return doCreateOutLink(bucketName, objectKey, delay, true, ServicePointType.OUTLINKSERVICEPOINT);
    }

    public String createOutLink(String bucketName, String objectKey, int delay) {
        // The key is encoded before both the log line and the hook call, so the log shows the
        // encoded form.
        String encodedKey = KeyEncoder.encode(objectKey);
        JssLogger.debug(tag, "StorageServiceBase, createOutLink(bucketName: " + bucketName + ", objectName:" + encodedKey + ", invalidTime:" + delay + ")");

        return doCreateOutLink(bucketName, encodedKey, delay, false, ServicePointType.OUTLINKSERVICEPOINT);
    }

    public String createOutLink(StorageBucket bucket, StorageObject object, int delay) {

        JssLogger.debug(tag, "StorageServiceBase, createOutLink(bucketName: " + bucket + ", object:" + object + ", invalidTime:" + delay + ")");

        // Routes through the String overload, so the object name is encoded there exactly once.
        return createOutLink(bucket.getName(), object.getName(), delay);
    }

    public StorageObject putObject(StorageBucket bucket, StorageObject object) {

        JssLogger.debug(tag, "StorageServiceBase, putObject(bucket: " + bucket + ", object:" + object + ")");

        validateBucketName(bucket.getName());
        // The bucket name is validated before the object, so a bad name is reported even when the
        // object is also invalid.
        validateObject(object);
        // This overload goes through doPutObjectWithListener with a null listener, whereas
        // putObject(String, StorageObject) calls doPutObject.
        return doPutObjectWithListener(bucket.getName(), object, ServicePointType.PLATFORM, false, false, null);
    }

    public StorageObject getObject(String bucketName, String objectKey) {

        JssLogger.debug(tag, "StorageServiceBase, getObject(bucketName: " + bucketName + ", objectKey:" + objectKey + ")");

        // Passes a null range start, which the three-argument overload forwards together with a
        // null end.
        return getObject(bucketName, objectKey, (Long) null);
    }

    public StorageObject headObject(String bucketName, String objectKey) {
        JssLogger.debug(tag, "StorageServiceBase, headObject(bucketName: " + bucketName + ", objectKey:" + objectKey + ")");
        return doHeadObject(bucketName, objectKey);
    }

    public boolean isObjectInBucket(String bucketName, String objectKey) {

        JssLogger.debug(tag, "StorageServiceBase, isObjectInBucket(bucketName: " + bucketName + ")");

        // Exceptions from doHeadObject propagate; only a null result gives false.
        StorageObject object = headObject(bucketName, objectKey);
        boolean returnTag = false;
        if (object != null) {
            returnTag = true;
        }
        return returnTag;
    }

    public StorageObject putObjectContinue(StorageBucket bucket, StorageObject object) {

        JssLogger.debug(tag, "StorageServiceBase, putObjectContinue(bucket: " + bucket + ", object:" + object + ")");

        // Skips both validations that the putObject overloads perform, and calls the hook with
        // retry and verify true and no listener.
        return doPutObjectWithListener(bucket.getName(), object, ServicePointType.PLATFORM, true, true, null);
    }

    public StorageObject getObject(String bucketName, String objectKey, Long range) {

        JssLogger.debug(tag, "StorageServiceBase, getObject(bucketName: " + bucketName + ", objectKey:" + objectKey + ", byteRangeStart:" + range + ")");

        // range becomes byteRangeStart and the end is null; for example, range 100 reaches
        // doGetObject as start 100 with no end.
        return doGetObject(bucketName, objectKey, range, null, ServicePointType.PLATFORM);
    }

    public ErrorCode putBlockMappedByteBuffer(String code, PartSource partSource) {

        JssLogger.debug(tag, "StorageServiceBase, putBlockMappedByteBuffer(uploadId: " + code + ", block:" + partSource + ")");

        // All the block methods use MULTIBLOCKTRANSFER; this one goes to doPutBlockMapped, while
        // putBlock(String, PartSource) goes to doPutBlock.
        return doPutBlockMapped(code, partSource, ServicePointType.MULTIBLOCKTRANSFER);
    }

    public ErrorCode putBlock(String code, PartSource partSource) {

        JssLogger.debug(tag, "StorageServiceBase, putBlock(uploadId: " + code + ", block:" + partSource + ")");

        return doPutBlock(code, partSource, ServicePointType.MULTIBLOCKTRANSFER);
    }

    public StorageObject putObject(String bucketName, StorageObject object) {
        JssLogger.debug(tag, "StorageServiceBase, putObject(bucketName: " + bucketName + ", object:" + object + ")");

        validateBucketName(bucketName);
        validateObject(object);
        // Validated like the other putObject overloads, but sent to doPutObject with retry and
        // verify false and no listener.
        return doPutObject(bucketName, object, ServicePointType.PLATFORM, false, false);
    }

    public StorageObject putObject(String bucketName, StorageObject object, ProgressListener listener) {
        JssLogger.debug(tag, "StorageServiceBase, putObject(bucketName: " + bucketName + ", object:" + object + ")");

        validateBucketName(bucketName);
        validateObject(object);
        // listener is passed through as given and may be null.
        return doPutObjectWithListener(bucketName, object, ServicePointType.PLATFORM, false, false, listener);
    }

    public StorageObject putObjectMigration(String bucketName, StorageObject object, boolean verify) {
        JssLogger.debug(tag, "StorageServiceBase, putObjectMigration(bucketName: " + bucketName + ", object:" + object + ", flag:" + verify + ")");

        validateBucketName(bucketName);
        validateObject(object);
        // verify lands in doPutObjectMigration's force parameter: putObjectMigration(b, o, true)
        // calls doPutObjectMigration(b, o, PLATFORM, false, false, true).
        return doPutObjectMigration(bucketName, object, ServicePointType.PLATFORM, false, false, verify);
    }

    public Date getCurrentTime() {
        JssLogger.debug(tag, "StorageServiceBase, getCurrentTime() ---->" + System.currentTimeMillis());
        // Reads the local clock; no server time is fetched.
        return new Date(System.currentTimeMillis());
    }

    public ObjectRequestParams fetchContinueUploadStatusMigration(String bucketName, String objectKey, boolean verify) {

        JssLogger.debug(tag, "StorageServiceBase, fetchContinueUploadStatusMigration(bucketName: " + bucketName + ", objectKey:" + objectKey + ", flag:" + verify + ")");

        return doFetchContinueUploadStatus(bucketName, objectKey, verify);
    }

    public String initMultiBlockUpload(String bucketName, String objectKey, long totalSize, String md5) {

        JssLogger.debug(tag, "StorageServiceBase, initMultiBlockUpload(bucketName: " + bucketName + ",objectName: " + objectKey + ",fileSize: " + totalSize + ",md5: " + md5 + ")");

        // Returns the string produced by the hook unchanged.
        return doInitMultiBlockUpload(bucketName, objectKey, totalSize, md5, ServicePointType.MULTIBLOCKTRANSFER);
    }

    public void mergeBlocks(String bucketName, String objectKey, String objectSignature) {

        JssLogger.debug(tag, "StorageServiceBase, mergeBlocks(bucketName: " + bucketName + ", objectName:" + objectKey + ", uploadId:" + objectSignature + ")");

        // objectSignature is logged under the label uploadId.
        doMergeBlocks(bucketName, objectKey, objectSignature, ServicePointType.MULTIBLOCKTRANSFER);
    }

    public ErrorCode putBlock(String code, int no, long totalSize, InputStream inputStream) {

        JssLogger.debug(tag, "StorageServiceBase, putBlock(uploadId: " + code + ",blockSeqNum: " + no + ",blockSize: " + totalSize + ",is: " + inputStream + ")");

        // totalSize is logged as blockSize and forwarded as the hook's size argument.
        return doPutBlockStream(code, no, totalSize, inputStream, ServicePointType.MULTIBLOCKTRANSFER);
    }

    public void invalidOutLink(String bucketName, String objectKey) {
        JssLogger.debug(tag, "StorageServiceBase, invalidOutLink(bucketName: " + bucketName + ", objectKey:" + objectKey + ")");

        // The key is forwarded unencoded, unlike createOutLink, which runs KeyEncoder.encode
        // first.
        doInvalidateOutLink(bucketName, objectKey, ServicePointType.OUTLINKSERVICEPOINT);
    }

    public void invalidOutLink(StorageBucket bucket, StorageObject object) {
        JssLogger.debug(tag, "StorageServiceBase, invalidOutLink(bucket: " + bucket + ", object:" + object + ")");
        invalidOutLink(bucket.getName(), object.getName());
    }

    public Map<String, Object> updateObjectMetadata(String bucketName, StorageObject object) {

        JssLogger.debug(tag, "StorageServiceBase, updateObjectMetadata(bucketName: " + bucketName + ", object:" + object + ")");

        // Copies the object onto itself: the same bucket is both source and destination, the
        // source key comes from object.getKey(), and replaceMetadata is true so its modifiable
        // metadata is sent.
        return copyObject(bucketName, object.getKey(), bucketName, object, true);
    }

    public Map<String, Object> copyObject(String sourceBucketName, String sourceObjectKey,
                                          String destinationBucketName, StorageObject destinationObject, boolean replaceMetadata) {

        JssLogger.debug(tag, "StorageServiceBase, copyObject(sourceBucketName: " + sourceBucketName + ", sourceObjectKey:"
                + sourceObjectKey + ", destinationBucketName: " + destinationBucketName + ", destinationObject:"
                + destinationObject + ", replaceMetadata:" + replaceMetadata + ")");

        // Forwards null ifMatchTags to the six-argument overload.
        return copyObject(sourceBucketName, sourceObjectKey, destinationBucketName, destinationObject, replaceMetadata, null);
    }

    public Map<String, Object> copyObject(String sourceBucketName, String sourceObjectKey,
                                          String destinationBucketName, StorageObject destinationObject, boolean replaceMetadata, String[] ifMatchTags) {
        JssLogger.debug(tag, "StorageServiceBase, copyObject(sourceBucketName: " + sourceBucketName + ", sourceObjectKey:"
                + sourceObjectKey + ", destinationBucketName: " + destinationBucketName + ", destinationObject:"
                + destinationObject + ",, replaceMetadata: " + replaceMetadata + ", ifMatchTags:" + ifMatchTags + ")");
        Map<String, Object> replaceMeta = null;
        // Metadata is taken from the destination object only when replacement is requested;
        // otherwise doCopyObject receives null for it.
        if (replaceMetadata) {
            replaceMeta = destinationObject.getModifiableMetadata();
        }

        // The destination key comes from getKey(), not from getName() as used by the put and
        // delete methods.
        return doCopyObject(sourceBucketName, sourceObjectKey, destinationBucketName, destinationObject.getKey(), replaceMeta, ifMatchTags);
    }

    /**
     * 对象重命名
     */
    public Map<String, Object> renameObject(String bucketName, String sourceObjectKey, StorageObject destinationObject) {

        JssLogger.debug(tag, "StorageServiceBase, renameObject(bucketName: " + bucketName + ", sourceObjectKey:"
                + sourceObjectKey + ", destinationObject:" + destinationObject + ")");

        // Uses the same bucket on both sides with replaceMetadata false, so doCopyObject receives
        // null metadata.
        return moveObject(bucketName, sourceObjectKey, bucketName, destinationObject, false);
    }

    /**
     * 对象移动
     */
    public Map<String, Object> moveObject(String sourceBucketName, String sourceObjectKey,
                                          String destinationBucketName, StorageObject destinationObject, boolean replaceMetadata) {

        JssLogger.debug(tag, "StorageServiceBase, moveObject(sourceBucketName: " + sourceBucketName + ", sourceObjectKey:"
                + sourceObjectKey + ", destinationBucketName: " + destinationBucketName + ", destinationObject:"
                + destinationObject + ", replaceMetadata:" + replaceMetadata + ")");

        // The copy runs first; if it throws, the exception propagates and the source is never
        // deleted.
        Map<String, Object> result = copyObject(sourceBucketName, sourceObjectKey,
                destinationBucketName, destinationObject, replaceMetadata);

        // A failed delete does not throw. Its exception is stored in the copy result under
        // "DeleteException", so callers must inspect the returned map to learn that the source was
        // not removed.
        try {
            deleteObject(sourceBucketName, sourceObjectKey);
        } catch (Exception Ex) {
            result.put("DeleteException", Ex);
        }

        return result;
    }

    public StorageObject getObject(String bucketName, String objectKey, Long byteRangeStart, Long byteRangeEnd) {

        JssLogger.debug(tag, "StorageServiceBase, getObject(bucketName: " + bucketName + ", objectKey:" + objectKey
                + ", byteRangeStart: " + byteRangeStart + ", byteRangeEnd:" + byteRangeEnd + ")");

        // Both bounds are passed as given, and either may be null.
        return doGetObject(bucketName, objectKey, byteRangeStart, byteRangeEnd, ServicePointType.PLATFORM);
    }

    public void cancelSecretOutLink(String url) {
        JssLogger.debug(tag, "StorageServiceBase, cancelSecretOutLink(url: " + url + ")");
        // Only the url is passed; no service point is chosen here.
        doCancelSecretOutLink(url);
    }

    /**
     * This factory and newBucket are protected and non-final, so subclasses can override them to
     * supply other StorageObject and StorageBucket types.
     */
    protected StorageObject newObject() {
        JssLogger.debug(tag, "StorageServiceBase, newObject() ---->");
        return new JcsObject();
    }

    protected StorageBucket newBucket() {
        JssLogger.debug(tag, "StorageServiceBase, newBucket() ---->");
        return new BucketImpl();
    }

    public Map<String, Object> renameMetadataKeys(Map<String, Object> metadata) {

        JssLogger.debug(tag, "StorageServiceBase, renameMetadataKeys(bucketName: " + metadata + ")");
        // A new map is always returned, empty when metadata is null, and the input map is not
        // modified.
        Map<String, Object> renamedMetadata = new HashMap<String, Object>();

        if (metadata != null) {
            Iterator<Map.Entry<String, Object>> i = metadata.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, Object> entry = i.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // content-md5 and content-length are dropped whatever their letter case, for
                // example Content-Length.
                if (key.toLowerCase().equals("content-md5") || key.toLowerCase().equals("content-length")) {
                    continue;
                } else {
                    // Reserved keys (compared in lower case) and keys already starting with
                    // getEndpoint() are kept unchanged; every other key gets getPathPrefix()
                    // prepended, so author becomes the prefix followed by author.
                    if (KeyEncoder.reservedKeys.contains(key.toLowerCase(Locale.getDefault())) || key.startsWith(getEndpoint())) {
                        renamedMetadata.put(key, value);
                        continue;
                    } else {
                        renamedMetadata.put(getPathPrefix() + key, value);
                    }
                }
            }
            return renamedMetadata;
        }
        return renamedMetadata;
    }
}
