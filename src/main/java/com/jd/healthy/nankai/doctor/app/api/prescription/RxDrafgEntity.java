/*
 * Draft remarks and diagnosis for a prescription and its consultation. Each field carries Gson's
 * @Expose and an explicit JSON name, so it is still written when Gson filters on exposed fields,
 * and it keeps its key if the Java field is renamed.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RxDrafgEntity implements Serializable {
    @Expose
    @SerializedName("rxId")
    public long rxId;
    @Expose
    @SerializedName("diagId")
    public long diagId;
    /**
     * 说明
     */
    @Expose
    @SerializedName("rxRemarks")
    public String rxRemarks;
    /**
     * 临床特征
     */
    @Expose
    @SerializedName("diagnosisName")
    public String diagnosisName;
}
