package app.upload.multipart;

import sdk.model.ErrorCode;
import sdk.storage.JcsService;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;

/**
 * Uploads file blocks in parallel on UploadManager's shared pool and folds the per-block results
 * into one success flag. uploadMultipart reads blockCount, blockSize and uploadId from the map
 * UploadManager builds, submits one task per block, then takes results in completion order;
 * uploadPart does the same for one caller-supplied stream.
 */
public class PartUploader {

	public boolean uploadMultipart(Map<String, Object> uploadResponse, File file, JcsService client) throws Exception {
		// The casts need the map to hold an Integer and a Long, as planBlocks stores them; any
		// other type throws ClassCastException.
		int blockCount = (int) uploadResponse.get("blockCount"); // 块数量
		long blockSize = (long) uploadResponse.get("blockSize"); // 块大小
		String uploadId = (String) uploadResponse.get("uploadId");

		CompletionService<UploadResult> ecs = new ExecutorCompletionService<UploadResult>(UploadManager.executor);
		for (int i = 0; i < blockCount; ++i) {
			// Only index blockCount - 1 is flagged as last; with 9 blocks, that is index 8.
			BlockUploadTask task = new BlockUploadTask(uploadId, file, client, blockSize, i,
					blockCount - 1 == i);
			ecs.submit(task);
		}

		boolean uploadSuccess = true;
		for (int i = 0; i < blockCount; ++i) {
			Future<UploadResult> result = ecs.take();
			// get rethrows a failed task's exception, which leaves this method while the other
			// submitted blocks keep running.
			UploadResult uploadResult = result.get();
			if (!uploadResult.getStatus().getCode().equals(ErrorCode.JD_BLOCK_UPLOAD_SUCCESS.getCode())) {
				uploadSuccess = false;
			}
		}

		return uploadSuccess;
	}

	public boolean uploadPart(String uploadId, int partNumber, long partOffset, InputStream is, JcsService client) {

		CompletionService<UploadResult> ecs = new ExecutorCompletionService<UploadResult>(UploadManager.executor);
		ecs.submit(new PartUploadTask(this, uploadId, partNumber, client, partOffset, is));

		boolean uploadSuccess = true;

		try {
			Future<UploadResult> result = ecs.take();
			UploadResult uploadResult = result.get();
			if (!uploadResult.getStatus().getCode().equals(ErrorCode.JD_BLOCK_UPLOAD_SUCCESS.getCode()))
				uploadSuccess = false;
		} catch (Exception e) {
			uploadSuccess = false;
		}

		return uploadSuccess;
	}
}
