/*
 * Carries the server's answer to an app version check: the download link, the server's version
 * code and name, a toast text, an upgrade log and the update type, all filled by Gson or through
 * the setters.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

public class VersionUpdate extends BaseBean {

    // 可选升级
    public static transient short UPDATE_TYPE_OPT = 1;
    // 强制升级
    public static transient short UPDATE_TYPE_FORCE = 2;
    // 无需升级
    public static transient short UPDATE_TYPE_NO = 0;
    // 引导用户升级下载
    private String downloadUrl;
    private int serverVersionCode;
    private String serverVersionName;
    // 引导用户升级Toast显示信息
    private String toastMessage;
    /**
     * The constants above give 0 as no update, 1 as optional and 2 as forced; this int compares
     * equal to those short values after widening.
     */
    private int updateType;
    private String upgradeLog;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getServerVersionCode() {
        return serverVersionCode;
    }

    public String getServerVersionName() {
        return serverVersionName;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpgradeLog() {
        return upgradeLog;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setServerVersionCode(int serverVersionCode) {
        this.serverVersionCode = serverVersionCode;
    }

    public void setServerVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpgradeLog(String upgradeLog) {
        this.upgradeLog = upgradeLog;
    }
}
