package cloud.storage.sdk.core.service.internal.http.client;

import cloud.ixtemex.client.CloudRestService;
import sdk.credentials.Credentials;

/** The REST storage client under the name the chat upload code uses. */
public class StorageClient extends CloudRestService {
	public StorageClient(Credentials credentials) {
		super(credentials);
	}
}
