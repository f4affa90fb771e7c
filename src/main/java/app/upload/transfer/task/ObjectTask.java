/*
 * Runnable that stores one object in one bucket through the client's putObject. The client, bucket
 * and object must be set through the setters before run, as TransferScheduler does, and a
 * ServiceException is rethrown wrapped in a RuntimeException.
 */
package app.upload.transfer.task;

import cloud.storage.sdk.core.exception.ServiceException;
import jss.storage.model.StorageBucket;
import jss.storage.model.StorageObject;
import sdk.storage.JcsService;

public class ObjectTask implements Runnable {
	private StorageBucket bucket;
	private StorageObject object;
	private JcsService client;
	
	public void setClient(JcsService client) {
		this.client = client;
	}
	public StorageObject getObject() {
		return object;
	}
	
	public JcsService getClient() {
		return client;
	}
	
	@Override
	public void run() {
		// A ServiceException is wrapped unchecked and, like other exceptions, goes to the executor.
		try {
			client.putObject(bucket, object);
		} catch (ServiceException e) {
			throw new RuntimeException(e);
		}
	}
	public StorageBucket getBucket() {
		return bucket;
	}
	public void setBucket(StorageBucket bucket) {
		this.bucket = bucket;
	}
	public void setObject(StorageObject object) {
		this.object = object;
	}

}
