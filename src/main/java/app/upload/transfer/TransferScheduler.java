package app.upload.transfer;

import app.upload.transfer.task.CopyTask;
import app.upload.transfer.task.DownloadTask;
import app.upload.transfer.task.ObjectTask;
import jss.storage.model.StorageBucket;
import jss.storage.model.StorageItemBase;
import jss.storage.model.StorageObject;
import sdk.storage.JcsService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs batches of object tasks on a thread pool. Each run method creates a fresh fixed pool of
 * threadCount threads, submits one task per item, and calls shutdown. Shutdown lets queued tasks
 * finish but returns at once, so the method does not wait for any result.
 */
public class TransferScheduler {
	 
	private ExecutorService executor;

	/**
	 * Static, so the two-argument constructor overwrites it for every scheduler; after new
	 * TransferScheduler(c, 8), later default schedulers also use 8 threads.
	 */
	private static int threadCount = 50;
	private JcsService client;
	
	public TransferScheduler(JcsService client) {
		this(client, threadCount);
	}
	
	public void runCopyTasks(StorageBucket fromBucket, StorageObject[] objects) {
		// Each call replaces the field, so only the most recent pool is referenced here.
		executor = Executors.newFixedThreadPool(threadCount);
		for (StorageItemBase object: objects) {
			CopyTask objectTask = new CopyTask();
			// The bucket name and object name fill the two fields that CopyTask passes to
			// deleteObject.
			objectTask.setSourcePath(fromBucket.getName());
			objectTask.setClient(client);
			objectTask.setTargetPath(object.getName());
			// submit keeps any exception the task throws inside the returned Future, which is
			// discarded here.
			executor.submit(objectTask);
		}
		executor.shutdown();
	}
	
	public void runObjectTasks(StorageBucket bucket, StorageObject[] objects) {
		executor = Executors.newFixedThreadPool(threadCount);
		for (StorageObject object: objects) {
			ObjectTask objectTask = new ObjectTask();
			objectTask.setClient(client);
			objectTask.setBucket(bucket);
			objectTask.setObject(object);
			executor.submit(objectTask);
		}
		executor.shutdown();
	}

	public TransferScheduler(JcsService client, int threadCount) {
		this.client = client;
		TransferScheduler.threadCount = threadCount;
	}
	
	public void runDownloadTasks(StorageBucket bucket, FileDownloader[] downloaders) {
		executor = Executors.newFixedThreadPool(threadCount);
		// The downloader's target file and target stream both reach the task; the file takes
		// precedence, as in FileDownloader.
		for (FileDownloader downloader : downloaders) {
			DownloadTask downloadTask = new DownloadTask();
			downloadTask.setClient(client);
			downloadTask.setBucketName(bucket.getName());
			downloadTask.setObjectName(downloader.getResult().getName());
			downloadTask.setLocalFile(downloader.getTargetFile());
			downloadTask.setLocalStream(downloader.getTargetStream());
			executor.submit(downloadTask);
		}
		executor.shutdown();
	}

}
