/*
 * Fetches prescription drug data. Drug detail, hospital drug detail and drug search are sent
 * through GatewayApi under function ids, and ResponseUtils.mapResponse turns each into an
 * Observable typed by its entity class. Recommendations instead go through the injected
 * OpenRpService and the inherited transformRp.
 */
package com.jd.healthy.nankai.doctor.app.api;

import androidx.annotation.Nullable;

import sdk.network.gateway.core.http.api.GatewayApi;
import api.jd.ResponseUtils;

import com.jd.healthy.nankai.doctor.app.api.prescription.MedicalDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;

import rx.Observable;

import java.util.HashMap;
import java.util.List;

public class OpenRpRepository extends BaseRepository {
    /**
     * Retrofit service used only by getRecommendRpList.
     */
    private OpenRpService openRpService;

    public OpenRpRepository(OpenRpService openRpService) {
        this.openRpService = openRpService;
    }

    /**
     * 获取处方中药品的详情
     * @param  drugId
     * @param  rxId
     * @return  Observable<OpenRpEntity>
    * */
    public Observable<OpenRpEntity> getMedicineDetail(long drugId, long rxId){
        // Ids are sent as decimal strings, so drugId 7 and rxId 9 become "7" and "9".
        HashMap hashMap = new HashMap();
        hashMap.put("drugId",drugId+"");
        hashMap.put("rxId",rxId+"");
        return ResponseUtils.mapResponse(GatewayApi.request("rx_ppdoctor_pri_getDrugDetail", OpenRpEntity.class, hashMap));
    }

    /**
     * 获取医院药品详情
     * @param  drugPubId
     * @return  Observable<MedicalDetailEntity>
     * */
    public Observable<MedicalDetailEntity> getHospitalMedicineDetail(long drugPubId){
        // drugPubId stays a Long in the map, unlike the stringified ids of the other lookups, and
        // the vendor id is a constant rather than a parameter.
        HashMap<String,Object> hashMap = new HashMap();
        hashMap.put("drugPubId",drugPubId);
        hashMap.put("venderId","10213162");// 固定的商家 id
        return ResponseUtils.mapResponse(GatewayApi.request("gethospitalmedicinedetail", MedicalDetailEntity.class, hashMap));

    }

    /**
     * 搜索处方中的药品
     * @param searchValue
     * @param rxId
     * @return  Observable<List<OpenRpSearchEntity>>
     * */
    public Observable<List<OpenRpSearchEntity>>  searchMedicine(String searchValue, int currentPage, long rxId){
        // The search text goes under the key value as given, and rxId is stringified. requestList
        // yields a list of entities rather than one.
        HashMap hashMap = new HashMap();
        hashMap.put("value", searchValue);
        hashMap.put("rxId", rxId + "");
        return ResponseUtils.mapResponse(GatewayApi.requestList("rx_ppdoctor_pri_searchDrug", OpenRpSearchEntity.class, hashMap ));

    }

    public Observable<List<OpenRpSearchEntity>>  getRecommendRpList(@Nullable String diagnosisInfo, long docTitle, long rxId){
        // The service's double-wrapped response goes to the inherited transformRp, whose result is
        // the plain list Observable. A null diagnosisInfo is left out of the form, since Retrofit
        // skips null field values.
        return transformRp(openRpService.getRecommendRp(diagnosisInfo,docTitle,rxId));
    }


}
