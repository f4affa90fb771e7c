/*
 * Serializable bean holding the state of one block upload: target bucket, object and URL, the
 * block's number, offset, content stream and content type, timing, retry count, token, checksum,
 * the ETag the service returns, and the bytes sent so far. It has only getters and setters, so
 * whoever drives the upload must fill and update each field; nothing keeps offset, partNumber and
 * uploadedBytes consistent with each other.
 */
package app.upload.model;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * 分块任务，包括上传地址，开始时间，结束时间，重试次数
 */
public class UploadPart implements Serializable {
	private static final long serialVersionUID = -2175531731743017768L;
	
	private Long taskId; 			   //任务id
	private String uploadUrl;        // 上传地址
	private String bucketName;		   // 存储桶名称
	private String objectName;		   //存储对象名称
	private String contentType;		   // 上传内容类型
	/**
	 * Boxed Long, unlike the int part numbers the upload tasks take, so callers convert when
	 * moving a number between them.
	 */
	private Long partNumber;           // 分块编号
	private Date startTime;            // 开始时间
	private Date endTime;              // 完成时间
	private Integer retryCount;        // 重试次数
	private String uploadToken;    	   // 上传token
	/**
	 * Holds a reference to a live stream; the bean neither opens nor closes it, so the code that
	 * sets it is responsible for closing it.
	 */
	private InputStream content;	   // 上传块数据
	private Long offset;               // 块起始偏移位置
	private String checksum;           // 块校验码
	private String etag;               // 块返回etag值
	/**
	 * The only field with a default: it starts at 0 so progress can be read before any byte is
	 * sent, while the other boxed fields read null until set.
	 */
	private Long uploadedBytes = 0L;      // 已上传字节
	
	
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}
	public String getUploadUrl() {
		return uploadUrl;
	}
	public void setUploadedBytes(Long uploadedBytes) {
		this.uploadedBytes = uploadedBytes;
	}
	public void setOffset(Long offset) {
		this.offset = offset;
	}
	public Long getTaskId() {
		return taskId;
	}
	public String getObjectName() {
		return objectName;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	
	public String getBucketName() {
		return bucketName;
	}
	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public Long getUploadedBytes() {
		return uploadedBytes;
	}
	public String getChecksum() {
		return checksum;
	}
	public Integer getRetryCount() {
		return retryCount;
	}
	public String getContentType() {
		return contentType;
	}
	public Long getOffset() {
		return offset;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setPartNumber(Long partNumber) {
		this.partNumber = partNumber;
	}
	public Date getStartTime() {
		return startTime;
	}
	public InputStream getContent() {
		return content;
	}
	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	public Long getPartNumber() {
		return partNumber;
	}
	
	public void setEtag(String etag){
		this.etag=etag;
	}
	public String getEtag(){
		return etag;
	}
	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}
	public String getUploadToken() {
		return uploadToken;
	}
	public void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setContent(InputStream content) {
		this.content = content;
	}	
}
