/*
 * Holds a doctor's online consultation price, introduction, specialty and pin; BigDecimal keeps
 * the price exact.
 */
package com.jd.healthy.nankai.doctor.app.api.certify;

import java.math.BigDecimal;

/**
 * 医生认证扩展信息
 */

public class DocSaveExtendInfo {

    public BigDecimal diagPrice;//线上诊疗价格

    public String introduction;//简介

    public String adept;//擅长

    public String pin;// pin码
}
