/*
 * Retrofit interface for the certification and home-page endpoints. The first seven methods return
 * a BaseResponse inside the gateway envelope, the shape BaseRepository.transform unwraps; the last
 * two return the payload directly in BaseGatewayResponse.
 */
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

import rx.Observable;

public interface CertifyService {
    /**
     * Relative paths resolve against the Retrofit base URL; the pin goes in the query string.
     */
    @GET("/is/dotor/qualification")
    Observable<BaseGatewayResponse<BaseResponse<DocCerInfoEntity>>> getCertifyInfo(@Query("pin") String pin);

    @GET("/is/dotor/practice")
    Observable<BaseGatewayResponse<BaseResponse<DocCerInfoEntity>>> getPracticeInfo(@Query("pin") String pin);

    @GET("/is/dotor/practiceSwitch/get")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> getPracticeSwitch();

    /**
     * POST bodies are serialized from the entity objects by the Retrofit converter; step one and
     * the extended info share DocCerStep1Entity, while the image saves share DocCerStep2Entity.
     */
    @POST("/is/dotor/base/save")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyStep1(@Body DocCerStep1Entity entity);

    @POST("/is/dotor/img/save")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyStep2(@Body DocCerStep2Entity entity);

    @POST("/is/dotor/practiceImgs/save")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveCertifyOnlineStep1(@Body DocCerStep2Entity entity);

    @POST("/is/dotor/adept/save")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveQualifyExtendInfo(@Body DocCerStep1Entity entity);

    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/NHPDCoreIndexPage/getDiagNumForIndexPri")
    Observable<BaseGatewayResponse<HomeDiagNumEntity>> getHomeDiagNumInfo(@Field("position") String position);

    @GET("https://api.gateway.example/routerjson/NHPDCoreMyAuditInfo/indexPage")
    Observable<BaseGatewayResponse<HomeDoctorAuditInfo>> getHomeDoctorAuditInfo();
}
