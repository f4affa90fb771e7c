/*
 * Runnable that calls the client's deleteObject with sourcePath and targetPath, both set
 * beforehand through setters, and rethrows a ServiceException wrapped in a RuntimeException.
 * TransferScheduler sets sourcePath to a bucket name and targetPath to an object name.
 */
package app.upload.transfer.task;

import cloud.storage.sdk.core.exception.ServiceException;
import sdk.storage.JcsService;

public class CopyTask implements Runnable {
	private String sourcePath;
	private String targetPath;
	private JcsService client;
	
	public void setClient(JcsService client) {
		this.client = client;
	}	
	public String getTargetPath() {
		return targetPath;
	}
	public JcsService getClient() {
		return client;
	}
	
	@Override
	public void run() {
		// A ServiceException ends the task and is passed on to the caller.
		try {
			client.deleteObject(sourcePath, targetPath);
		} catch (ServiceException e) {
			throw new RuntimeException(e);
		}	
	}
	public String getSourcePath() {
		return sourcePath;
	}
	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}
	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

}
