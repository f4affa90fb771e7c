package sdk.util;

import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sdk.model.SdkConstants;

/** Signature of a storage request: Base64 of the HMAC-SHA1 of its summary under the secret key. */
public final class SdCardPermissionCallback {
	private SdCardPermissionCallback() {
	}

	/** A null secret key throws NullPointerException, which the callers turn into error "111". */
	public static String computeSignature(String summary, String secretKey) {
		if (secretKey == null) {
			throw new NullPointerException("secret key is null");
		}
		try {
			Mac mac = Mac.getInstance(SdkConstants.HMAC_ALGORITHM);
			mac.init(new SecretKeySpec(secretKey.getBytes(SdkConstants.ENCODING), SdkConstants.HMAC_ALGORITHM));
			return Base64.getEncoder().encodeToString(mac.doFinal(summary.getBytes(SdkConstants.ENCODING)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
