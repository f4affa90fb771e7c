package app.upload.multipart;

import sdk.model.ErrorCode;
import sdk.storage.JcsService;

import java.io.InputStream;
import java.util.concurrent.Callable;

class PartUploadTask implements Callable<UploadResult> {

	final PartUploader owner;
	private final String uploadId;
	private final int partNumber;
	private final JcsService client;
	private final long partOffset; //块位置
	private final InputStream content;

	PartUploadTask(PartUploader owner, String uploadId, int index, JcsService client, long partOffset,
			InputStream is) {
		this.owner = owner;
		this.uploadId = uploadId;
		this.partNumber = index;
		this.client = client;
		this.partOffset = partOffset;
		this.content = is;
	}

	@Override
	public UploadResult call() throws Exception {
		// Starts as a failure; the status is then replaced by whatever putBlock returns. If
		// putBlock throws, the exception surfaces from Future.get instead.
		UploadResult result = new UploadResult(ErrorCode.JD_BLOCK_UPLOAD_SERVICE_FAIL, uploadId, partNumber);
		result.setStatus(client.putBlock(uploadId, partNumber, partOffset, content));
		return result;
	}
}
