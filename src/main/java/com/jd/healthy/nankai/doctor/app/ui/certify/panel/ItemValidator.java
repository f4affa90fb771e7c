package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

/**
 * 单个item内容的校验器
 */
public interface ItemValidator {

    /**
     * 是否有效
     */
    boolean isValid();
}
