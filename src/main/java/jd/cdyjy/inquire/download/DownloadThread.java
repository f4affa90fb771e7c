/*
 * Carries out one download on a background thread. It builds the target path from the external
 * storage root plus the directory and file name held by DownloadConfig. It then streams a 2xx
 * response body into that file in 4 KB chunks, updating progress and checking for cancellation and
 * the network type after each chunk. The outcome passes through downloader.finished and the static
 * ApkDownloader.errorMessage. It ends in either onSuccess or onFailed, called on this thread,
 * except when cancelled from outside, which returns without a callback.
 */
package jd.cdyjy.inquire.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;

class DownloadThread extends Thread {
    final ApkDownloader downloader;

    DownloadThread(ApkDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // The directory is appended as it is, so it needs its own leading separator. For example,
        // root /storage/emulated/0 with directory /dl gives /storage/emulated/0/dl/.
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath())
                .append(DownloadConfig.getInstance().getDirectory())
                .append("/");
        File path = new File(sb.toString());
        if (!path.exists()) {
            path.mkdirs();
        }
        sb.append(DownloadConfig.getInstance().getFileName());
        final String filePath = sb.toString();

        // The message is static and shared by every downloader. It is cleared here so that the
        // failure callback reports only this run.
        ApkDownloader.errorMessage = "";
        HttpURLConnection conn = null;
        try {
            // If openConnection returned null, the next line throws a NullPointerException, which
            // ends in the final "unknown error" branch of the catch.
            conn = ApkDownloader.openConnection(downloader.url);    //步骤1：创建连接
            int responseCode = conn.getResponseCode();                //步骤2:获取服务器响应代码
            // Accepts codes 200 to 206. The loop body runs at most once, because every path
            // through it breaks or returns, so it serves as a block that can be left early.
            while (responseCode >= HttpURLConnection.HTTP_OK && responseCode <= HttpURLConnection.HTTP_PARTIAL) {
                InputStream input = conn.getInputStream();
                // An unknown length (-1) still passes the check below, but the percentage then
                // keeps its old value. A length of 0 leaves without creating a file and with an
                // empty message, which leads to onFailed.
                long maxlen = conn.getContentLength();
                BufferedInputStream bis = new BufferedInputStream(input);
                if (maxlen != 0) {
                    //文件存储
                    File file = new File(filePath);
                    // Any earlier file at this path is removed first, so the new download never
                    // appends to old data.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        file.createNewFile();
                    } catch (IOException e1) {
                        ApkDownloader.errorMessage = "文件[" + filePath + "]创建失败\n\n异常信息如下：\n" + e1.toString();
                        break;
                    }

                    FileOutputStream fileOutputStream;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        ApkDownloader.errorMessage = "写入文件[" + filePath + "]失败\n\n异常信息如下：\n" + e.toString();
                        break;
                    }

                    long total = 0;
                    byte[] buffer = new byte[4 * 1024];
                    int len;
                    try {
                        while ((len = bis.read(buffer)) != -1) {
                            // Cancellation is checked after a read and before that chunk is
                            // written. Returning from inside the try still runs the finally block,
                            // so the connection is disconnected.
                            if (downloader.cancelled) {
                                //被中断时不回调结果
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                return;
                            }
                            fileOutputStream.write(buffer, 0, len);
                            total += len;
                            // The multiplication is done in long. For example, 51200 of 102400
                            // bytes gives 5120000 / 102400 = 50.
                            int progress = maxlen > 0 ? (int) (total * 100 / maxlen) : downloader.progress;
                            // A new value is stored only if it beats the stored one by more than
                            // one point. From 10, a computed 11 is skipped but 12 is stored.
                            // onProgress is still called after every chunk, with the stored value.
                            if (progress > (downloader.progress + 1)) { //大于一个点数
                                downloader.progress = progress;
                            }

                            if (downloader.listener != null) {
                                downloader.listener.onProgress(downloader.progress);
                            }

                            // When stopOnMobile is set and the network class is not the Wi-Fi
                            // constant, the run stops after the current chunk. The partial file
                            // stays on disk, finished stays false, and onFailed receives the
                            // mobile-network message.
                            if (!"ACCESS_TYPE_WIFI".equals(NetworkUtils.getNetworkClass(App.getAppContext())) && downloader.stopOnMobile) {
                                //手机网络，停止下载
                                downloader.cancelled = true;
                                ApkDownloader.errorMessage = "手机网络，停止下载";
                                break;
                            }
                        }
                        //如果没有被外部中断
                        if (!downloader.cancelled) {
                            downloader.finished = true;
                        }
                    } catch (IOException e) {
                        ApkDownloader.errorMessage = "网络读取异常\n\n异常信息如下：\n" + e.toString();
                    }
                    // The stream is flushed and closed after a read error too. An exception thrown
                    // by close is caught by the outer handler.
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } else {
                    break;
                }
                break;
            }
            // A code outside 200 to 206, such as 404, gets a server-error message that includes
            // the code.
            if (responseCode < HttpURLConnection.HTTP_OK || responseCode > HttpURLConnection.HTTP_PARTIAL) {
                ApkDownloader.errorMessage = "服务端返回异常,返回码：" + responseCode;
            }
        } catch (Exception e) {
            // ConnectException is a subclass of SocketException, so it has to be tested before the
            // SocketException branch. SocketTimeoutException is not a SocketException, so its
            // place in the order does not matter.
            if (e instanceof ConnectException) {
                //连接异常
                ApkDownloader.errorMessage = "连接服务器失败";
            } else if (e instanceof SocketTimeoutException) {
                //SocketTimeoutException: failed to connect after 60000ms
                ApkDownloader.errorMessage = "连接服务器超时";
            } else if (e instanceof SocketException) {
                // SocketExceptions are sorted by substrings of their message. A null or empty
                // message falls back to "unknown error 2".
                String temp = e.getMessage();
                if (!TextUtils.isEmpty(temp)) {
                    if (temp.contains("refused")) {
                        //connect failed: ECONNREFUSED (Connection refused)
                        ApkDownloader.errorMessage = "连接服务器被拒绝";
                    } else if (temp.contains("close")) {
                        //Socket closed  or Socket is closed
                        ApkDownloader.errorMessage = "连接被关闭";
                    } else if (temp.contains("reset")) {
                        ApkDownloader.errorMessage = "数据读写出错";
                    } else if (temp.contains("pipe")) {
                        //java.net.SocketException: sendto failed: EPIPE (Broken pipe)
                        ApkDownloader.errorMessage = "网络异常";
                    } else {
                        ApkDownloader.errorMessage = "连接服务器异常";
                    }
                } else {
                    ApkDownloader.errorMessage = "未知错误 2";
                }
            } else {
                ApkDownloader.errorMessage = "未知错误 1 ";
            }
            // Whatever category was chosen, the exception's own text is appended so that onFailed
            // shows both.
            ApkDownloader.errorMessage += "\n\n异常信息如下：\n" + e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // finished is reset so the next run starts clean. progress is reset only when a listener
        // received the success.
        if (downloader.finished) {
            downloader.finished = false;
            if (downloader.listener != null) {
                LogUtils.d("--------------downloading----success-------");
                downloader.listener.onSuccess(filePath);
                downloader.progress = 0;
            }
        } else {
            // This branch covers server errors, file errors, read errors, the mobile-network stop
            // and a zero length. Each of them reports the path together with the collected
            // message.
            if (downloader.listener != null) {
                downloader.listener.onFailed(filePath, ApkDownloader.errorMessage);
            }
        }
    }
}
