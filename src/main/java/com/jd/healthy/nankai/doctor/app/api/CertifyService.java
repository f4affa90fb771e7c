package com.jd.healthy.nankai.doctor.app.api;

import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep1Entity;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerStep2Entity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDiagNumEntity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import j.ha;

/**
 * The paths must match the server exactly as spelled.
 */
public interface CertifyService {
    /**
     * Retrofit omits the pin query parameter when pin is null.
     */
    @GET("/is/dotor/qualification")
    ha<BaseGatewayResponse<BaseResponse<DocCerInfoEntity>>> getCertifyInfo(@Query("pin") String pin);

    @GET("/is/dotor/practice")
    ha<BaseGatewayResponse<BaseResponse<DocCerInfoEntity>>> getPracticeInfo(@Query("pin") String pin);

    @GET("/is/dotor/practiceSwitch/get")
    ha<BaseGatewayResponse<BaseResponse<Boolean>>> getPracticeSwitch();

    @POST("/is/dotor/base/save")
    ha<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyStep1(@Body DocCerStep1Entity entity);

    @POST("/is/dotor/img/save")
    ha<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyStep2(@Body DocCerStep2Entity entity);

    /**
     * Takes the step-2 entity shape even though it saves the online step 1.
     */
    @POST("/is/dotor/practiceImgs/save")
    ha<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyOnlineStep1(@Body DocCerStep2Entity entity);

    @POST("/is/dotor/adept/save")
    ha<BaseGatewayResponse<BaseResponse<Boolean>>> saveQualifyExtendInfo(@Body DocCerStep1Entity entity);

    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/NHPDCoreIndexPage/getDiagNumForIndexPri")
    ha<BaseGatewayResponse<HomeDiagNumEntity>> getHomeDiagNumInfo(@Field("position") String position);

    /**
     * Singly wrapped, so it needs transformGateway or a transformHealthGateway variant, not
     * transform.
     */
    @GET("https://api.gateway.example/routerjson/NHPDCoreMyAuditInfo/indexPage")
    ha<BaseGatewayResponse<HomeDoctorAuditInfo>> getHomeDoctorAuditInfo();
}
