/*
 * Runs the app update flow on one Activity: an update prompt with confirm and cancel buttons, and
 * a download dialog whose bar a background thread advances. Callers build an instance with
 * from(activity), chain the setters, then call prompt(message) or showDownloadDialog(). When the
 * download dialog appears, DownloadShowListener passes a ProgressWatcher to startInThread.
 * Cancelling the dialog or calling cancelDownload interrupts that thread through the shared
 * downloadThread field. The cancelable, outsideCancelable, showNotification and useFileProvider
 * flags are static, so all instances share them.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import jd.cdyjy.inquire.util.DialogUtil;

public class AppUpdater {

    private final String tag = "UpdateAppUtils";
    /**
     * Static even though setCancelable writes it through this, so setting it on one updater
     * changes it for all of them.
     */
    public static boolean cancelable = true;

    public static final int STATUS_START = 1001;
    public static final int STATUS_PROMPT = 1002;
    public static final int STATUS_DOWNLOAD = 1003;
    public static final int STATUS_DONE = 1004;
    // 弹窗类型
    private int dialogType = STATUS_PROMPT;
    // 更新方式
    private int updateType = STATUS_DOWNLOAD;
    public static boolean outsideCancelable = true;
    /** UpdateAppReceiver shows the download progress in the notification bar. */
    public static boolean showNotification = true;
    /** The downloaded package is handed to the installer through the app's FileProvider. */
    public static boolean useFileProvider = true;

    String url ="";
    String version = "";
    boolean forceUpdate = false;
    private String description = "";
    //下载进度
    private int progress;
    private int currentVersion = -1;
    Activity activity;
    /**
     * Holds the latest thread started by startInThread; it is package-visible so that
     * DownloadCancelListener can interrupt it.
     */
    Thread downloadThread;

    private AppUpdater(Activity activity) {
        this.activity = activity;
        currentVersion = DeviceInfo.getAppVersionCode();
    }

    public static AppUpdater from(Activity Activity) {
        return new AppUpdater(Activity);
    }
    /**
     * 是否可取消
     */
    public AppUpdater setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }
    /**
     *  更新类型 STATUS_DOWNLOAD,、STATUS_PROMPT
     */

    public AppUpdater setUpdateType(int type){
        this.updateType = type;
        return this;
    }
    /**
     * 点击的弹窗外是否消失提示框
     *
     */
    public AppUpdater setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    /**
     * 弹窗描述
     */
    public AppUpdater setDescription(String description) {
        this.description = description;
        return this;
    }
    /**
     * 按弹窗类型显示提示，仅 STATUS_PROMPT 时弹出升级弹窗
     * @param message 弹窗内容
     */
    public void prompt(String message) {
        // dialogType starts as STATUS_PROMPT, so prompt shows the dialog unless setDialogType has
        // changed it; any other value makes this a no-op.
        switch (dialogType) {
            case STATUS_PROMPT:
                showUpdateDialog(message);
                break;
        }
    }
    /**
     * 设置进度
     *
     * @param progress 安装进度
     */
    public AppUpdater setProgress(int progress) {
        this.progress = progress;
        return this;
    }
    /**
     * 强制更新
     */
    public AppUpdater setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }
    /**
     * 显示下载进度弹窗
     */
    void showProgressDialog(boolean isForceDownLoad) {
        new MaterialDialog.Builder(activity)
                .title("版本升级")
                .content("正在下载，请稍候...")
                .progress(true, 0)
                .cancelable(false)
                .progressIndeterminateStyle(isForceDownLoad)
                .show();
    }

    /**
     * 显示下载弹窗，弹窗显示时新建线程更新进度
     */
    public void showDownloadDialog() {
        // Determinate bar with a maximum of 100, which ProgressWatcher fills one step at a time;
        // the watcher thread starts only once the dialog is visible.
        new MaterialDialog.Builder(activity)
                .title("正在下载")
                .content("Please wait…")
                .contentGravity(GravityEnum.CENTER)
                .progress(false, 100, true)
                .cancelListener(new DownloadCancelListener(this))
                .showListener(new DownloadShowListener(this))
                .show();
    }

    /**
     * 设置下载链接
     */
    public AppUpdater setUrl(String url) {
        this.url = url;
        return this;
    }
    /**
     * 设置版本弹窗类型，STATUS_PROMPT
     */
    public AppUpdater setDialogType(int type) {
        this.dialogType = type;
        return this;
    }
    /**
     * 最小版本，不做处理
     */
    public AppUpdater setMinVersion(int minVersion) {
        return this;
    }
    /**
     * 设置版本号
     */
    public AppUpdater setVersion(String version) {
        this.version = version;
        return this;
    }

    /**
     * 是否是wifi网络
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only the active network is checked: no active network gives false, and so does a
            // connected mobile network.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    private void showUpdateDialog(String updateContent){
        // forceUpdate only changes the negative button's label here.
        String btnStr = forceUpdate ? "退出" : "取消";
        DialogUtil.showDialog(activity, false
                , "版本提示",
                updateContent,
                "升级",
                btnStr,
                new UpdateConfirmListener(this),
                new UpdateCancelListener(this));
    }
    /**
     *取消下载
     */
    public void cancelDownload() {
        // A thread that is null, already interrupted or already finished is left untouched.
        if (downloadThread != null && !downloadThread.isInterrupted()
                && downloadThread.isAlive()) {
            downloadThread.interrupt();
        }
    }

    /**
     * Interrupts any earlier thread before replacing the reference, because afterwards only the
     * newest thread can be reached for cancelling.
     */
    void startInThread(Runnable runnable) {
        if (downloadThread != null) {
            downloadThread.interrupt();
        }

        downloadThread = new Thread(runnable);
        downloadThread.start();
    }
}
