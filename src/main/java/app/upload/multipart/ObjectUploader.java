/*
 * Asks the storage client to merge an upload's stored blocks into one object.
 */
package app.upload.multipart;

import sdk.storage.JcsService;

//拼装块
public class ObjectUploader {
	
	public void uploadObject(JcsService client,String bucketName,String objectName,String uploadId) {
		client.mergeBlocks(bucketName, objectName, uploadId);
	}
 
}
