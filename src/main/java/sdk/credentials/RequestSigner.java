package sdk.credentials;

import org.apache.http.client.methods.HttpRequestBase;

import sdk.model.ServicePointType;

/**
 * Signs a request for a service point and bucket. signWithExtra also takes an MD5 value.
 */
public interface RequestSigner {

    public void sign(HttpRequestBase request, ServicePointType pointType, String bucketName);

    public void signWithExtra(HttpRequestBase request, ServicePointType pointType, String bucketName, String md5);
}
