/*
 * Uploads one block of a file as a Callable, so it can run on an executor and hand back an
 * UploadResult. call wraps the region of file at offset in a PartSource, passes it to the uploader
 * under key, and records the returned ErrorCode.
 */
package app.upload.multipart;

import app.upload.source.PartSource;
import sdk.model.ErrorCode;
import sdk.storage.JcsService;

import java.io.File;
import java.util.concurrent.Callable;

public class BlockUploadTask implements Callable<UploadResult> {
	private String key;
	private JcsService uploader;
	private File file;
	private long offset;
	private int retries;
	private boolean checksumEnabled;

	public BlockUploadTask(String key, File file, JcsService uploader,
			long offset, int retries, boolean checksumEnabled) {
		this.key = key;
		this.file = file;
		this.uploader = uploader;
		this.offset = offset;
		this.retries = retries;
		this.checksumEnabled = checksumEnabled;
	}

	@Override
	public UploadResult call() throws Exception {
		// The result starts with the service-failure code, so if anything below throws, that
		// status is what the caller gets back; key is stored as the block id.
		UploadResult result = new UploadResult(
				ErrorCode.JD_BLOCK_UPLOAD_SERVICE_FAIL, key, retries);
		try {
			PartSource part = new PartSource(file, offset, retries,
					checksumEnabled);
			ErrorCode ret = uploader.putBlock(key, part);
			result.setStatus(ret);
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so call returns normally and the caller sees a
			// failure only through the status.
			e.printStackTrace();
		}
		return result;
	}
}
