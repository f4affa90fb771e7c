package cloud.storage.sdk.core.auth;

import sdk.credentials.Credentials;

/** The storage credentials under the name the chat upload code uses: the same access key and secret key. */
public class Credential extends Credentials {
	public Credential(String accessKey, String secretKey) {
		super(accessKey, secretKey);
	}
}
