/*
 * Declares the form-encoded Retrofit endpoints for writing prescriptions: drug search, drug
 * detail, hospital drug detail and recommendations. The first three use absolute gateway URLs and
 * return the payload inside BaseGatewayResponse. getRecommendRp uses a relative path, and its
 * payload is wrapped again in BaseResponse.
 */
package com.jd.healthy.nankai.doctor.app.api;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.app.api.prescription.MedicalDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import java.util.List;
import java.util.Map;

/**  开处方接口
 */
public interface OpenRpService {
    /**
     * rxId is taken as text, so callers stringify it first.
     */
    @FormUrlEncoded
    @POST("https://api.healthjd.com/routerjson/ppdoctor/pri/searchDrug")
    public Observable<BaseGatewayResponse<List<OpenRpSearchEntity>>>  searchMedicine(@Field("value") String searchValue, @Field("rxId") String rxId);


    /**
     * Each map entry becomes a form field, with its value written using toString.
     */
    @FormUrlEncoded
    @POST("https://api.healthjd.com/routerjson/ppdoctor/pri/getDrugDetail")
    public Observable<BaseGatewayResponse<OpenRpEntity>>  getMedicineDetail(@FieldMap Map<String, Object> hashMap);


    /**
     * Same map-to-form encoding as getMedicineDetail.
     */
    @FormUrlEncoded
    @POST("https://api.healthjd.com/routerjson/ppdoctor/pri/getHospitalMedicineDetail")
    public Observable<BaseGatewayResponse<MedicalDetailEntity>>  getHospitalMedicineDetail(@FieldMap Map<String, Object> hashMap);


    /**
     * The explicit header repeats the form content type. Retrofit leaves a null diagnosisInfo out
     * of the form.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @FormUrlEncoded
    @POST("/is/medicine/recommend")
    public Observable<BaseGatewayResponse<BaseResponse<List<OpenRpSearchEntity>>>> getRecommendRp(@Field("diagnosisInfo") @Nullable String diagnosisInfo, @Field("docTitle") long docTitle, @Field("rxId") long rxId);


}
