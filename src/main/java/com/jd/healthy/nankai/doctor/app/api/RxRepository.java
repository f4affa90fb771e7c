/*
 * Wraps prescription operations: reading, recreating, creating and listing prescriptions, adding,
 * changing and deleting drug items, submitting, and SMS verification. Most calls build a HashMap
 * and send it through GatewayApi under a function id, and ResponseUtils.mapResponse gives back a
 * typed Observable. The requirement check and SMS calls instead go through the injected RxService
 * and the inherited transform. The three item operations share one function id and differ only by
 * operateType, and the two page queries share another.
 */
package com.jd.healthy.nankai.doctor.app.api;

import sdk.network.gateway.core.http.api.GatewayApi;
import api.jd.ResponseUtils;

import com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpListRequest;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpOperaRequest;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxPageEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxPageRequest;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import rx.Observable;

import java.util.HashMap;
import java.util.List;

public class RxRepository extends BaseRepository {
    /**
     * Retrofit service used only by meetCreateRxQequirements, sendSms and checkSms.
     */
    private RxService rxService;

    public RxRepository(RxService rxService) {
        this.rxService = rxService;
    }

    /**
     * 获取处方
     *
     * @param rxId 处方Id
     * @return Observable<RxEntity>
     */
    public Observable<RxEntity> getRx(long rxId) {
        HashMap map = new HashMap<>();
        // Here rxId goes as a decimal string, whereas againCreateRxResponse and submitRx put it in
        // as a Long.
        map.put("rxId", "" + rxId);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_queryRxDetailByRxId", RxEntity.class, map));
    }

    /**
     * 再开处方
     *
     * @param rxId 处方Id
     * @return Observable<RxEntity>
     */
    public Observable<RxEntity> againCreateRxResponse(long rxId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("rxId", rxId);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_reduceRx", RxEntity.class, map));
    }

    /**
     * 创建处方
     *
     * @param postRx 创建处方参数
     * @return Observable<Long>
     */
    public Observable<Long> createRx(PostRxEntity postRx) {
        HashMap map = new HashMap<>();
        // Only diagId is taken from postRx; no other field of it reaches the request.
        map.put("diagId", "" + postRx.diagId);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_saveRx", Long.class, map));
    }

    /**
     * 获取处方列表
     *
     * @param rxStatus 处方状态，0为全部
     * @param pageSize 每页条数
     * @param pageNo   页码
     * @param keyword  关键字
     * @return Observable<RxPageEntity>
     */
    public Observable<RxPageEntity> getRxPage(int rxStatus, String keyword, int pageSize, int pageNo) {
        RxPageRequest request = new RxPageRequest();
        request.pageNo = "" + pageNo;
        request.pageSize = "" + pageSize;
        // Status 0 means all prescriptions, so no status filter is set. For example, rxStatus 0,
        // pageSize 20 and pageNo 2 give pageNo "2", pageSize "20" and rxStatus null, while
        // rxStatus 3 gives rxStatus "3".
        if (rxStatus == 0) {
            request.rxStatus = null;
        } else {
            request.rxStatus = "" + rxStatus;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", request.pageNo);
        map.put("pageSize", request.pageSize);
        // HashMap allows null values, so for status 0 the key is present with null; GatewayApi
        // decides how that is serialized.
        map.put("rxStatus", request.rxStatus);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_queryRxInfoForPage", RxPageEntity.class, map));
    }

    /**
     * Always asks for the first page of 30 rows filtered by patientName, without a status, through
     * the same function id as getRxPage.
     */
    public Observable<RxPageEntity> searchRxPage(String keyword, String patientName) {
        RxPageRequest request = new RxPageRequest();
        request.pageNo = "1";
        request.pageSize = "30";
        request.patientName = patientName;
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", request.pageNo);
        map.put("pageSize", request.pageSize);
        map.put("patientName", request.patientName);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_queryRxInfoForPage", RxPageEntity.class, map));
    }

    /**
     * 添加处方项
     *
     * @param entity 处方项信息
     * @return Observable<Boolean>
     */
    public Observable<Boolean> addRp(RpEntity entity) {
        RpOperaRequest request = new RpOperaRequest();
        // operateType "1" adds, "2" updates and "3" deletes, and all three go to
        // rx_ppdoctor_pri_operateDrug.
        request.operateType = "1";//操作类型，1.新增，2.修改，3.删除；
        request.rxId = entity.rxId;
        // The entity's drugCount and drugItem are sent under the names drugAmount and drugUnit.
        request.drugAmount = entity.drugCount;
        request.drugId = entity.drugId;
        request.drugName = entity.drugName;
        request.drugUnit = entity.drugItem;
        request.drugUsage = entity.drugUsage;
        request.frequency = entity.frequency;
        request.perDosage = entity.perDosage;
        request.specification = entity.specification;
        request.usageMethod = entity.usageMethod;
        request.useUnit = entity.useUnit;
        request.days = entity.days;
        // The map repeats the request fields key by key. A field added to RpOperaRequest reaches
        // the server only if it is also put here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("operateType", request.operateType);
        map.put("rxId", request.rxId);
        map.put("drugAmount", request.drugAmount);
        map.put("drugId", request.drugId);
        map.put("drugName", request.drugName);
        map.put("drugUnit", request.drugUnit);
        map.put("drugUsage", request.drugUsage);
        map.put("frequency", request.frequency);
        map.put("perDosage", request.perDosage);
        map.put("specification", request.specification);
        map.put("usageMethod", request.usageMethod);
        map.put("useUnit", request.useUnit);
        map.put("days", request.days);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_operateDrug", Boolean.class, map));
    }

    /**
     * 修改处方项
     *
     * @param entity 处方项信息
     * @return Observable<Boolean>
     */
    public Observable<Boolean> updateRp(RpEntity entity) {
        RpOperaRequest request = new RpOperaRequest();
        // Same field copy as addRp, with only the operation type changed, so a field change must
        // be made in both methods.
        request.operateType = "2";//操作类型，1.新增，2.修改，3.删除；
        request.rxId = entity.rxId;
        request.drugAmount = entity.drugCount;
        request.drugId = entity.drugId;
        request.drugName = entity.drugName;
        request.drugUnit = entity.drugItem;
        request.drugUsage = entity.drugUsage;
        request.frequency = entity.frequency;
        request.perDosage = entity.perDosage;
        request.specification = entity.specification;
        request.usageMethod = entity.usageMethod;
        request.useUnit = entity.useUnit;
        request.days = entity.days;
        HashMap<String, Object> map = new HashMap<>();
        map.put("operateType", request.operateType);
        map.put("rxId", request.rxId);
        map.put("drugAmount", request.drugAmount);
        map.put("drugId", request.drugId);
        map.put("drugName", request.drugName);
        map.put("drugUnit", request.drugUnit);
        map.put("drugUsage", request.drugUsage);
        map.put("frequency", request.frequency);
        map.put("perDosage", request.perDosage);
        map.put("specification", request.specification);
        map.put("usageMethod", request.usageMethod);
        map.put("useUnit", request.useUnit);
        map.put("days", request.days);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_operateDrug", Boolean.class, map));
    }

    /**
     * 删除处方项
     *
     * @param rxId   处方id
     * @param drugId 药品id
     * @return Observable<Boolean>
     */
    public Observable<Boolean> delRp(long rxId, long drugId) {
        // The entity holds only the two ids, so a delete sends no drug details.
        final RpEntity entity = new RpEntity();
        entity.rxId = rxId;
        entity.drugId = drugId;
        RpOperaRequest request = new RpOperaRequest();
        request.operateType = "3";//操作类型，1.新增，2.修改，3.删除；
        request.rxId = entity.rxId;
        request.drugId = entity.drugId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("operateType", request.operateType);
        map.put("rxId", request.rxId);
        map.put("drugId", request.drugId);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_operateDrug", Boolean.class, map));
    }

    /**
     * 获取处方项
     *
     * @param rxId 处方id
     * @return Observable<List < RpEntity>>
     */
    public Observable<List<RpEntity>> getRpPage(long rxId) {
        RpListRequest request = new RpListRequest();
        // requestList yields all items of this one prescription as a list.
        request.rxId = "" + rxId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("rxId", request.rxId);
        return ResponseUtils.mapResponse(GatewayApi.requestList("rx_ppdoctor_pri_listRxItems", RpEntity.class, map));
    }

    /**
     * 提交处方信息
     * @param rxId  处方Id
     * @param diagResult 问诊结果
     * @param noticeInfo 注意事项
     * @return Observable<Boolean>
     */
    public Observable<Boolean> submitRx(long rxId, String diagResult, String noticeInfo){
        HashMap<String, Object> map = new HashMap<>();
        // The notice and diagnosis texts go as given, and rxId stays a Long.
        map.put("rxId",rxId);
        map.put("noticeInfo",noticeInfo);
        map.put("diagResult",diagResult);
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_submitRx", Boolean.class, map));
    }






    /**
     * 是否满足开处方的条件
     *
     * @param id 处方id
     * @return Observable<Boolean>
     */
    public Observable<Boolean> meetCreateRxQequirements(long id) {
        // Passes the Retrofit response through the inherited transform.
        return transform(rxService.meetCreateRxQequirements(id));
    }


    /**
     * 获取短信验证码
     *
     * @return Observable<Boolean>
     */
    public Observable<Boolean> sendSms() {
        // The pin and AppConfig.docInfo.phone are read when this method runs, not on subscription,
        // so docInfo must already be set or a NullPointerException is thrown here.
        return transform(rxService.sendSms(ClientUtils.getLoginHelper().getPin(), AppConfig.docInfo.phone));
    }

    /**
     * 校验短信验证码
     *
     * @param code 验证码
     * @return Observable<Boolean>
     */
    public Observable<Boolean> checkSms(String code) {
        // Reads the same pin and phone as sendSms, so the check pairs the code with the phone that
        // sendSms used.
        return transform(rxService.checkSms(ClientUtils.getLoginHelper().getPin(), AppConfig.docInfo.phone, code));
    }

}
