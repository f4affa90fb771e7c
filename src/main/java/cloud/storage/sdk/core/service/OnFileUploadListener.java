package cloud.storage.sdk.core.service;

import sdk.storage.ProgressListener;

/** Upload progress of a storage object, under the name the chat upload code uses. */
public interface OnFileUploadListener extends ProgressListener {
}
