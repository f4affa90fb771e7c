/*
 * Uploads a local file to a bucket, either whole or in blocks. uploadFile hashes the file with MD5
 * and plans the block size and count from its length. A one-block file is put in a single request;
 * otherwise a multi-block upload is started, every block is sent through PartUploader on the
 * shared pool, and the service is asked to merge them. The plan travels as a map with blockCount
 * and blockSize, plus uploadId, bucketName and objectName for multi-block uploads. uploadStream
 * and completeUpload let a caller drive single blocks and the merge directly.
 */
package app.upload.multipart;

import sdk.common.util.HexEncoder;
import cloud.storage.sdk.core.exception.ServiceException;
import cloud.ixtemex.client.CloudRestService;
import jss.storage.model.StorageObject;
import sdk.credentials.Credentials;
import sdk.storage.JcsService;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadManager {
	private static final int corePoolSize = 6;
	private static final int maxPoolSize = 10;
	private static final long keepAliveSeconds = 60;
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10); // 任务队列
	private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
	/**
	 * Static, so every UploadManager shares this pool: 6 core threads, up to 10, and a queue of
	 * 10. Once all threads are busy and the queue is full, CallerRunsPolicy makes the submitting
	 * thread run the task itself, which slows the submit loop instead of rejecting blocks.
	 */
	public static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveSeconds, keepAliveUnit, workQueue,
					new ThreadPoolExecutor.CallerRunsPolicy());	

	private PartUploader partUploader;
	private ObjectUploader objectUploader;
	private UploadConfig config = UploadConfig.getInstance();

	private JcsService client;

	public UploadManager(Credentials credentials) {
		client = new CloudRestService(credentials);
	}

	/**
	 * @param fileSize 文件大小
	 * @return 块大小和块数
	 */
	private Map<String, Object> planBlocks(long fileSize) {
		Map<String, Object> result = new HashMap<String, Object>();
		long blockSize = config.getBlockSize();
		int blockCount = 1;
		int maxBlockCount = config.getMaxBlockCount();
		long defaultBlockSize = config.getDefaultBlockSize();
		// Below the threshold (16 MB unless block_size is set) the file stays one block, whatever
		// blockSize says.
		if (fileSize < defaultBlockSize) {
			// fileSize小于defaultBlockSize，不分块
		} else {

			// With 5 MB blocks, 40 MB gives 8 blocks and 42 MB gives 9, since a remainder adds one
			// more block.
			long blockCountTemp = fileSize / blockSize;
			if (blockCountTemp < maxBlockCount) {
				if (fileSize % blockSize == 0) {
					blockCount = (int) (blockCountTemp);
				} else {
					blockCount = 1 + (int) (blockCountTemp);
				}
			} else {
				// Past the cap the block size grows instead: 6000 MB at 5 MB would be 1200 blocks,
				// so it becomes 1000 blocks of 6 MB.
				blockSize = fileSize / maxBlockCount;
				blockCount = config.getMaxBlockCount();
			}
		}
		result.put("blockCount", blockCount);
		result.put("blockSize", blockSize);
		return result;
	}

	private Map<String, Object> initMultipartUpload(String bucketName, String key,File file) {
		long fileSize = file.length();

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(file);
			// The hash reads the file through its own stream, so fileInputStream is still at
			// position 0 when it is handed to planUpload.
			String fileMD5 = computeMd5(file);
			if (fileMD5 == null) {
				throw new ServiceException("get file md5 failed");
			}
			return planUpload(bucketName, key, fileSize, fileInputStream, fileMD5);
		} catch (FileNotFoundException e) {
			
		} finally {
			// Closed once planUpload returns, so a single-block put must have finished reading the
			// stream by then.
			closeQuietly(fileInputStream);
		}
		// Reached only when the file cannot be opened; uploadFile turns this null into a
		// ServiceException.
		return null;
	}
	
	public ObjectUploader getObjectUploader(){
		return objectUploader;
	}
	public boolean uploadRequest(String bucket, StorageObject storageObject) {
		File inputFile = storageObject.getDataInputFile();
		return uploadFile(bucket, storageObject.getKey(), inputFile);
	}

	public boolean uploadFile(String bucketName, String key, File file) {
		
		System.currentTimeMillis();
		Map<String, Object> uploadResp = initMultipartUpload(bucketName, key, file);
		System.currentTimeMillis();
		
		if (uploadResp == null) {
			throw new ServiceException("multiBlock upload init failed");
		}
		// A one-block file was already stored by planUpload, so there is nothing left to send or
		// merge.
		if ((int) uploadResp.get("blockCount") == 1) {
			return true;
		}
		System.currentTimeMillis();
		boolean uploadSuccess = uploadParts(file, uploadResp);
		if (!uploadSuccess) {
			throw new ServiceException("some block upload failed");
		}
		System.currentTimeMillis();
		System.currentTimeMillis();
		boolean completeUploadSuccess = completeUpload(bucketName, key, (String) uploadResp.get("uploadId"));
		System.currentTimeMillis();
		return completeUploadSuccess;
	}

	private String computeMd5(File file) {
		// Returns null for anything but a regular file, or on any read error; initMultipartUpload
		// reports that as an MD5 failure.
		if (!file.isFile())
			return null;

		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];

		int len = 0;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}

		} catch (NoSuchAlgorithmException e) {
			return null;

		} catch (FileNotFoundException e) {
			return null;

		} catch (IOException e) {
			return null;
		} finally {
			closeQuietly(in);
		}

		byte[] digestByte = digest.digest();
		return new String(HexEncoder.encode(digestByte));
	}
	
	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private Map<String, Object> planUpload(String bucketName, String key, long fileSize,InputStream fileInputStream,String fileMD5) {
		Map<String, Object> uploadResp = planBlocks(fileSize);
		int blockCount = (int) uploadResp.get("blockCount");
		if (blockCount == 1) {
			StorageObject storageObject = new StorageObject();
			storageObject.setDataInputStream(fileInputStream);
			storageObject.setKey(key);
			client.putObject(bucketName, storageObject, null);
			return uploadResp;
		} else {
			// The MD5 and total size go to the service with the init call, and the returned id
			// identifies every later block upload and the merge.
			String uploadId = client.initMultiBlockUpload(bucketName, key, fileSize, fileMD5);
			uploadResp.put("uploadId", uploadId);
			uploadResp.put("bucketName", bucketName);
			uploadResp.put("objectName", key);
			return uploadResp;
		}
	}

public boolean uploadStream(String uploadId, int partNumber,long partOffset, InputStream is) {
		
		partUploader = new PartUploader();
		try {
			return partUploader.uploadPart(uploadId, partNumber, partOffset, is, client);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private boolean uploadParts(File file, Map<String, Object> uploadResp) {
		partUploader = new PartUploader();
		try {
			return partUploader.uploadMultipart(uploadResp, file, client);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean completeUpload(String bucketName, final String key, String uploadId) {
		objectUploader = new ObjectUploader();
		objectUploader.uploadObject(client, bucketName, key, uploadId);
		// True whenever mergeBlocks returns without throwing.
		return true;
	}

	public void shutdown() {
		// Shuts down the static pool shared by every UploadManager, not just this one.
		executor.shutdown();
	}
	
	public void setObjectUploader(ObjectUploader objectUploader) {
		this.objectUploader = objectUploader;
	}
}
