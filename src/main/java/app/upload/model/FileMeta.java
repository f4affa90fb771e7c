/*
 * Serializable bean of a stored file's metadata (id, size, bucket and object name, creation and
 * modification times, status and MD5) with one getter and setter per field and no logic; every
 * field starts null and nothing is checked when it is set.
 */
package app.upload.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 文件元数据，包括文件md5，状态，大小等
 *
 */
public class FileMeta implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable after the class changes, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -2317656728552532828L;
	
	private Long fileId; 			    // 文件id 
	private Long fileSize; 				// 文件大小
	private String bucketName;        	// 桶名称
	private String objectName;        	//上传对象名称
	private Date createTime;            // 创建时间
	private Date modifyTime;            // 修改时间
	/**
	 * Boxed, so an unset status reads as null rather than zero; no code here gives its values any
	 * meaning.
	 */
	private Integer status;    			// 任务状态 
	private String md5;  		        // md5
	
	public void setFileId(Long fileId) {
		this.fileId = fileId;
	}
	public Long getFileId() {
		return fileId;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getMd5() {
		return md5;
	}
	public Date getModifyTime() {
		return modifyTime;
	}
	public String getBucketName() {
		return bucketName;
	}
	public Long getFileSize() {
		return fileSize;
	}
	public Integer getStatus() {
		return status;
	}
	public String getObjectName() {
		return objectName;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
	
	
}
