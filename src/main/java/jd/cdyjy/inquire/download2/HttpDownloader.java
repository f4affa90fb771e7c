/*
 * Holds the shared OkHttp configuration and the file-side work of a download: naming the local
 * file, streaming a response body to disk with progress, and mapping failures to messages.
 * createClient derives a per-download client from the shared one and adds a progress interceptor.
 * saveResponse writes to the path from buildCachePath, which takes the last path segment of the
 * URL and cuts the signature query off signed URLs. The upload helpers wrap request bodies for
 * progress and build multipart form parts.
 */
package jd.cdyjy.inquire.download2;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import jd.cdyjy.inquire.util.FileType;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.upload.MainThreadUploadCallback;
import jd.cdyjy.inquire.upload.ProgressRequestBody;
import jd.cdyjy.jimcore.core.utils.NetworkConstantEvn;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpDownloader {

    private static OkHttpClient client;

    public HttpDownloader() {
        // Each construction replaces the shared static client that createClient derives from;
        // timeouts are in milliseconds, and Stetho is added as a network interceptor.
        client = new OkHttpClient.Builder()
                .connectTimeout(NetworkConstantEvn.HTTP_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NetworkConstantEvn.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new StethoInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    public String getLocalFilePath(String remoteFilePath) {
        StringBuilder result = new StringBuilder();
        result.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append("/")
                .append(FileUtils.DIR_BASE)
                .append("/");
        File folder = new File(result.toString());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        result.append(Uri.parse(encodeUrl(remoteFilePath)).getLastPathSegment());
        return result.toString();
    }

    /**
     * 获取url的文件名
     */
    public final String getFileName(String url) {
        if (url == null) {
            return url;
        }
        // A slash only at index 0, as in "/x", leaves the string unchanged; "a/b.png" gives
        // "b.png".
        int i = url.lastIndexOf("/");
        if (i > 0) {
            return url.substring(i + 1);
        }
        return url;
    }

    /**
     * 判断url 是不是签名地址
     */
    public boolean isSignedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // All three signing parameters must be present; any one of them alone does not make the
        // URL count as signed.
        if (url.contains("Expires=") && url.contains("AccessKey=") && url.contains("Signature=")) {
            return true;
        }
        return false;
    }

    /**
     * Relies on the static client set by the constructor, so an HttpDownloader must be constructed
     * first. newBuilder shares the base client's connection pool and dispatcher and adds a
     * progress interceptor bound to this listener.
     */
    public static OkHttpClient createClient(DownloadListener listener) {
        return client.newBuilder()
                .addNetworkInterceptor(new ProgressInterceptor(listener))
                .build();
    }

    /**
     * 创建请求体和进度监听的方法
     * 这里其实就是new了一个我们自定义的RequestBody而已
     *
     * @param request  然后把我们的创建的自定义RequestBody传入
     * @param listener 和监听接口
     */
    public ProgressRequestBody createProgressBody(RequestBody request, MainThreadUploadCallback listener) {
        return new ProgressRequestBody(request, listener);
    }

    /**
     * Builds a header such as form-data;name=file;filename=a.png with no quoting. The filename
     * part is left out when empty, and an empty name throws.
     */
    public MultipartBody.Part createFormPart(String name, String fileName, RequestBody uploadBody) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("upLoad file name is null");
        }
        StringBuilder builder = new StringBuilder();
        builder.append("form-data;");
        builder.append("name=");
        builder.append(name);
        if (!TextUtils.isEmpty(fileName)) {
            builder.append(";");
            builder.append("filename=");
            builder.append(fileName);
        }
        return MultipartBody.Part.create(Headers.of("Content-Disposition", builder.toString()), uploadBody);
    }

    public String encodeUrl(String url) {
        String[] urlChild = url.split("/");
        String _path = urlChild[0];
        for (int i = 1; i < urlChild.length; i++) {
            try {
                urlChild[i] = URLEncoder.encode(urlChild[i], "GB2312");
            } catch (UnsupportedEncodingException e) {
                // An encoding failure leaves that segment as it was and moves on to the next.
                e.printStackTrace();
            }
            _path = _path + "/" + urlChild[i];
        }
        _path = _path.replaceAll("\\+", "%20");
        return _path;
    }

    /**
     * Writes to the path from buildCachePath, where localPath is only a name fallback. Returns
     * true only after flush and onSuccess. Any exception leads to exactly one onCancel or
     * onFailure and a false result. Both streams are closed in finally, and close errors are
     * ignored.
     */
    public boolean saveResponse(String taskId, String orignalPath, String localPath, Response response, AbstractDownloadListener listener) {
        //step 1： 读取流数据
        InputStream inputStream = null;
        //step 2： 写入本地文件
        FileOutputStream fileOutputStream = null;
        try {
            //已写入的数据长度
            long total = 0;
            //流的缓存容器
            byte[] buffer = new byte[2048];
            //流的大小
            long contentLength = 0;
            //实际读取长度
            int realOffset;
            //读数对象
            inputStream = response.body().byteStream();
            //从网络请求流中获取到文件长度
            contentLength = response.body().contentLength();

            //获取缓存文件路径
            //根据传入的网络资源路径和本地封装的存储根路径，构建缓存路径
            String cachePath = buildCachePath(orignalPath, localPath);
            File apk = new File(cachePath);
            if (apk.exists()) {
                apk.delete();
            }
            fileOutputStream = new FileOutputStream(apk);
            while ((realOffset = inputStream.read(buffer)) != -1) {
                //每取到一个数据流，就是把这部分数据写入到本地文件，进行累加记录
                fileOutputStream.write(buffer, 0, realOffset);
                //累加每次读取流的写入长度
                total += realOffset;
                // Reports after every chunk of up to 2048 bytes with done set to false; this loop
                // never reports done as true, and contentLength is -1 when the length is unknown.
                listener.onProgressChanged(total, contentLength, false);
            }
            //刷新输出流
            fileOutputStream.flush();
            //回调文件路径信息
            listener.onSuccess(taskId, cachePath);
            return true;
        } catch (final Exception ex) {
            String error = null;
            boolean isCancelDownload = false;
            // ConnectException is a subclass of SocketException, so it must be tested before the
            // SocketException branch or it would fall into message matching;
            // SocketTimeoutException is not a SocketException subclass.
            if (ex instanceof ConnectException) {
                error = "连接服务器失败";
            } else if (ex instanceof SocketTimeoutException) {
                error = "连接服务器超时";
            } else if (ex instanceof SocketException) {
                String sockExMsg = ex.getMessage();
                if (!TextUtils.isEmpty(sockExMsg)) {
                    // The keywords are tested in this order, so a message containing both
                    // "refused" and "close" counts as refused.
                    if (sockExMsg.contains("refused")) {
                        error = "连接服务器被拒绝";
                    } else if (sockExMsg.contains("close")) {
                        error = "连接被关闭";
                        // Only this case reports through onCancel; every other exception reports
                        // through onFailure with the message.
                        isCancelDownload = true;
                    } else if (sockExMsg.contains("reset")) {
                        error = "数据读写出错";
                    } else if (sockExMsg.contains("pipe")) {
                        error = "网络异常";
                    } else {
                        error = "连接服务器异常";
                    }
                } else {
                    error = "未知错误 2";
                }
            } else {
                error = "未知错误 1 ";
            }
            // The message adds the exception's toString after a blank line, so the caller gets
            // both the readable reason and the raw cause.
            error = error + "\n\n异常信息如下：\n" + ex.toString();
            final String err = error;
            if (isCancelDownload) {
                listener.onCancel(taskId);
            } else {
                listener.onFailure(taskId, err);
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                }
            }
        }
        // Reached only after an exception has been reported.
        return false;
    }

    public String buildCachePath(String src, String netBriefPath) {
        boolean isSignedUrl = isSignedUrl(src);
        //1\判断是否为图片类型文件
        String srcfilename = isSignedUrl(src) ? getFileName(src.substring(0, src.indexOf("?Expires="))) : src;
        int t = FileType.getTypeInt(srcfilename);
        boolean isImageMainOrVideoMain = FileType.isImage(t);
        //	若是签名资源，则获取其去签名前地址
        String srcPure = null;
        if (isSignedUrl) {
            srcPure = src.substring(0, src.indexOf("?Expires="));
        }

        //2\构建缓存文件路径
        String cachePath = FileUtils.getFileCacheDir().getAbsolutePath() + File.separator;
        if (isSignedUrl) {
            //文件名使用其简单名称
            if (!TextUtils.isEmpty(srcPure)) {
                // This also works when there is no slash, since lastIndexOf gives -1, the start
                // becomes 0 and the whole string is kept.
                netBriefPath = srcPure.substring(srcPure.lastIndexOf('/') + 1, srcPure.length());
            }
            if (isImageMainOrVideoMain) {
                cachePath += netBriefPath;
            } else {
                cachePath += netBriefPath;
            }
        } else {
            if (!TextUtils.isEmpty(netBriefPath)) {
                //截取网络文件路径中的文件名
                netBriefPath = src.substring(src.lastIndexOf('/') + 1, src.length());
            }
            if (isImageMainOrVideoMain) {
                cachePath += netBriefPath;
            } else {
                cachePath += netBriefPath;
            }
        }
        return cachePath;
    }
}
