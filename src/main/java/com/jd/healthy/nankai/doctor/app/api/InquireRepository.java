/*
 * Provides Observables for the consultation screens: patient and diagnosis lookups; receiving,
 * refusing, ending and transferring consultations; doctor switch state; and quick-reply groups and
 * phrases. Most methods put string values in a HashMap and call GatewayCaller with a named gateway
 * method and the expected result class. They use objectRequest for single results and listRequest
 * for lists. The rest go through the Retrofit InquireService and the inherited transform or
 * transformHealthGatewayWithoutData. Numeric ids become decimal strings via String.valueOf. Two
 * calls instead nest a typed object under a single requestBody key.
 */
package com.jd.healthy.nankai.doctor.app.api;

import sdk.common.base.reactive.transformer.StreamTransformers;
import sdk.common.net.gateway.core.request.GatewayCaller;
import sdk.common.net.gateway.core.request.GatewayRequests;

import com.jd.healthy.nankai.doctor.app.Bean.DiagOrderBean;
import com.jd.healthy.nankai.doctor.app.Bean.InquireOptReq;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.Bean.PatientDiagReq;
import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.Bean.TransferTreatmentReq;
import com.jd.healthy.nankai.doctor.app.api.Bean.DoctorEndDiagReason;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquirePageEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.PageResponse;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordPageEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentDoctorListReponse;
import com.jd.healthy.nankai.doctor.app.api.inquiry.DoctorInquireSwitchEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.InquireCheckRequesEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.InquireOrderDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.InquireRequestBody;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InquireRepository extends BaseRepository {

    /**
     * Retrofit proxy for the calls not routed through GatewayCaller; assigned once in the
     * constructor.
     */
    InquireService mService;

    public InquireRepository(InquireService mService) {
        this.mService = mService;
    }

    /**
     * 获取用户信息
     *
     * @param patientId
     * @return
     */
    public Observable<Patient> getPatientCurrentDiag(long patientId, long diagId) {
        // Both ids go to the gateway as decimal strings; for example, patientId 42 becomes "42".
        HashMap<String, Object> params = new HashMap<>();
        params.put("patientId", String.valueOf(patientId));
        params.put("diagId", String.valueOf(diagId));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_patientCurrentDiagForPrivate", Patient.class, params));
    }

    public Observable<InquireOrderDetailEntity> getPatientDetailDiagInfo(long orderId) {
        // The orderId argument is sent under the key diagId; an initial capacity of 1 fits the
        // single entry.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("diagId", String.valueOf(orderId));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_queryQuickDiagnoseByDiagId", InquireOrderDetailEntity.class, params));
    }


    /**
     * 获取用户的咨询列表
     *
     * @param patientId
     * @param pageSize
     * @param pageNo
     * @return
     */
    public Observable<InquiryRecordPageEntity> getPatientDiagList(long patientId, int pageSize, int pageNo) {

        // Paging values are strings as well; for example, pageSize 20 and pageNo 1 are sent as
        // "20" and "1".
        HashMap<String, Object> params = new HashMap<>();
        params.put("patientId", String.valueOf(patientId));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_historyDiagInfoListForPrivate", InquiryRecordPageEntity.class, params));
    }

    /**
     * 根据订单ID接诊或拒诊
     *
     * @return
     */
    @Deprecated
    public Observable<Boolean> accpetOrRejectDiag(InquireOptReq inquireOptReq) {
        // Takes a full InquireOptReq body through InquireService, and transform unwraps the reply.
        return this.transform(this.mService.accpetOrRejectDiag(inquireOptReq));
    }

    /**
     * 根据订单ID接诊或拒诊
     *
     * @return
     */
    public Observable<Boolean> accpetOrRejectDiag(long diagId) {
        // Sends only diagId to the receive gateway method; refusals go through doctorRefuseDiag
        // with a reason code.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("diagId", String.valueOf(diagId));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_doctorReceiveForPrivate", Boolean.class, params));
    }

    /*
     * 判断问诊订单是否抢单
     *
     * @param diagId
     * @return
     */
    public Observable<Boolean> checkInquireOrder(long diagId) {
        // The diagId is wrapped in an InquireCheckRequesEntity nested under requestBody, so the
        // gateway gets one object parameter rather than a flat string.
        InquireCheckRequesEntity entity = new InquireCheckRequesEntity();
        entity.setDiagId(String.valueOf(diagId));

        HashMap<String, Object> params = new HashMap<>();
        params.put("requestBody", entity);
        return GatewayCaller.call(GatewayRequests.objectRequest("NKAPP_DOCTOR_orderIdIsInDoctorAssignPool", Boolean.class, params));
    }

    public Observable<Boolean> setDiagStatus(InquireOptReq inquireOptReq) {
        return this.transform(this.mService.setDiagStatus(inquireOptReq));
    }

    /**
     * 根据pateintId获取最近接诊的用户信息
     *
     * @param pateintId
     * @return
     */
    public Observable<InquiryDetailEntity> enterInquiryWithPatientId(long pateintId) {
        HashMap<String, Object> params = new HashMap<>();
        // Keyed by patientId only; enterInquireIM calls the same gateway method keyed by diagId
        // instead.
        params.put("patientId", String.valueOf(pateintId));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_enterDiagnoseForPrivate", InquiryDetailEntity.class, params));
    }

    /**
     * 根据DiagId获取用户信息
     */
    public Observable<InquiryDetailEntity> enterInquireIM(long diagId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("diagId", String.valueOf(diagId));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_enterDiagnoseForPrivate", InquiryDetailEntity.class, params));
    }

    /**
     * 根据DiagId获取用户信息
     */
    public Observable<InquiryDetailEntity> enterInquiryIM(long diagId, long patientId) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends both ids to a separate ByDiagId gateway method, unlike enterInquireIM, which sends
        // diagId alone.
        params.put("diagId", String.valueOf(diagId));
        params.put("patientId", String.valueOf(patientId));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_enterDiagnoseByDiagIdForPrivate", InquiryDetailEntity.class, params));
    }

    /**
     * 获取正在使用的快捷诊断订单列表
     */
    public Observable<PageResponse<QuickInquiryBean>> getQuickInquiryList(int diagStatus) {
        return this.transformHealthGatewayWithoutData(this.mService.getQuickInquiryOrderList());
    }


    /**
     * 根据patientId获取最近的问诊
     */
    public Observable<Long> getLatestDiagId(long patientId) {
        // getBaseBodyDataMap returns a HashMap, so the downcast for the Retrofit call holds. The
        // map starts empty and carries only patientId.
        Map<String, String> params = DoctorHelperApi.getBaseBodyDataMap();
        params.put("patientId", String.valueOf(patientId));
        return this.transformHealthGatewayWithoutData(this.mService.getLatestDiagId((HashMap<String, String>) params));
    }

    @Deprecated
    public Observable<Long> getQuickInquireOrderCount() {
        return this.transform(this.mService.getQuickInquireOrderCount());
    }

    public Observable<AppointmentDoctorListReponse> getAppointmentDoctorList(long patientId) {
        Map params = new HashMap();
        params.put("patientId", patientId);
        // The Retrofit result is composed with the default stream transformer and neither
        // envelope-unwrapping helper is applied.
        return this.mService.appointmentDoctorList(patientId).compose(StreamTransformers.defaultTransformer());
    }

    /**
     * 转诊到医助供转诊的接口
     *
     * @param transferTreatmentReq
     * @return
     */
    public Observable<Boolean> transferInquiryOrder(TransferTreatmentReq transferTreatmentReq) {
        // This method and skipInquiryOrder pass their request bean straight to InquireService and
        // unwrap the reply with transform.
        return this.transform(this.mService.transferInquiryOrder(transferTreatmentReq));
    }

    /**
     * 跳过问诊订单
     *
     * @param diagOrderBean
     * @return
     */
    public Observable<Boolean> skipInquiryOrder(DiagOrderBean diagOrderBean) {
        return this.transform(this.mService.skipInquiryOrder(diagOrderBean));
    }

    /**
     * 问诊结束原因列表
     */
    public Observable<List<DoctorEndDiagReason>> getDiagReason(long diagStatus, int serviceStatus) {
        // Both values go as strings under diagStu and serviceType. listRequest makes the result a
        // List of DoctorEndDiagReason.
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("diagStu", String.valueOf(diagStatus));
        param.put("serviceType", String.valueOf(serviceStatus));
        return GatewayCaller.call(GatewayRequests.listRequest("JDDJdDotorAJDD_getDiagReasonCode", DoctorEndDiagReason.class, param));
    }

    /**
     * 问诊结束原因接口
     */
    public Observable<Boolean> diagEnd(long userId, int resonId, String diagEndRemark) {
        HashMap<String, Object> param = new HashMap<>(3);
        // The userId argument is sent as diagId and resonId as endDiagReasonCode. diagEndRemark is
        // stored as given, so a null remark stays null in the map.
        param.put("diagId", String.valueOf(userId));
        param.put("endDiagReasonCode", String.valueOf(resonId));
        param.put("otherReason", diagEndRemark);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_diagEndForPrivate", Boolean.class, param));
    }

    /**
     * 获取问诊/接诊列表
     *
     * @param diagStatus
     * @param pageSize
     * @param pageNo
     * @return
     */
    public Observable<InquirePageEntity> getInquireList(int diagStatus, int serviceStatus, int pageSize, int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("diagProgressType", String.valueOf(diagStatus));
        // A serviceStatus of 0 leaves diagType out. For example, getInquireList(1, 0, 20, 1) sends
        // only diagProgressType "1", pageSize "20" and pageNo "1"; a serviceStatus of 2 would add
        // diagType "2".
        if (serviceStatus != 0) {
            params.put("diagType", String.valueOf(serviceStatus));
        }
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_getDiagListPri", InquirePageEntity.class, params));
    }

    /**
     * 执行医生拒绝接诊
     *
     * @param diagId：             诊断ID
     * @param rejectedDiagReason ： 拒绝接诊原因
     * @param otherReason:         其他原因描述内容
     * @return
     */
    public Observable<Boolean> doctorRefuseDiag(long diagId, int rejectedDiagReason, String otherReason) {
        HashMap<String, Object> param = new HashMap<>(3);
        // Mirrors diagEnd but under the rejectedDiagReasonCode key; otherReason is stored as
        // given.
        param.put("diagId", String.valueOf(diagId));
        param.put("rejectedDiagReasonCode", String.valueOf(rejectedDiagReason));
        param.put("otherReason", otherReason);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_doctorRefuseDiagForPrivate", Boolean.class, param));
    }

    /*
     * 获取医生开关状态
     * */
    public Observable<DoctorInquireSwitchEntity> getDoctorSwitchStatus() {
        // objectRequestNoParams needs only the gateway method name and result class; nothing else
        // is sent.
        return GatewayCaller.call(GatewayRequests.objectRequestNoParams("NKAPP_DOCTOR_getDoctorSwitchStatus", DoctorInquireSwitchEntity.class));
    }

    /**
     * 发送福利包
     */
    public Observable<Boolean> sendWelfarePackage(String userPin, long patientId) {
        // Goes through InquireService rather than GatewayCaller, and
        // transformHealthGatewayWithoutData unwraps the reply.
        HashMap params = new HashMap<>(2);
        params.put("userPin", userPin);
        params.put("patientId", String.valueOf(patientId));
        return this.transformHealthGatewayWithoutData(this.mService.sendWelfarePackage(params));
    }

    /*
     *快速回复-查询分组
     * */
    public Observable<List<QuickReplyGroupDTO>> quickReplyGroupList() {
        // listRequestNoParams returns the groups as a list without any caller arguments.
        return GatewayCaller.call(GatewayRequests.listRequestNoParams("JDDAPP_S_findGroupByDoctorPin", QuickReplyGroupDTO.class));
    }

    /**
     * 快速回复-创建分组
     */
    public Observable<Boolean> quickReplyInsertGroup(String groupName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", groupName);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_insertGroup", Boolean.class, params));
    }

    /**
     * 快速回复-编辑/更新
     */
    public Observable<Boolean> updateQuickReplyGroup(String groupName, String groupId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupName", groupName);
        // The update carries both the new name and the target groupId.
        params.put("groupId", groupId);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_updateByGroupId", Boolean.class, params));

    }

    /**
     * 快速回复-删除分组
     */
    public Observable<Boolean> deleteByGroupIds(String groupId) {
        HashMap<String, Object> params = new HashMap<>();
        // The groupId argument goes under the plural key groupIds, passed as given without
        // splitting.
        params.put("groupIds", groupId);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_deleteByGroupIds", Boolean.class, params));
    }

    /**
     * 快速回复-排序
     */
    public Observable<Boolean> reOrderForContent(String groupIds) {
        // This one-argument overload calls JDDAPP_S_reOrderForGroup, so it orders groups. The
        // two-argument reOrderForContent below orders phrases within one group.
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupIds", groupIds);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_reOrderForGroup", Boolean.class, params));
    }

    /**
     * 快速回复-获取话术
     */
    public Observable<List<QuickReplyGroupDTO.QuickReplyContentDTO>> findGroupInfoByGroupId(String groupId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        // The list element type is the nested QuickReplyContentDTO, one per phrase in the group.
        return GatewayCaller.call(GatewayRequests.listRequest("JDDAPP_S_findGroupInfoByGroupId", QuickReplyGroupDTO.QuickReplyContentDTO.class, params));
    }

    /**
     * 快速回复-创建话术
     */
    public Observable<Boolean> buildByContentId(String groupId, String contentName) {
        HashMap<String, Object> params = new HashMap<>();
        // Adds a phrase named contentName under groupId through JDDAPP_S_insertContent.
        params.put("groupId", groupId);
        params.put("contentName", contentName);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_insertContent", Boolean.class, params));
    }

    /**
     * 快速回复-更新话术
     */
    public Observable<Boolean> updateByContentId(String contentId, String contentName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("contentName", contentName);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_updateByContentId", Boolean.class, params));

    }

    /**
     * 快速回复-删除话术
     */
    public Observable<Boolean> deleteByContentIds(String contentId) {
        HashMap<String, Object> params = new HashMap<>();
        // Follows the same plural-key pattern as deleteByGroupIds: the contentId string is sent
        // unchanged under contentIds.
        params.put("contentIds", contentId);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_deleteByContentIds", Boolean.class, params));

    }

    /**
     * 快速回复-话术排序
     */
    public Observable<Boolean> reOrderForContent(String groupId, String contentIds) {
        HashMap<String, Object> params = new HashMap<>();
        // groupId scopes the reorder, and contentIds is passed as given.
        params.put("groupId", groupId);
        params.put("contentIds", contentIds);
        return GatewayCaller.call(GatewayRequests.objectRequest("JDDAPP_S_reOrderForContent", Boolean.class, params));
    }

    /**
     * 设置医生分配开关状态
     * @param value
     * @return
     */
    public Observable<Boolean> setDoctorAssignStatus(String value){
        // The switch value is set on an InquireRequestBody nested under requestBody, the same way
        // checkInquireOrder wraps its entity.
        InquireRequestBody requestBody = new InquireRequestBody();
        requestBody.setSwitchStatus(value);

        HashMap<String, Object> params = new HashMap<>();
        params.put("requestBody", requestBody);
        return GatewayCaller.call(GatewayRequests.objectRequest("NKAPP_D_setPartTimeDoctorAssignStatus", Boolean.class, params));
    }

    /**
     * 获取快速问诊相关数据
     * @param patientDiagReq
     * @return
     */
    public Observable<Patient> getQuickInquiryDetail(PatientDiagReq patientDiagReq){
        // Sends a PatientDiagReq body through InquireService, and transform unwraps the reply to a
        // Patient.
        return this.transform(this.mService.getQuickInquiryDetail(patientDiagReq));
    }
}
