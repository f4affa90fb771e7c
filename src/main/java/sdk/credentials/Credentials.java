/*
 * Holds an access and secret key pair set by the constructor, which logs the access key with the
 * secret masked; toKeyPairString joins the keys with " : " and toLogString with a newline.
 */
package sdk.credentials;

import sdk.util.JssLogger;

public class Credentials {
    protected static final String NEWLINE = "\n";
    private String tag = "JSS-SDK";

    public Credentials(String accessKey, String secretKey) {
        JssLogger.debug(tag, "JCSCredentials(accessKey: " + accessKey + ", secretKey" + "******" + ")");
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    /**
     * These initializers run before the constructor body even though they appear later, so the
     * null defaults never overwrite the assigned keys.
     */
    protected String accessKey = null;
    protected String secretKey = null;

    public String getAccessKey() {
        return accessKey;
    }

    public String toKeyPairString() {
        return this.getAccessKey() + " : " + this.getSecretKey();
    }

    protected String toLogString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getAccessKey()).append(NEWLINE).append(getSecretKey());
        return sb.toString();
    }

    public String getSecretKey() {
        return secretKey;
    }
}
