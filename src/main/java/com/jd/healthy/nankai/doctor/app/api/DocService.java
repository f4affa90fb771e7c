/*
 * Declares the Retrofit endpoints behind DocRepository, each a POST. Relative paths resolve
 * against the client's base URL. getDoctorInfoByPinPri uses an absolute URL, which Retrofit uses
 * in place of the base, and sends position as a form field. Most responses are typed as a
 * BaseGatewayResponse around a BaseResponse around the payload; the home-page call puts
 * HomeDoctorInfo directly in the gateway envelope. Arguments travel as query parameters on a
 * bodiless POST, as a serialized @Body object, or, for the income calls, with an extra
 * caller-built Cookie header.
 */
package com.jd.healthy.nankai.doctor.app.api;

import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.DocSetPriceRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomeDetailMonthWrapperEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomePageEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomePageRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.QualificationDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocDepRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocHosRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocImgRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocTitRequest;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.List;

public interface DocService {
    /**
     * 获取医生信息
     *
     * @param pin
     * @return
     */
    @POST("/is/dotor/info")
    Observable<BaseGatewayResponse<BaseResponse<DocInfoEntity>>> getDocInfo(@Query("pin") String pin);

    /**
     * 获取审核未通过信息
     *
     * @param pin
     * @return
     */
    @POST("/is/dotor/getAuditUnpass")
    Observable<BaseGatewayResponse<BaseResponse<List<QualificationDTOEntity>>>> getAuditUnpass(@Query("pin") String pin);

    /**
     * Sends the pin as a query parameter with no body and gets a Boolean inside the double
     * envelope.
     */
    @POST("/is/dotor/ignore")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> ignore(@Query("pin") String pin);

    /**
     * Four overloads share this path and differ only in body type. The caller's static request
     * type picks which class is serialized as the body.
     */
    @POST("/is/dotor/updateWithAudit")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocImgRequest updateDocImgRequest);

    @POST("/is/dotor/updateWithAudit")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocTitRequest updateDocTitRequest);

    @POST("/is/dotor/updateWithAudit")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocHosRequest updateDocHosRequest);

    @POST("/is/dotor/updateWithAudit")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateWithAudit(@Body UpdateDocDepRequest updateDocDepRequest);

    /**
     * 获取医生审核中信息
     *
     * @param pin
     * @param modified
     * @return
     */
    @POST("/is/dotor/getAuditWait")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> getAuditWait(@Query("pin") String pin, @Query("modifiedItem") int modified);

    /**
     * 获取医生账户信息
     *
     * @param requestRequest
     * @return
     */
    @POST("/is/earning/info")
    Observable<BaseGatewayResponse<BaseResponse<IncomePageEntity>>> getIncomePage(@Body IncomePageRequest requestRequest, @Header("Cookie") String cookie);

    /**
     * Takes the same IncomePageRequest body and hand-built Cookie value as getIncomePage, but the
     * payload is a list of monthly entries.
     */
    @POST("/is/earning/month-detail")
    Observable<BaseGatewayResponse<BaseResponse<List<IncomeDetailMonthWrapperEntity>>>> getIncomeDetailPage(@Body IncomePageRequest requestRequest, @Header("Cookie") String cookie);

    /**
     * 获取医生问诊/接诊信息
     *
     * @param pin
     * @return
     */
    @POST("/is/dotor/extend-info")
    Observable<BaseGatewayResponse<BaseResponse<DocSaveExtendInfo>>> getExtendInfo(@Query("pin") String pin);

    /**
     * 保存医生扩展信息
     *
     * @param docSaveExtendInfo
     * @return
     */
    @POST("/is/dotor/extend-info/save")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> saveExtendInfo(@Body DocSaveExtendInfo docSaveExtendInfo);

    /**
     * 保存医生扩展信息
     *
     * @param docSaveExtendInfo
     * @return
     */
    @POST("/is/dotor/adept/update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updateExtendInfo(@Body DocSaveExtendInfo docSaveExtendInfo);

    /**
     * The price travels inside a DocSetPriceRequest body rather than as a query parameter.
     */
    @POST("/is/dotor/diag-price-update")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> updatePrice(@Body DocSetPriceRequest request);

    /**
     * 获取医生首页信息
     */
    @POST("https://api.router.example/routerjson/NHPDCoreIndexPage/getDoctorInfoByPinPri")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<HomeDoctorInfo>> getDoctorInfoByPinPri(@Field("position") String position);


}
