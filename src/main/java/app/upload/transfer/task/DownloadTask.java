package app.upload.transfer.task;

import app.upload.transfer.FileDownloader;
import cloud.storage.sdk.core.exception.ServiceException;
import jss.storage.model.StorageObject;
import sdk.storage.JcsService;

import java.io.File;
import java.io.OutputStream;

/**
 * Fetches one object by bucket and name and writes it to localFile, or to localStream when no
 * file is set, through FileDownloader.
 */
public class DownloadTask implements Runnable {
	private String bucketName;
	private String objectName;
	private File localFile;
	private OutputStream localStream;
	private JcsService client;
	
	public void setClient(JcsService client) {
		this.client = client;
	}

	public String getObjectName() {
		return objectName;
	}
	
	public File getLocalFile() {
		return localFile;
	}
	
	public JcsService getClient() {
		return client;
	}
	
	@Override
	public void run() {
		// FileDownloader wraps IOException in ServiceException, so fetch and write failures both
		// end here and are rethrown to the caller.
		try {
			StorageObject object = client.getObject(bucketName, objectName);
			FileDownloader downloader = new FileDownloader(object, localFile, localStream);
			downloader.download();
		} catch (ServiceException e) {
			throw new RuntimeException("Failed to download " + bucketName + "/" + objectName + " to " + localFile, e);
		}
	}

	public String getBucketName() {
		return bucketName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public void setLocalFile(File localFile) {
		this.localFile = localFile;
	}
	public void setLocalStream(OutputStream localStream) {
		this.localStream = localStream;
	}

}
