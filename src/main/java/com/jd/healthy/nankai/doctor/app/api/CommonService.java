/*
 * Declares the HTTP endpoints behind CommonRepository, which Retrofit implements by turning each
 * method into a request returned as an RxJava Observable. Paths that start with "/" replace the
 * base URL's path. Those built on HEALTH_JD_API_URL are absolute and bypass the base URL, and
 * getBitmapFromUrl takes its whole address from the caller. Most responses arrive in
 * BaseGatewayResponse, some with a BaseResponse inside, which the repository's transform helpers
 * unwrap.
 */
package com.jd.healthy.nankai.doctor.app.api;

import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.AuthDoctorBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.VersionUpdate;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.common.DoctorTitleEntity;
import com.jd.healthy.nankai.doctor.app.api.common.HospitalEntity;
import com.jd.healthy.nankai.doctor.app.api.common.UploadImgsItemReponse;
import com.jd.healthy.nankai.doctor.app.api.home.HomeBannerResponse;
import com.jd.healthy.nankai.doctor.app.api.home.HospitalConfigResponse;
import com.jd.healthy.nankai.doctor.app.api.home.MainPicHostEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public interface CommonService {

  String PATH = "/routerjson/";
  /**
   * Retrofit uses an absolute URL as given, so endpoints prefixed with this reach the same host
   * whatever the client's base URL is.
   */
  String HEALTH_JD_API_URL = "https://api.gateway.example/routerjson/";
  /**
   * These three function ids have the same form as the {functionId} segment that getAd fills.
   */
  String AD_PATH_START = "startUpLogoForPrivate";
  String AD_PATH_DIALOG = "indexFloatingWindowForPrivate";
  String AD_PATH_FLOAT = "floatingWindowForPrivate";

  /**
   * 上传
   */
  @Multipart @POST("/upload/fileUploads") Observable<BaseGatewayResponse<List<UploadImgsItemReponse>>>
  upload(@Part List<MultipartBody.Part> file,
      @Query("partialUrl") int is_pic);

  /**
   * 查询所属医院
   *
   * @return
   */
  @GET("/is/hospital/list") Observable<BaseGatewayResponse<BaseResponse<List<HospitalEntity>>>> queryHospitalByName(
      @Query("hospitalName") String hospitalName);

  /**
   * 查询所属科室
   *
   * @return
   */
  @GET("/is/hit-department/list") Observable<BaseGatewayResponse<BaseResponse<List<DepartmentHitDTOEntity>>>> queryHitDepartments();

  /**
   * 获取医生职称
   *
   * @return
   */
  @GET("/doctor/doctorTitleTypes") Observable<BaseGatewayResponse<BaseResponse<List<DoctorTitleEntity>>>> queryDoctorTitleDTO();

  /**
   * 查询认证的电话号码
   *
   * @param pin
   * @return
   */
  @FormUrlEncoded @POST("/is/user/getMobile") Observable<BaseGatewayResponse<String>> queryDoctorPhone(
      @Field("pin") String pin);

  /**
   * 查询版本更新
   *
   * @return
   */
  @FormUrlEncoded
  @POST(HEALTH_JD_API_URL + "NHPFCoreAppCheckExport/checkAppVersion") Observable<BaseGatewayResponse<VersionUpdate>> checkAndUpdate(
      @Field("clientVersionCode") long clientVersionCode, @Field("appId") long appId);

  /**
   * A POST with only query parameters: the doctor id and both type codes travel in the URL, and
   * the request has no form fields.
   */
  @POST("/is/dotor/qrcode") Observable<BaseGatewayResponse<BaseResponse<String>>> getDoctorQrcode(
      @Query("doctorId") long doctorId, @Query("serviceType") int serviceType,
      @Query("businessType") int businessType);

  /**
   * 获取入口广告位
   *
   * @param path
   * @return
   */
  @GET(HEALTH_JD_API_URL + "nhpAppDoctorIndex/{functionId}") Observable<BaseGatewayResponse<List<AdBean>>> getAd(
      @Path("functionId") String path);

  @GET Observable<ResponseBody> getBitmapFromUrl(@Url String url);

  @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8") @POST(
      HEALTH_JD_API_URL + "PRI_NETHP_H5_MEDICAL_INSUARANCE/getImgDomainReplaceConfig") Observable<BaseGatewayResponse<MainPicHostEntity>> getImgDomainReplaceConfig();

  /**
   * 往邮箱发送一个下载APP的邮件
   */
  @FormUrlEncoded
  @POST(HEALTH_JD_API_URL + "NHPDCore/UserAgreementSendEmailForApp")
  Observable<BaseGatewayResponse<String>> sendEmail2Download(
      @Field("emailAddress") String emailAddress, @Field("deviceId") String deviceId);


  /**
   * Unlike most endpoints here, this one and the two below return their response types directly,
   * not inside BaseGatewayResponse.
   */
  @GET(HEALTH_JD_API_URL + "nhpAppDoctorIndex/indexBannersForPrivate")
  Observable<HomeBannerResponse> getHomeBanner();

  @GET(HEALTH_JD_API_URL + "PRI_NETHP_APP_HOSPITAL/getHospitalConfig")
  Observable<HospitalConfigResponse> getHospitalConfig();

  @GET(HEALTH_JD_API_URL+"PRI_NETHP_APP_DOCTOR/doctorDetailByPin")
  Observable<AuthDoctorBean> getDoctorDetailByPin();

}
