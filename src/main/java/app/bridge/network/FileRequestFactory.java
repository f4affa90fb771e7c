/*
 * Builds file download requests: createRequest logs in debug builds, makes a FileDownloadRequest
 * for the URL, and configureRequest copies the RequestConfig onto it, turns its download options
 * into FileParams through buildFileParams, and registers the request with the queue. The nested
 * listener moves the downloaded file and headers into an HttpRequest and forwards pause and
 * progress events to the same RequestConfig. configureRequest casts the listener to FileListener,
 * which holds for the one createListener returns.
 */
package app.bridge.network;

import app.request.FileDownloadRequest;
import app.request.BaseRequest;
import app.Consumer;
import app.http.EncodedResult;
import app.http.FileDownloader;
import app.callback.FileListener;
import app.http.file.FileParams;
import app.bridge.AppContext;
import app.bridge.config.ConnectionPolicy;
import app.log.FLog;

import java.io.File;
import java.util.HashMap;

public class FileRequestFactory extends BaseRequestFactory {
    public static final String TAG = "JDFileRequestFactory";

    @Override
    public BaseRequest createRequest(RequestContext requestContext, RequestQueue queue, RequestConfig reqBean, String str) {
        if (FLog.DEBUG) {
            FLog.d(TAG, "downFile:id:" + reqBean.getId() + ",url:" + str);
        }
        FileDownloadRequest request = new FileDownloadRequest(str);
        configureRequest(queue, reqBean, request, createListener(requestContext, reqBean, queue, request));
        return request;
    }

    @Override
    public Consumer createListener(RequestContext requestContext, RequestConfig reqBean, RequestQueue queue, BaseRequest request2) {
        return new JDFileResponseListenerImpl(requestContext, reqBean , queue, request2);
    }

    private void configureRequest(RequestQueue queue, RequestConfig requestBean, FileDownloadRequest request, Consumer fileResponseListener) {
        // Without a FileDownloader instance the request is returned with no listener, parameters,
        // headers or queue registration.
        if (FileDownloader.getInstance() == null) {
            return;
        }
        request.setListener((FileListener) fileResponseListener);
        request.setSequence(requestBean.getId());
        request.setFileParams(buildFileParams(requestBean.getDownloadOptions()));
        request.setSequence(requestBean.getSequence());
        request.setCacheKey(requestBean.getCacheTag());
        request.setUrl(requestBean.getUrl());
        request.setSavePath(requestBean.getSavePath());
        // The request is registered here, before its timeout, download mode, retry policy, headers
        // and cancel flag are set below.
        queue.register(request);
        // As in the JSON factory, the timeout is one less than configured, e.g. 5000 becomes 4999.
        request.setTimeoutMs(requestBean.getTimeout() - 1);
        request.setDownloadMode(requestBean.getDownloadMode());
        // A null save path falls back to the configured save directory.
        if (requestBean.getSavePath() == null) {
            request.setSavePath(requestBean.getSaveDir());
        }
        request.setRetryPolicy(toRetryPolicy(requestBean.getRetryConfig()));
        request.setDownloadMode(requestBean.getDownloadType());
        HashMap<String, String> headesr = new HashMap<>();
        headesr.putAll(requestBean.getHeaders());
        headesr.putAll(AppContext.getInstance().getHeaderProvider().getHeaders(false, requestBean.getHeaderArgs()));
        request.setHeaders(headesr);
        // Unlike the JSON factory, delivery here depends only on the global network switch, not on
        // the request's group.
        request.setDelivered(!AppContext.getInstance().getNetworkConfig().isEnabled());
        if (requestBean.isCancelDisabled()) {
            request.setCanceled(false);
        } else {
            request.setCanceled(ConnectionPolicy.shouldCancel());
        }
    }

    /**
     * The download options must be non-null, since every field is read from them without a check.
     */
    private FileParams buildFileParams(DownloadOptions fileParams) {
        FileParams fileParams2 = new FileParams();
        fileParams2.setFileName(fileParams.getFileName());
        fileParams2.setFilePath(fileParams.getFilePath());
        fileParams2.setSubDirectory(fileParams.getSubDirectory());
        fileParams2.setStorageType(fileParams.getStorageType());
        fileParams2.setChecksum(fileParams.getChecksum());
        fileParams2.setAppend(fileParams.isAppend());
        fileParams2.setOverwrite(fileParams.isOverwrite());
        // Only priorities 1, 2 and 3 are copied; any other value, such as 0 or 5, leaves the
        // FileParams priority untouched.
        switch (fileParams.getPriority()) {
            case 1:
                fileParams2.setPriority(1);
                break;
            case 2:
                fileParams2.setPriority(2);
                break;
            case 3:
                fileParams2.setPriority(3);
                break;
        }
        fileParams2.setMaxRetries(fileParams.getMaxRetries());
        return fileParams2;
    }

    public static class JDFileResponseListenerImpl extends BaseFileResponseListener<File> implements FileListener<File> {
        public JDFileResponseListenerImpl(RequestContext requestContext, RequestConfig reqBean, RequestQueue queue, BaseRequest<File> request2) {
            super(requestContext, reqBean, queue, request2);
        }

        @Override
        protected void applyResult(HttpRequest httpRequest, EncodedResult<File> okEncodedResult) {
            httpRequest.setHeaders(okEncodedResult.getHeaders());
            httpRequest.setFile(okEncodedResult.getData());
        }

        @Override
        public void onPause() {
            requestConfig.notifyPause();
        }

        @Override
        public void onProgress(int progress, int speed) {
            requestConfig.notifyProgress(progress, speed);
        }
    }
}
