/*
 * Every asynchronous upload method goes through start(), which builds the HTTP call with
 * newCall(), wraps it in a FutureTask registered in UploadTaskManager and runs it on the pool. The
 * task parses the answer with parseUrl() and then calls the callback's onSuccess, onFailure or
 * onCancel. executeCall and uploadSync reuse newCall but run on the caller's thread and return the
 * raw Response, leaving parsing to the caller. Progress flows from ProgressRequestBody to the same
 * callback while the body is written.
 */
package jd.cdyjy.inquire.upload;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.Bean.UploadImageBean;
import com.jd.healthy.nankai.doctor.app.api.intercepter.LocalServerInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;

import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads chat pictures and files as multipart posts ("file" part), reporting progress through a
 * MainThreadUploadCallback. Type 0 goes to the IM file server, whose answer is
 * {"code":0,"path":url}; type 1 (an inquiry's picture, with its diagId) goes to the app's server,
 * whose answer is {"code":"0000","data":{"compressImgUrl":url}}. The asynchronous uploads run on a
 * small pool and are registered in UploadTaskManager under their message id until they end.
 */
public class FileUploader {

    /**
     * Type codes read by newCall and parseUrl; any value other than TYPE_DIAG is treated as the IM
     * server.
     */
    public static final int TYPE_IM = 0;
    public static final int TYPE_DIAG = 1;

    /** The servers' addresses (the IM image host and the app's API host); the setting doctor.api.url reroutes them. */
    public static String IM_UPLOAD_URL = HttpType.IMG_HOST_WEB + "/upload/file";
    /**
     * Not final, so they can be replaced at run time; newCall reads them on each call, so a change
     * affects only later uploads.
     */
    public static String DIAG_UPLOAD_URL = AppConfig.API_BASE_URL + "/upload/diagImage";

    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final FileUploader instance = new FileUploader();

    /**
     * One client shared by every upload; the timeouts are in milliseconds, and
     * LocalServerInterceptor runs on each request.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(NetworkConstantEvn.HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(NetworkConstantEvn.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new LocalServerInterceptor())
            .build();
    /**
     * At most three asynchronous uploads run at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private FileUploader() {
    }

    public static FileUploader getInstance() {
        return instance;
    }

    /**
     * uploadImage, upload and uploadFile are identical: each posts to the IM server with no
     * diagId.
     */
    public void uploadImage(String msgid, String path, MainThreadUploadCallback callback) {
        start(msgid, path, TYPE_IM, null, callback);
    }

    public void upload(String msgid, String path, MainThreadUploadCallback callback) {
        start(msgid, path, TYPE_IM, null, callback);
    }

    public void uploadFile(String msgid, String path, MainThreadUploadCallback callback) {
        start(msgid, path, TYPE_IM, null, callback);
    }

    /**
     * The only asynchronous entry point that uses TYPE_DIAG and sends a diagId part.
     */
    public void uploadImageWithDiag(String msgid, String path, MainThreadUploadCallback callback, String diagId) {
        start(msgid, path, TYPE_DIAG, diagId, callback);
    }

    /** Uploads at once on the calling thread; type 1 carries the inquiry's diagId. */
    public Response executeCall(String path, int type, MainThreadUploadCallback callback, String diagId) throws IOException {
        // The caller must close the returned Response. Progress still reaches callback, but no
        // terminal callback runs and nothing is registered in UploadTaskManager.
        return newCall(path, type, diagId, callback).execute();
    }

    public Response uploadSync(String path, int type, MainThreadUploadCallback callback) throws IOException {
        return newCall(path, type, null, callback).execute();
    }

    /** The uploaded file's address from the server's answer, or null when the upload failed. */
    public static String parseUrl(int type, String body) {
        // A null or empty body gives null, which start() reports through onFailure.
        if (TextUtils.isEmpty(body)) return null;
        try {
            if (type == TYPE_DIAG) {
                UploadImageBean bean = JsonUtils.getInstance().fromJson(body, UploadImageBean.class);
                // For {"code":"0000","data":{"compressImgUrl":"u"}} this returns "u"; a code of
                // "0001" or a missing data object returns null.
                return bean != null && "0000".equals(bean.code) && bean.data != null ? bean.data.compressImgUrl : null;
            }
            IepBitmapUpload bean = JsonUtils.getInstance().fromJson(body, IepBitmapUpload.class);
            return bean != null && bean.code == 0 ? bean.path : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Call newCall(String path, int type, String diagId, MainThreadUploadCallback callback) {
        // The file is not checked here; a missing file surfaces only when the body is written
        // during execute(), as an IOException.
        File file = new File(path);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), new ProgressRequestBody(RequestBody.create(OCTET, file), callback));
        // The diagId part is added only when it is non-empty, so TYPE_DIAG with an empty diagId
        // sends just the file.
        if (!TextUtils.isEmpty(diagId)) form.addFormDataPart("diagId", diagId);
        Request request = new Request.Builder().url(type == TYPE_DIAG ? DIAG_UPLOAD_URL : IM_UPLOAD_URL).post(form.build()).build();
        return client.newCall(request);
    }

    private void start(final String msgid, final String path, final int type, final String diagId,
                       final MainThreadUploadCallback callback) {
        // The call is built before the FutureTask so that the overridden cancel() below can reach
        // it.
        final UploadTask task = new UploadTask();
        final Call call = newCall(path, type, diagId, callback);
        task.msgid = msgid;
        task.listener = callback;
        task.future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                String url = null;
                // try-with-resources closes the response on every path, including when parsing
                // throws.
                try (Response response = call.execute()) {
                    if (response.isSuccessful() && response.body() != null) url = parseUrl(type, response.body().string());
                } catch (IOException e) {
                    // An IOException after call.cancel() is reported as a cancel; any other
                    // IOException falls through with url still null and becomes onFailure.
                    if (call.isCanceled()) {
                        callback.onCancel(msgid);
                        return;
                    }
                }
                if (url == null) callback.onFailure(msgid);
                else callback.onSuccess(msgid, path, url);
            }
        }, null) {
            // Cancelling the future also cancels the HTTP call, so a blocked execute() throws and
            // the runnable reports onCancel.
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                call.cancel();
                return super.cancel(mayInterruptIfRunning);
            }
        };
        // Registered before the pool runs it, so a cancel issued right after start() can find it;
        // the callback's terminal method removes it.
        UploadTaskManager.getInstance().putTask(task);
        executor.execute((FutureTask<?>) task.future);
    }
}
