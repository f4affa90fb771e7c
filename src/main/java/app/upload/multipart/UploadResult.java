/*
 * Mutable holder for one block upload's outcome: an ErrorCode status plus the block id and retry
 * count given at construction, each replaceable through its setter.
 */
package app.upload.multipart;

import sdk.model.ErrorCode;

public class UploadResult {
	private ErrorCode status;
	private String blockId;
	private int retries;

	/**
	 * BlockUploadTask passes its upload key as blockid.
	 */
	public UploadResult(ErrorCode status, String blockid, int retries) {
		this.status = status;
		this.blockId = blockid;
		this.retries = retries;
	}

	public void setStatus(ErrorCode status) {
		this.status = status;
	}

	public ErrorCode getStatus() {
		return status;
	}

	public String getBlockId() {
		return blockId;
	}

	public void setBlockId(String blockId) {
		this.blockId = blockId;
	}

	public int getRetries() {
		return retries;
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}

}
