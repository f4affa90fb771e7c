package com.jd.healthy.nankai.doctor.app.api.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * DESCRIPTION：医生结束问诊原因对应的格式
 */

public class DoctorEndDiagReason implements Serializable {
    /**
     * 标题
     */
    public String title;
    /**
     * 标题的字体色值
     */
    public String fontColor;
    /**
     * 结束问诊原因
     */
    public List<DiagReason> endDiagReasonList;
}
