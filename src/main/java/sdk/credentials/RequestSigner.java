package sdk.credentials;

import org.apache.http.client.methods.HttpRequestBase;

import sdk.model.ServicePointType;

/**
 * Signs a request for a service point and bucket, or for an object (its key) in the bucket.
 */
public interface RequestSigner {

    public void sign(HttpRequestBase request, ServicePointType pointType, String bucketName);

    public void sign(HttpRequestBase request, ServicePointType pointType, String bucketName, String objectKey);
}
