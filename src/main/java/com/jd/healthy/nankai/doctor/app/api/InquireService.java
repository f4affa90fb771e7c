/*
 * Declares the Retrofit endpoints for consultations. They cover fetching, entering, accepting,
 * refusing, transferring, skipping and ending diagnoses, end-reason codes, consultation and
 * patient history lists, quick-reply groups and contents, the doctor's dispatch switch and pool
 * check, and appointment doctors. Every method returns an RxJava 1 Observable, so with Retrofit's
 * RxJava adapter a request is sent only when the Observable is subscribed. Relative paths resolve
 * against the Retrofit base URL, and their payload comes double-wrapped in
 * BaseGatewayResponse<BaseResponse<T>>. Absolute URLs skip the base URL and mostly carry the
 * payload directly in BaseGatewayResponse<T>, while appointmentDoctorList uses no gateway wrapper
 * at all.
 */
package com.jd.healthy.nankai.doctor.app.api;

import com.jd.healthy.nankai.doctor.app.Bean.DiagOrderBean;
import com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.Bean.PatientDiagReq;
import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.PageResponse;
import com.jd.healthy.nankai.doctor.app.Bean.TransferTreatmentReq;
import com.jd.healthy.nankai.doctor.app.api.Bean.DiagReasonEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.DoctorEndDiagReason;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquirePageEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordPageEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentDoctorListReponse;
import com.jd.healthy.nankai.doctor.app.api.inquiry.DoctorInquireCheckRequestBody;
import com.jd.healthy.nankai.doctor.app.api.inquiry.DoctorInquireRequestBody;
import com.jd.healthy.nankai.doctor.app.api.inquiry.DoctorInquireSwitchEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.InquireOrderDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 问诊接口
 *
 */
public interface InquireService {
    /**
     * Sends the PatientDiagReq as the request body, converted by the configured Retrofit
     * converter, and reads the Patient from inside both wrapper layers.
     */
    @POST("/quicklyDiag/getOrderDetailByDiagId")
    Observable<BaseGatewayResponse<BaseResponse<Patient>>> getQuickInquiryDetail(@Body PatientDiagReq patientDiagReq);

    /**
     * Form-encoded, so both ids go as decimal text fields: patientId 12 and diagId 34 become
     * patientId=12&diagId=34.
     */
    @FormUrlEncoded
    @POST("/doctor/getPatientCurrentDiag")
    Observable<BaseGatewayResponse<BaseResponse<Patient>>> getPatientCurrentDiag(@Field("patientId") long patientId, @Field("diagId") long diagId);

    /**
     * Deprecated typed form. accpetOrRejectDiagByBody below takes a map body instead, and its
     * Boolean comes without the inner BaseResponse layer.
     */
    @POST("/doctor/accpetOrRejectDiag")
    @Deprecated
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> accpetOrRejectDiag(@Body InquireOptReq opt);

    /**
     * The raw HashMap is serialized as given, so the caller chooses every key and value; nothing
     * here checks them.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpDiagInfoStartExport/doctorReceiveForPrivate")
    Observable<BaseGatewayResponse<Boolean>> accpetOrRejectDiagByBody(@Body HashMap map);



    /**
     * Uses the same InquireOptReq body type as accpetOrRejectDiag, and its Boolean is inside both
     * wrapper layers.
     */
    @POST("/doctor/setDiagStatus")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> setDiagStatus(@Body InquireOptReq opt);

    /**
     * Map-body counterpart of getPatientCurrentDiag; here the Patient sits directly in the gateway
     * wrapper.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCorePatientDetail/patientCurrentDiagForPrivate")
    Observable<BaseGatewayResponse<Patient>> getPatientCurrentDiagByBody(@Body HashMap map);

    /**
     * Deprecated GET with no parameters; the count comes back as a Long inside both wrapper
     * layers.
     */
    @GET("/quicklyDiag/getOrderCountByDoctorPin")
    @Deprecated
    Observable<BaseGatewayResponse<BaseResponse<Long>>> getQuickInquireOrderCount();


    /**
     * Overloaded with the map-body getDiagReason below. This form sends diagStatus under the field
     * name diagStu and returns one DiagReasonEntity, while the other returns a list of
     * DoctorEndDiagReason.
     */
    @FormUrlEncoded
    @POST("/doctor/getDiagReasonCode")
    Observable<BaseGatewayResponse<BaseResponse<DiagReasonEntity>>> getDiagReason(@Field("diagStu")int diagStatus, @Field("serviceType")int serviceType);

    /**
     * Java picks this overload when the single argument is a HashMap, and the other when two ints
     * are passed.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreJdDotorAppCommonExport/getDoctorDiagReasonCode")
    Observable<BaseGatewayResponse<List<DoctorEndDiagReason>>> getDiagReason(@Body HashMap map);

    /**
     * The request body is the TransferTreatmentReq; success is a Boolean inside both wrapper
     * layers.
     */
    @POST("/quicklyDiag/transferDiag")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> transferInquiryOrder(@Body TransferTreatmentReq transferTreatmentReq);

    /**
     * The request body is the DiagOrderBean; the result is wrapped the same way as
     * transferInquiryOrder.
     */
    @POST("/quicklyDiag/skipDiag")
    Observable<BaseGatewayResponse<BaseResponse<Boolean>>> skipInquiryOrder(@Body DiagOrderBean diagOrderBean);

    /**
     * GET with no query. The page of the list sits directly inside the gateway wrapper.
     */
    @GET("https://api.healthjd.com/routerjson/NHPDTriageListOrder/queryEnableDiagOrderPageList")
    Observable<BaseGatewayResponse<PageResponse<QuickInquiryBean>>> getQuickInquiryOrderList();

    /**
     * The Long is read directly from the gateway wrapper, with no BaseResponse layer.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreDoctorPatientRelation/getLatestDiagId")
    Observable<BaseGatewayResponse<Long>> getLatestDiagId(@Body HashMap map);

    /**
     * Map body chosen by the caller; the Boolean result sits directly in the gateway wrapper.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpDiagInfoEndExport/diagEndForPrivate")
    Observable<BaseGatewayResponse<Boolean>> diagEnd(@Body HashMap map);


    /**
     * Same map-body and single-wrapper shape as diagEnd.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpDiagInfoEndExport/doctorRefuseDiagForPrivate")
    Observable<BaseGatewayResponse<Boolean>> doctorRefuseDiag(@Body HashMap map);

    /**
     * Yields an InquireOrderDetailEntity, not the Patient that getQuickInquiryDetail returns.
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpDiagInfo/queryQuickDiagnoseByDiagId")
    Observable<BaseGatewayResponse<InquireOrderDetailEntity>> getPatientDiagDetailByBody(@Body HashMap map);

    /**
     * 查询问诊列表
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpDiagInfo/getDiagListPri")
    Observable<BaseGatewayResponse<InquirePageEntity>> getInquireListByBody(@Body HashMap map);

    /**
     * 进入问诊- IM
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpEnterDiagExport/enterDiagnoseForPrivate")
    Observable<BaseGatewayResponse<InquiryDetailEntity>> enterInquireIM(@Body HashMap map);

    /**
     * 进入问诊 - IM
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCoreNethpEnterDiagExport/enterDiagnoseByDiagIdForPrivate")
    Observable<BaseGatewayResponse<InquiryDetailEntity>> enterInquiryByDiagId(@Body HashMap map);



    @POST("https://api.healthjd.com/routerjson/NHPDCoreDoctorInfoExport/sendRightsPackageForPrivate")
    Observable<BaseGatewayResponse<Boolean>> sendWelfarePackage(@Body HashMap map);

    /**
     * 问诊患者列表
     */
    @POST("https://api.healthjd.com/routerjson/NHPDCorePatientDetail/historyDiagInfoListForPrivate")
    Observable<BaseGatewayResponse<InquiryRecordPageEntity>> getPatientDiagListByBody(@Body HashMap map);


    /**
     * 问诊中的快捷回复分组列表
     */
    @GET("https://api.healthjd.com/routerjson/NHPDQuickReply/findGroupByDoctorPin")
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<BaseGatewayResponse<List<QuickReplyGroupDTO>>> getQuickReplyGroupList();

    /**
     * 问诊中的快捷回复根据分组id获取内容信息列表
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/findGroupInfoByGroupId")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<List<QuickReplyGroupDTO.QuickReplyContentDTO>>> findGroupInfoByGroupId(@Field("groupId") String groupId);

    /**
     * 问诊中的快捷回复删除分组信息
     *
     * @param groupIds 分组id
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/deleteByGroupIds")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> deleteByGroupIds(@Field("groupIds") String groupIds);

    /**
     * 问诊中的快捷回复调整分组内回复内容的顺序
     *
     * @param groupId 分组id
     * @param contentIds 回复内容id
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/reOrderForContent")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> reOrderForContent(@Field("groupId") String groupId, @Field("contentIds") String contentIds);


    /**
     * 问诊中的快捷回复调整分组顺序
     *
     * @param groupIds 分组id
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/reOrderForGroup")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> reOrderForGroup(@Field("groupIds") String groupIds);



    /**
     * 问诊中的快捷回复删除回复内容
     *
     * @param contentIds 回复内容id
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/deleteByContentIds")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> deleteByContentIds(@Field("contentIds") String contentIds);

    /**
     * 问诊中的快捷回复添加分组
     *
     * @param groupName 分组名称
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/insertGroup")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> quickReplyInsertGroup(@Field("groupName") String groupName);

    /**
     * 问诊中的快捷回复修改分组名字
     *
     * @param groupName 分组名称
     * @param groupId 分组id
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/updateByGroupId")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> updateQuickReplyGroup(@Field("groupName") String groupName,@Field("groupId") String groupId);

    /**
     * 问诊中的快捷回复添加回复内容
     *
     * @param groupId 分组id
     * @param contentName 回复内容
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/insertContent")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> insertContent(@Field("groupId")String groupId,@Field("contentName") String contentName);

    /**
     * 问诊中的快捷回复修改回复内容
     *
     * @param contentId 回复内容id
     * @param contentName 回复内容
     */
    @POST("https://api.healthjd.com/routerjson/NHPDQuickReply/updateByContentId")
    @FormUrlEncoded
    Observable<BaseGatewayResponse<Boolean>> updateByContentId(@Field("contentId")String contentId,@Field("contentName") String contentName);

    /**
     * Sends no body, yet the header declares a JSON content type.
     */
    @Headers("Content-Type:application/json; charset=utf-8")
    @POST("https://api.healthjd.com/routerjson/PRI_NETHP_APP_DOCTOR_CONTROL/getDoctorSwitchStatus")
    Observable<BaseGatewayResponse<DoctorInquireSwitchEntity>> getDoctorSwitchStatus();

    /**
     * The typed DoctorInquireRequestBody is converted into the request body.
     */
    @POST("https://api.healthjd.com/routerjson/PRI_NETHP_APP_DOCTOR_CONTROL/setPartTimeDoctorAssignStatus")
    Observable<BaseGatewayResponse<Boolean>> setDoctorAssignStatus(@Body DoctorInquireRequestBody params);

    /**
     * 校验订单是否在医生的派单池中
     */
    @POST("https://api.healthjd.com/routerjson/PRI_NETHP_APP_DOCTOR_CONTROL/orderIdIsInDoctorAssignPool")
    Observable<BaseGatewayResponse<Boolean>> checkInquireOrder(@Body DoctorInquireCheckRequestBody params);

    /**
     * Interface fields are implicitly public static final, so this constant can be concatenated
     * into the annotation below; Java allows only compile-time constants there.
     */
    String GUAHAO_FUNCTIONID = "PRI_NETHP_APP_APPOINTMENT/appointmentDoctorList";

    /**
     * The response type is not wrapped in BaseGatewayResponse. patientId is appended as a query
     * parameter, so 56 gives ?patientId=56.
     */
    @GET("https://api.healthjd.com/routerjson/" + GUAHAO_FUNCTIONID)
    Observable<AppointmentDoctorListReponse> appointmentDoctorList(@Query("patientId") long patientId);

}
