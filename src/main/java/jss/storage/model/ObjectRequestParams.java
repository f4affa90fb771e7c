/*
 * Mutable holder for the name, bucket, part number, flag, length and content type of an object
 * request, read and written only through its getters and setters.
 */
package jss.storage.model;

public class ObjectRequestParams {
	private String name;
	private String bucket;
	private int partNumber;
	private boolean flag;
	/**
	 * A boxed Long, so it starts as null, while partNumber starts at 0 and flag starts at false.
	 */
	private Long length;
	private String contentType;

	public void setLength(Long length) {
		this.length = length;
	}

	public Long getLength() {
		return this.length;
	}

	public boolean isFlag() {
		return this.flag;
	}

	public String getContentType() {
		return this.contentType;
	}

	public String getName() {
		return this.name;
	}

	public String getBucket() {
		return this.bucket;
	}

	public int getPartNumber() {
		return this.partNumber;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
