/*
 * Holds the certificate image strings sent for the second certification step, along with a default
 * version string.
 */
package com.jd.healthy.nankai.doctor.app.api.certify;

/**
 * 医生证书数据实体类
 */

public class DocCerStep2Entity {
    public String idCardImgs;
    public String qualificationsImgs;
    public String practiceImgs;
    public String titleImgs;
    public String pin;// pin码
    public String versionNo = "1.0.5";//版本号

}
