/*
 * Gson model of an image upload reply: a string code and message around an inner record holding
 * the compressed image URL.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadImageBean {

    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("data")
    @Expose
    public ImageInfoBean data;
    @SerializedName("msg")
    @Expose
    public String msg;

    public class ImageInfoBean {

        @SerializedName("compressImgUrl")
        @Expose
        public String compressImgUrl;
    }
}
