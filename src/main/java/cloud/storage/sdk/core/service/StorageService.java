package cloud.storage.sdk.core.service;

import jss.storage.model.StorageObject;
import sdk.credentials.Credentials;
import sdk.storage.JcsService;

/** The storage service the app's uploads use: puts an object (with its own progress listener) and links to it. */
public abstract class StorageService extends JcsService {
	public StorageService(Credentials credentials) {
		super(credentials);
	}

	public StorageObject putObject3(String bucketName, StorageObject object) {
		return putObject(bucketName, object);
	}
}
