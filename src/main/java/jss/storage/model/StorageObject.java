/*
 * Models one stored object: its key is the inherited name, headers such as Content-Length,
 * Content-Type, Content-MD5, ETag and the dates live in the inherited metadata map, and its data
 * comes from either a File or an InputStream. Setting a file clears the stream, and setting a
 * stream clears the file. getDataInputStream opens the file lazily and fills an unset
 * Content-Length from the stream. Date and Last-Modified strings are parsed into Date values on
 * the way in. InputStreamEntity reads uploadListener and interrupted directly while writing, so
 * setInterrupted(true) during an upload makes the copy fail with an IOException.
 */
package jss.storage.model;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sdk.storage.ProgressListener;
import sdk.model.SdkConstants;
import sdk.util.JssLogger;
import sdk.util.Md5Utils;
import sdk.util.MimeTypeResolver;
import cloud.storage.sdk.core.exception.ServiceException;

public class StorageObject extends StorageItemBase implements Closeable {
    public static final String MD5_HASH_HEADER = "md5-hash";
    public static final String ORIGINAL_MD5_HASH_HEADER = "original-md5-hash";
    public static final String CONTENT_DISPOSITION_HEADER = "Content-Disposition";
    public static final String ATTACHMENT_FILENAME_FORMAT = "attachment; filename=\"%s\"";
    private final String logTag = "JSS-SDK";

    /**
     * Separate from the Content-Length metadata; setFileSize and getFileSize only store and return
     * it.
     */
    protected Long fileSize;
    /**
     * Set to true by setContentLength whenever a positive length is stored. Only setHasReadSource
     * sets it back to false.
     */
    protected boolean hasReadSource;
    /**
     * Transient, so serialization skips it. After deserialization, getDataInputStream can reopen
     * data only from dataInputFile.
     */
    protected transient InputStream dataInputStream = null;

    protected boolean metadataComplete = false;
    protected String bucketName = null;
    protected File dataInputFile = null;

    /**
     * InputStreamEntity.writeTo checks this after each chunk, and a true value makes the upload
     * throw IOException.
     */
    protected boolean interrupted = false;

    public void setInterrupted(boolean isStop) {
        this.interrupted = isStop;
    }

    /**
     * Public so that InputStreamEntity can call onProgress with the running byte count while
     * writing.
     */
    public ProgressListener uploadListener = null;

    public StorageObject() {
        JssLogger.debug(logTag, "StoragetObject, StorageObject() ---->");
    }

    /**
     * Points this object at another file, overwriting the name, length, type and Content-MD5 while
     * keeping any other metadata. The length and type are set before the existence check, so a
     * missing file gets Content-Length 0 before the RuntimeException is thrown. Returns false only
     * when opening or hashing the file fails.
     */
    public boolean resetFromFile(File file) {
        setName(file.getName());
        JssLogger.debug(logTag, "StorageObject, StorageObject(File: " + file + ") ---->");
        setContentLength(file.length());
        setContentType(MimeTypeResolver.getInstance().getMimeType(file));

        if (!file.exists()) {
            throw new RuntimeException("不能读文件: " + file.getAbsolutePath());
        }
        setDataInputFile(file);

        try {
            setMd5Hash(Md5Utils.computeMd5Hash(new FileInputStream(file)));

        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * Sets the same fields as resetFromFile, but an MD5 failure is swallowed and leaves
     * Content-MD5 unset. getMd5HashAsBase64 then falls back to the ETag or the md5-hash key.
     */
    public StorageObject(File file) {
        this(file.getName());
        JssLogger.debug(logTag, "StorageObject, StorageObject(File: " + file + ") ---->");
        setContentLength(file.length());
        setContentType(MimeTypeResolver.getInstance().getMimeType(file));

        if (!file.exists()) {
            throw new RuntimeException("不能读文件: " + file.getAbsolutePath());
        }
        setDataInputFile(file);

        try {
            setMd5Hash(Md5Utils.computeMd5Hash(new FileInputStream(file)));
        } catch (Exception ex) {
        }
    }

    /**
     * Same setup as the File constructor, plus the listener that InputStreamEntity reports
     * progress to.
     */
    public StorageObject(File file, ProgressListener listener) {
        this(file.getName());
        JssLogger.debug(logTag, "StorageObject, StorageObject(File: " + file + ") ---->");
        setContentLength(file.length());
        setContentType(MimeTypeResolver.getInstance().getMimeType(file));

        if (!file.exists()) {
            throw new RuntimeException("不能读文件: " + file.getAbsolutePath());
        }
        setDataInputFile(file);

        try {
            setMd5Hash(Md5Utils.computeMd5Hash(new FileInputStream(file)));

        } catch (Exception ex) {
        }

        this.uploadListener = listener;
    }

    public String getETag() {
        JssLogger.debug(this.logTag, "StoragetObject, getETag() ---->  ");
        String etagValue = (String) getMetadata("ETag");

        // Strips one pair of enclosing double quotes, so a stored "abc" yields abc. A null or
        // unquoted value is returned unchanged.
        if ((etagValue == null) || (!etagValue.startsWith("\"")) || (!etagValue.endsWith("\""))) {
            JssLogger.debug(this.logTag, "StoragetObject, getETag(etag:+" + etagValue + ")  ");
            return etagValue;
        }
        return etagValue.substring(1, etagValue.length() - 1);
    }

    public Long getFileSize() {
        JssLogger.debug(this.logTag, "StoragetObject, getFileSize() ---->");
        return this.fileSize;
    }

    public String getKey() {
        JssLogger.debug(this.logTag, "StoragetObject, getKey() ---->  ");
        return super.getName();
    }

    public Date getLastModifiedDate() {
        JssLogger.debug(this.logTag, "StoragetObject, getLastModifiedDate() ---->");
        Object lastModified = getMetadata("Last-Modified");

        // Falls back to Date only when Last-Modified is absent. If Last-Modified holds an unparsed
        // String, the result is null rather than the Date value.
        if (lastModified == null) {
            lastModified = getMetadata("Date");
        }
        return (lastModified instanceof Date) ? (Date) lastModified : null;
    }

    public String getMd5HashAsBase64() {
        JssLogger.debug(this.logTag, "StoragetObject, getMd5HashAsBase64() ---->");
        String contentMD5 = (String) getMetadata("Content-MD5");
        // Tries Content-MD5 first, then an ETag that is a hex MD5, converted to Base64, then the
        // md5-hash key converted the same way. Returns null if none of these applies.
        if (contentMD5 == null) {
            String etag = getETag();
            if ((etag != null) && (Md5Utils.isMd5Hex(etag))) {
                return Md5Utils.toBase64(Md5Utils.fromHex(etag));
            }
            if (getMd5HashAsHex() != null) {
                return Md5Utils.toBase64(Md5Utils.fromHex(getMd5HashAsHex()));
            }
        }
        return contentMD5;
    }

    public String getMd5HashAsHex() {
        JssLogger.debug(this.logTag, "StoragetObject, getMd5HashAsHex() ---->");
        // Reads md5-hash, a key separate from the Base64 Content-MD5 that setMd5Hash writes.
        return (String) getMetadata("md5-hash");
    }

    public Map<String, Object> getModifiableMetadata() {
        JssLogger.debug(this.logTag, "getModifiableMetadata() ---->");
        // Works on a copy of the map, so the removals below and any later edits by the caller
        // leave this object's metadata unchanged.
        Map objectMetadata = new HashMap(getMetadataMap());
        objectMetadata.remove("Content-Length");
        objectMetadata.remove("Date");
        objectMetadata.remove("ETag");
        objectMetadata.remove("Last-Modified");
        objectMetadata.remove("id-2");
        objectMetadata.remove("request-id");

        JssLogger.debug(this.logTag, "objectMetadata: " + objectMetadata);
        return objectMetadata;
    }

    public boolean isHasReadSource() {
        JssLogger.debug(this.logTag, "isHasReadSource() ---->: isHasReadSource: " + this.hasReadSource);
        return this.hasReadSource;
    }

    public boolean isMetadataComplete() {
        JssLogger.debug(this.logTag, "StoragetObject, isMetadataComplete()  ---->");
        return this.metadataComplete;
    }

    /**
     * No key is set, so getKey returns null until setKey is called.
     */
    public StorageObject(ProgressListener listener) {
        this.uploadListener = listener;
    }

    public void setDataInputFile(File file) {
        JssLogger.debug(this.logTag, "StoragetObject, setDataInputFile() ---->");
        // Drops the stream reference, so the next getDataInputStream opens a fresh stream from
        // the file.
        this.dataInputStream = null;
        this.dataInputFile = file;
    }

    @Override
    public Object clone() {
        JssLogger.debug(this.logTag, "StoragetObject, clone() ---->");
        // Unlike JcsObject.clone, this does not copy bucketName, and the copy shares the same
        // stream and file. uploadListener, interrupted, fileSize and hasReadSource stay at their
        // defaults, because Content-Length is restored through addMetadata rather than
        // setContentLength.
        StorageObject cloned = new StorageObject(getKey());
        cloned.dataInputStream = this.dataInputStream;
        cloned.metadataComplete = this.metadataComplete;
        cloned.dataInputFile = this.dataInputFile;
        cloned.addAllMetadata(getMetadataMap());
        return cloned;
    }

    @Override
    public void close() {
        JssLogger.debug(this.logTag, "close() ---->");
        // Close errors are logged, not thrown, and the field keeps its reference, unlike
        // closeDataInputStream.
        if (this.dataInputStream != null) {
            JssLogger.debug(this.logTag, "---- dataInputStream != null ----");
            try {
                this.dataInputStream.close();
            } catch (IOException e) {
                JssLogger.error(this.logTag, "----close Excepiton ----" + e.toString());
            }
        }
    }

    public boolean verifyMd5File(File file) throws NoSuchAlgorithmException, FileNotFoundException, IOException {
        String cloudMd5 = getMd5HashAsBase64();
        String newMd5 = Md5Utils.toBase64(Md5Utils.computeMd5Hash(new FileInputStream(file)));
        // Returns false when no MD5 is known, because getMd5HashAsBase64 then yields null and
        // equals(null) is false.
        return newMd5.equals(cloudMd5);
    }

    public void setBucketName(String bucketName) {
        JssLogger.debug(this.logTag, "StoragetObject, setBucketName(" + bucketName + ") ---->");
        this.bucketName = bucketName;
    }

    public void setContentType(String contentType) {
        JssLogger.debug(this.logTag, "StoragetObject, setContentType(ContentType: " + contentType + ") ---->  ");

        addMetadata("Content-Type", contentType);
    }

    public void setETag(String etag) {
        JssLogger.debug(this.logTag, "StoragetObject, setETag(etag:+" + etag + ")  ---->");
        addMetadata("ETag", etag);
    }

    public void setKey(String key) {
        JssLogger.debug(this.logTag, "StoragetObject, setKey(key: " + key + ") ---->  ");
        super.setName(key);
    }

    public void setOnFileUploadListener(ProgressListener listener) {
        this.uploadListener = listener;
    }

    @Override
    public String toString() {
        return "StorageObject [key=" + getKey() + ", lastModified=" + getLastModifiedDate() + ", dataInputStream="
                + this.dataInputStream + ", Metadata=" + getMetadataMap() + "]";
    }

    /**
     * Unlike close, this lets the IOException propagate and clears the field, so a later
     * getDataInputStream reopens dataInputFile if one is set.
     */
    public void closeDataInputStream() throws IOException {
        JssLogger.debug(this.logTag, "StoragetObject, closeDataInputStream() ---->");
        if (this.dataInputStream != null) {
            this.dataInputStream.close();
            this.dataInputStream = null;
        }
    }

    public String getBucketName() {
        JssLogger.debug(this.logTag, "StoragetObject, getBucketName() ---->");
        return this.bucketName;
    }

    public long getContentLength() {
        // Content-Length is stored as a decimal String. An absent entry reads as 0, and a
        // non-numeric one makes parseLong throw NumberFormatException.
        Object contentLength = getMetadata("Content-Length");
        if (contentLength == null) {
            return 0L;
        }
        return Long.parseLong(contentLength.toString());
    }

    public String getContentType() {
        JssLogger.debug(this.logTag, "StoragetObject, getContentType() ----> "
                + " getMetadata(METADATA_HEADER_CONTENT_TYPE): " + (String) getMetadata("Content-Type"));

        return (String) getMetadata("Content-Type");
    }

    public File getDataInputFile() {
        JssLogger.debug(this.logTag, "StoragetObject, getDataInputFile() ---->");
        return this.dataInputFile;
    }

    public InputStream getDataInputStream() {
        JssLogger.debug(this.logTag, "StoragetObject, getDataInputStream() ---->");

        // The file is opened only on the first call or after closeDataInputStream. Later calls
        // return the same stream, possibly already read in part or in full, not a rewound one.
        if (this.dataInputStream == null) {
            if (this.dataInputFile != null) {
                try {
                    this.dataInputStream = new FileInputStream(this.dataInputFile);
                } catch (FileNotFoundException e) {
                    throw new ServiceException("Cannot open file input stream", e);
                }
            }
        }
        if (this.dataInputStream == null) {
            return null;
        }
        try {
            // A length of 0, whether stored or absent, is replaced by the result of available().
            // For example, a 3-byte ByteArrayInputStream gives 3, while 0 available bytes stores
            // -1.
            if (getContentLength() == 0L) {
                int streamLength = this.dataInputStream.available();
                if (streamLength == 0)
                    // -1 marks the length as unknown
                    setContentLength(-1L);
                else {
                    setContentLength(streamLength);
                }
            }
        } catch (IOException e) {
            throw new ServiceException("Cannot open file input stream", e);
        }

        return this.dataInputStream;
    }

    public void setFileSize(Long fileSize) {
        JssLogger.debug(this.logTag, "StoragetObject, setFileSize(" + fileSize + ") ---->");
        this.fileSize = fileSize;
    }

    public void setContentLength(long size) {
        JssLogger.debug(this.logTag, "StoragetObject, setContentLength(size: " + size + ") ---->  ");
        addMetadata("Content-Length", String.valueOf(size));
        // Only a positive size sets hasReadSource, so storing 0 or -1 leaves it as it was.
        if (size > 0L)
            setHasReadSource(true);
    }

    public void setDataInputStream(InputStream dataInputStream) {
        JssLogger.debug(this.logTag, "StoragetObject, setDataInputStream() ----> dataInputStream: " + dataInputStream);
        // Clearing the file means getDataInputStream cannot reopen anything once this stream is
        // closed through closeDataInputStream.
        this.dataInputFile = null;
        this.dataInputStream = dataInputStream;
    }

    public void setMetadataComplete(boolean isMetadataComplete) {
        JssLogger.debug(this.logTag,
                "StoragetObject, setMetadataComplete(isMetadataComplete:+" + isMetadataComplete + ")  ---->");
        this.metadataComplete = isMetadataComplete;
    }

    public void setMd5Hash(byte[] md5Hash) {
        JssLogger.debug(this.logTag, "StoragetObject, setMd5Hash() ---->");
        // Stored as Base64 under Content-MD5, the first source that getMd5HashAsBase64 checks.
        addMetadata("Content-MD5", Md5Utils.toBase64(md5Hash));
    }

    public void setLastModifiedDate(Date lastModified) {
        JssLogger.debug(this.logTag,
                "StoragetObject, setLastModifiedDate(lastModifiedDate:" + lastModified + ") ---->");
        // Stored directly as a Date, so the string parsing in addMetadata is bypassed.
        addDateMetadata("Last-Modified", lastModified);
    }

    /**
     * Compares against the same Base64 value as verifyMd5File, so it also returns false when no
     * MD5 is known.
     */
    public boolean verifyMd5Bytes(byte[] data) throws NoSuchAlgorithmException, FileNotFoundException, IOException {
        String cloudMd5 = getMd5HashAsBase64();
        String newMd5 = Md5Utils.toBase64(Md5Utils.computeMd5Hash(data));
        return newMd5.equals(cloudMd5);
    }

    public boolean verifyMd5Stream(InputStream readStream) throws NoSuchAlgorithmException, FileNotFoundException,
            IOException {
        String cloudMd5 = getMd5HashAsBase64();
        String newMd5 = Md5Utils.toBase64(Md5Utils.computeMd5Hash(readStream));
        return newMd5.equals(cloudMd5);
    }

    @Override
    public void addMetadata(String key, String value) {
        JssLogger.debug(this.logTag, "StoragetObject, addMetadata(name:+" + key + ", String value:" + value + ")  ---->");

        // Only Date and Last-Modified strings are parsed. A value containing a hyphen goes to the
        // ISO 8601 parser, and any other value goes to the RFC 822 parser.
        if (("Last-Modified".equals(key)) || ("Date".equals(key))) {
            JssLogger.debug(this.logTag,
                    "---- METADATA_HEADER_LAST_MODIFIED_DATE.equals(name) || METADATA_HEADER_DATE.equals(name) ----");
            try {
                boolean isSkey = value.toString().indexOf("-") >= 0;
                Date dateValue = isSkey ? Md5Utils.parseIso8601Date(value) : Md5Utils.parseRfc822Date(value);
                super.addDateMetadata(key, dateValue);
            } catch (ParseException e) {
                // A value that neither parser accepts is kept as the raw String, which
                // getLastModifiedDate then treats as no date.
                super.addMetadata(key, value);
            }
        } else {
            super.addMetadata(key, value);
        }
    }

    public void setHasReadSource(boolean flag) {
        JssLogger.debug(this.logTag, "setHasReadSource(hasReadSource: " + flag + ") ---->");
        this.hasReadSource = flag;
    }

    @Override
    public void addAllMetadata(Map<String, Object> metadata) {
        JssLogger.debug(this.logTag, "addAllMetadata() ---->" + "meadata:" + metadata);
        // Only String and Date values are kept, and other types are dropped silently. Strings go
        // through addMetadata, so Date headers get parsed.
        for (Map.Entry<String, Object> item : metadata.entrySet()) {
            Object value = item.getValue();
            if ((value instanceof String))
                addMetadata(item.getKey().toString(), (String) value);
            else if ((value instanceof Date))
                addDateMetadata(item.getKey().toString(), (Date) value);
        }
    }

    public StorageObject(String key, String dataString) throws NoSuchAlgorithmException, IOException {
        this(key);
        JssLogger.debug(this.logTag, "StoragetObject, StorageObject(key:" + key + ", dataString:" + dataString
                + ") ---->");
        // The length is the encoded byte count from available(), taken before the stream is read,
        // and the MD5 is computed over the same bytes that the stream holds.
        ByteArrayInputStream byteStream = new ByteArrayInputStream(dataString.getBytes(SdkConstants.ENCODING));
        setDataInputStream(byteStream);
        setContentLength(byteStream.available());
        setContentType("text/plain; charset=utf-8");
        setMd5Hash(Md5Utils.computeMd5Hash(dataString.getBytes(SdkConstants.ENCODING)));
    }

    public StorageObject(String key, byte[] data) throws NoSuchAlgorithmException, IOException {
        this(key);
        JssLogger.debug(this.logTag, "StoragetObject, StorageObject(key:" + key + ", byte[] data:" + data + ") ---->");
        // ByteArrayInputStream wraps the array without copying, so changing data afterwards
        // changes what is uploaded but not the Content-MD5 computed here.
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        setDataInputStream(byteStream);
        setContentLength(byteStream.available());
        setContentType("application/octet-stream");
        setMd5Hash(Md5Utils.computeMd5Hash(data));
    }

    /**
     * Each constructor except the no-argument and listener ones chains here to set the key.
     */
    public StorageObject(String key) {
        super(key);
        JssLogger.debug(this.logTag, "StoragetObject, StorageObject(" + key + ") ---->");
    }
}
