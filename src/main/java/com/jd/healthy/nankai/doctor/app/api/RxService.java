/*
 * Declares the Retrofit calls for the prescription workflow: searching drugs, reading
 * prescriptions singly or by page, creating or reissuing a prescription, saving drug items,
 * submitting, checking prescribing eligibility, and the SMS code calls. Each method returns an rx
 * Observable, so no request is made until a subscriber attaches. Every result is wrapped in
 * BaseGatewayResponse. The SMS and eligibility calls add a BaseResponse inside it, so callers
 * unwrap two layers to reach the Boolean. createRx yields the new prescription id as a Long, while
 * getRx and againCreateRxResponse take rxId as a String form field. The SMS calls send their
 * values in the query string even though they use POST.
 */
package com.jd.healthy.nankai.doctor.app.api;

import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpListRequest;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpOperaRequest;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxPageEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxPageRequest;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxSubmitRequest;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

/**
 * Absolute gateway URLs are used exactly as written, while paths starting with "/" resolve against
 * the host root of the Retrofit base URL, which drops any path the base URL has.
 */
public interface RxService {

    /**
     * 模糊检索药品
     *
     * @return RP数组
     */
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/listRxItems")
    Observable<BaseGatewayResponse<List<RpEntity>>> getRpPage(@Body RpListRequest request);


    /**
     * 查询处方
     *
     * @return 处方明细信息
     */
    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/queryRxDetailByRxId")
    Observable<BaseGatewayResponse<RxEntity>> getRx(@Field("rxId") String rxId);

    /**
     * 查询处方数组
     *
     * @return 处方数组
     */
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/queryRxInfoForPage")
    Observable<BaseGatewayResponse<RxPageEntity>> getRxPage(@Body RxPageRequest request);


    /**
     * 新增处方
     *
     * @return 处方id
     */
    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/saveRx")
    Observable<BaseGatewayResponse<Long>> createRx(@Field("diagId") String diagId);


    /**
     * 重开处方，补开处方
     *
     * @return 处方实体
     */
    @FormUrlEncoded
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/reduceRx")
    Observable<BaseGatewayResponse<RxEntity>> againCreateRxResponse(@Field("rxId") String rxId);

    /**
     * 保存更新处方项
     *
     * @return 操作结果
     */
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/operateDrug")
    Observable<BaseGatewayResponse<Boolean>> saveOrUpdateRp(@Body RpOperaRequest request);


    /**
     * 提交处方
     *
     * @return 操作结果
     */
    @POST("https://api.gateway.example/routerjson/ppdoctor/pri/submitRx")
    Observable<BaseGatewayResponse<Boolean>> submitRx(@Body RxSubmitRequest request);


    /**
     * 检查短信验证码的正确性
     */
    @POST("/is/rx/checkSms")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> checkSms(
            @Query("doctorPin") String doctorPin,
            @Query("doctorPhone") String doctorPhone,
            @Query("smsCode") String smsCode);


    /**
     * 发送短信验证码
     */
    @POST("/is/rx/sendSms")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> sendSms(
            @Query("doctorPin") String doctorPin,
            @Query("doctorPhone") String doctorPhone);

    /**
     * 判断是否有开方资格
     */
    @FormUrlEncoded
    @POST("/is/rx/is-quali")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> meetCreateRxQequirements(
            @Field("diagId") long diagId
    );

}
