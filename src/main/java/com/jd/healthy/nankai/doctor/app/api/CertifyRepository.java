package com.jd.healthy.nankai.doctor.app.api;

import common.support.net.gateway.client.api.GatewayApi;
import api.jd.ResponseUtils;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDiagNumEntity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;

import j.ha;

/**
 * Certification calls. Most are unwrapped through transform, so they need inner code "0000".
 */
public class CertifyRepository extends BaseRepository{

    private CertifyService certifyService;

    public CertifyRepository(CertifyService certifyService) {
        this.certifyService = certifyService;
    }

    public ha<DocCerInfoEntity> getCertifyInfo(String pin) {
        return transform(certifyService.getCertifyInfo(pin));
    }

    public ha<DocCerInfoEntity> getPracticeInfo(String pin) {
        return transform(certifyService.getPracticeInfo(pin));
    }

    public ha<Boolean> getPracticeSwitch() {
        return transform(certifyService.getPracticeSwitch());
    }

    public ha<Boolean> saveCertifyStep1(DocCerStep1Entity entity) {
        return transform(certifyService.saveCertifyStep1(entity));
    }

    public ha<Boolean> saveCertifyStep2(DocCerStep2Entity entity) {
        return transform(certifyService.saveCertifyStep2(entity));
    }


    public ha<Boolean> saveCertifyOnlineStep1(DocCerStep2Entity entity) {
        return transform(certifyService.saveCertifyOnlineStep1(entity));
    }

    public ha<Boolean> saveQualifyExtendInfo(DocCerStep1Entity entity) {
        return transform(certifyService.saveQualifyExtendInfo(entity));
    }

    /**
     * Goes through GatewayApi by API name instead of certifyService, so the transform checks do
     * not apply here.
     */
    public ha<HomeDiagNumEntity> getHomeDiagNumEntity() {
        return ResponseUtils.mapResponse(GatewayApi.request("JDD_getDiagNumForIndexPri",HomeDiagNumEntity.class));
    }
    /**
     * 医生审核结果
     */
    public ha<HomeDoctorAuditInfo> getHomeDoctorAuditInfo() {

        // Same GatewayApi path as getHomeDiagNumEntity, without the transform checks.
        return ResponseUtils.mapResponse(GatewayApi.request("JDDAPP_MyAuditInfo_indexPage",HomeDoctorAuditInfo.class));
    }

}
