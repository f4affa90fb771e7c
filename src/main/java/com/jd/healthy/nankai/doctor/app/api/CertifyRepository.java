/*
 * Repository for doctor certification and home-page data. The certification reads and saves go
 * through CertifyService and BaseRepository.transform, so each emits the inner payload or a
 * BusinessException. The two home-page calls instead build requests by API name through GatewayApi
 * and map them with ResponseUtils, skipping CertifyService.
 */
package com.jd.healthy.nankai.doctor.app.api;

import sdk.network.gateway.core.http.api.GatewayApi;
import api.jd.ResponseUtils;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDiagNumEntity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;

import rx.Observable;

public class CertifyRepository extends BaseRepository{

    private CertifyService certifyService;

    /**
     * The service is supplied by the caller and used by each certification method.
     */
    public CertifyRepository(CertifyService certifyService) {
        this.certifyService = certifyService;
    }

    public Observable<DocCerInfoEntity> getCertifyInfo(String pin) {
        return transform(certifyService.getCertifyInfo(pin));
    }

    public Observable<DocCerInfoEntity> getPracticeInfo(String pin) {
        return transform(certifyService.getPracticeInfo(pin));
    }

    public Observable<Boolean> getPracticeSwitch() {
        return transform(certifyService.getPracticeSwitch());
    }

    /**
     * Save calls emit the server's Boolean payload, which transform passes through even when it is
     * null.
     */
    public Observable<Boolean> saveCertifyStep1(DocCerStep1Entity entity) {
        return transform(certifyService.saveCertifyStep1(entity));
    }

    public Observable<Boolean> saveCertifyStep2(DocCerStep2Entity entity) {
        return transform(certifyService.saveCertifyStep2(entity));
    }


    public Observable<Boolean> saveCertifyOnlineStep1(DocCerStep2Entity entity) {
        return transform(certifyService.saveCertifyOnlineStep1(entity));
    }

    public Observable<Boolean> saveQualifyExtendInfo(DocCerStep1Entity entity) {
        return transform(certifyService.saveQualifyExtendInfo(entity));
    }

    /**
     * Built by API name through GatewayApi rather than through CertifyService, so BaseRepository's
     * checks do not apply; errors depend on ResponseUtils.mapResponse.
     */
    public Observable<HomeDiagNumEntity> getHomeDiagNumEntity() {
        return ResponseUtils.mapResponse(GatewayApi.request("JDD_getDiagNumForIndexPri",HomeDiagNumEntity.class));
    }
    /**
     * 医生审核结果
     */
    public Observable<HomeDoctorAuditInfo> getHomeDoctorAuditInfo() {

        return ResponseUtils.mapResponse(GatewayApi.request("JDDAPP_MyAuditInfo_indexPage",HomeDoctorAuditInfo.class));
    }

}
