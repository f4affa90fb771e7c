/*
 * Wraps the CommonService endpoints and several named gateway functions as RxJava Observables for
 * shared app data: image upload and compression, lookups of hospitals, departments and titles,
 * version checks, ads, banners, hospital config and doctor details. Service-backed calls pass
 * their raw Observable through BaseRepository's transform helpers, and the return types show which
 * response wrappers each one removes. Gateway-backed calls go through GatewayApi.request or
 * requestList with a function id and are mapped by ResponseUtils.mapResponse. compressImg and
 * upload work on the same kind of list of image strings: both treat only local file URIs as work
 * and write results back into the same positions, so the list compressImg emits can be passed
 * straight to upload.
 */
package com.jd.healthy.nankai.doctor.app.api;

import android.net.Uri;
import android.util.Log;

import sdk.network.gateway.core.http.api.GatewayApi;
import api.jd.ResponseUtils;

import com.facebook.common.util.UriUtil;
import com.google.gson.internal.LinkedHashTreeMap;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.AuthDoctorBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.VersionUpdate;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.common.DoctorTitleEntity;
import com.jd.healthy.nankai.doctor.app.api.common.HospitalEntity;
import com.jd.healthy.nankai.doctor.app.api.common.UploadImgsItemReponse;
import com.jd.healthy.nankai.doctor.app.api.home.HomeBannerResponse;
import com.jd.healthy.nankai.doctor.app.api.home.HospitalConfig;
import com.jd.healthy.nankai.doctor.app.api.home.MainPicHostEntity;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo2;
import jd.cdyjy.inquire.util.FileUtils;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.model.ImageItem;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.compress.ImageSelectConfig;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.compress.ImageCompressor;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.compress.ImageCompressTask;

import app.lifecycle.LoggerHolder;
import app.common.rx.Transformers;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CommonRepository extends BaseRepository {
  /**
   * Endpoint interface supplied by the caller; every service-backed method below delegates to it.
   */
  CommonService commonService;
  public CommonRepository(CommonService commonService) {
    this.commonService = commonService;
  }

  /**
   * 获取网络图片地址
   *
   * @param imageUrl
   */
  public Observable<ResponseBody> getBitmapFromUrl(String imageUrl) {
    // The address is sent through an @Url endpoint, so it is used whole rather than joined to a
    // base URL, and the undecoded body is handed to the caller.
    return commonService.getBitmapFromUrl(imageUrl)
        .compose(Transformers.<ResponseBody>ioToMain());
  }


  /**
   * 上传
   * @param temLocalImgList
   * @return
   */
  public Observable<String> upload(final List<String> temLocalImgList) {
    // Only entries whose URI is a local file become multipart parts; localMap records each such
    // entry's position in the list, in ascending order because i only grows.
    List<MultipartBody.Part> partList = new ArrayList<>();
    final Map<Integer, String> localMap = new LinkedHashTreeMap<Integer, String>();
    for (int i = 0; i < temLocalImgList.size(); i++) {
      String url = temLocalImgList.get(i);
      final Uri uri = Uri.parse(url);
      if (UriUtil.isLocalFileUri(uri)) {
        File file = FileUtils.getFile(uri.getPath());
        // Each part is named "file", keeps the file's own name and uses a wildcard image media
        // type, so all images go in one multipart request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        partList.add(part);
        localMap.put(i, temLocalImgList.get(i));
      }
    }
    // With at least one local file, a single upload request is made; with none, the fallback below
    // builds the same string without any network call.
    if (partList.size() > 0) {
      return transformGateway(commonService.upload(partList, 1))
          .map(new Func1<List<UploadImgsItemReponse>, String>() {
            @Override
            public String call(List<UploadImgsItemReponse> urls) {
              // Results are matched to local positions by order: the n-th result's msg replaces
              // the n-th local entry. For example, [localA, remoteX, localB] with results r0, r1
              // becomes [r0, remoteX, r1]. The caller's list is changed in place.
              int index = 0 ;
              for (Integer localIndex : localMap.keySet()) {
                temLocalImgList.set(localIndex,urls.get(index++).msg);
              }
              StringBuilder stringBuilder = new StringBuilder();
              if (temLocalImgList != null && temLocalImgList.size() > 0) {
                for (String tempImg : temLocalImgList) {
                  // Entries starting with http: or https: have every occurrence of
                  // AppConfig.imageBaseUrl removed, so full URLs under that base are sent as
                  // relative paths; other entries, including the upload results, are appended
                  // unchanged.
                  if (tempImg.startsWith("http:") || tempImg.startsWith("https:")) {
                    stringBuilder.append(tempImg.replace(AppConfig.imageBaseUrl, ""));
                    stringBuilder.append(",");
                  } else {
                    stringBuilder.append(tempImg);
                    stringBuilder.append(",");
                  }
                }
                // Every entry is followed by a comma, so the last character is cut off. The list
                // cannot be empty here because at least one part was uploaded.
                return stringBuilder.substring(0, stringBuilder.length() - 1);
              }
              return "";
            }
          });
    }
    // Runs on subscription. It emits the joined string, or an empty string for an empty list, then
    // completes, and it checks before each event that the subscriber is still subscribed.
    return Observable.create(new Observable.OnSubscribe<String>() {
      @Override public void call(Subscriber<? super String> subscriber) {
        StringBuilder stringBuilder = new StringBuilder();
        if (temLocalImgList != null && temLocalImgList.size() > 0) {
          for (String tempImg : temLocalImgList) {
            if (tempImg.startsWith("http:") || tempImg.startsWith("https:")) {
              stringBuilder.append(tempImg.replace(AppConfig.imageBaseUrl, ""));
              stringBuilder.append(",");
            } else {
              stringBuilder.append(tempImg);
              stringBuilder.append(",");
            }
          }

          if(!subscriber.isUnsubscribed()){
            subscriber.onNext(stringBuilder.substring(0, stringBuilder.length() - 1));
          }

          if(!subscriber.isUnsubscribed()){
            subscriber.onCompleted();
          }
        } else {
          if(!subscriber.isUnsubscribed()){
            subscriber.onNext("");
          }
          if(!subscriber.isUnsubscribed()){
            subscriber.onCompleted();
          }
        }
      }
    });
  }

  /**
   * 查询所属医院
   *
   */
  public Observable<List<HospitalEntity>> queryHospitalByName(String hospitalName) {
    // The service wraps the list in BaseResponse inside BaseGatewayResponse; transformSuccess
    // yields the bare list. The two queries below follow the same pattern.
    return transformSuccess(commonService.queryHospitalByName(hospitalName));

  }
  /**
   * 查询所属科室
   *
   */
  public Observable<List<DepartmentHitDTOEntity>> queryHitDepartments() {
    return transformSuccess(commonService.queryHitDepartments());

  }
  /**
   * 查询医生职称
   *
   */
  public Observable<List<DoctorTitleEntity>> queryDoctorTitleDTO() {
    return transformSuccess(commonService.queryDoctorTitleDTO());

  }
  /**
   * 查询当前用户认证电话号码
   *
   */
  public Observable<String> queryDoctorPhone(String pin) {
    // Here the gateway response holds the phone string directly, so transformGateway is used
    // instead of transformSuccess.
    return transformGateway(commonService.queryDoctorPhone(pin));

  }

  /**
   * 查询版本更新
   *
   * @return
   */
  public Observable<VersionUpdate> checkAndUpdate(long currentVersion, long appid) {
    // The version code and app id are sent as named parameters of the gateway function, and the
    // result is mapped to VersionUpdate.
    Map<String, Object> params = new HashMap<>();
    params.put("clientVersionCode", currentVersion);
    params.put("appId", appid);
    return ResponseUtils.mapResponse(
        GatewayApi.request("NHPFCoreAppCheckExport_checkAppVersion",
            VersionUpdate.class, params));
  }

  /**
   * 查询版本更新
   *
   * @return
   */
  public Observable<VersionUpdate> checkAndUpdate() {
    // Uses the installed app's version code from DeviceInfo2 and a fixed app id of 2.
    return checkAndUpdate(DeviceInfo2.getVersionCode(), 2L);
  }

  public Observable<String> getDoctorQrcode(long docId, int serviceType, int businessType) {
    // The doctor id and the two type codes go as query parameters; transform reduces the doubly
    // wrapped response to a String.
    return transform(commonService.getDoctorQrcode(docId, serviceType, businessType));
  }

  /**
   * 获取入口广告位
   *
   * @return
   */
  public Observable<List<AdBean>> getAd(String path) {
    // path is the function id placed in the {functionId} segment of the ad endpoint.
    return transformHealthGateway(commonService.getAd(path));
  }





  /**
   * 压缩图片
   *
   * @param temLocalImgList
   * @return
   */
  public Observable<List<String>> compressImg(final List<String> temLocalImgList) {
    // Nothing happens until subscription. Local file URIs are wrapped as ImageItems that carry
    // their original index, so each compressed result can be written back to the right slot.
    return Observable.create(new Observable.OnSubscribe<List<String>>() {
      @Override public void call(Subscriber<? super List<String>> subscriber) {
        final ImageSelectConfig config = ImageSelectConfig.getDefault();
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (int i = 0; i < temLocalImgList.size(); i++) {
          final Uri uri = Uri.parse(temLocalImgList.get(i));
          if (UriUtil.isLocalFileUri(uri)) {
            ImageItem item = ImageItem.create(uri, ImageItem.FromType.OTHER);
            item.index = i;
            imageItems.add(item);
          }
        }

        // When there are local images, the stream's end is left to the compressor's callbacks,
        // which may fire after call returns. No scheduler is applied here.
        if(imageItems.size() > 0){
          ImageCompressTask imageCompressTask =
              ImageCompressTask.create(DoctorHelperApplication.getApp(), config, imageItems,
                  new ImageCompressor.CompressListener() {
                    // On failure the list is left as it was, and the stream ends with an error
                    // carrying the compressor's message.
                    @Override public void onCompressFailed(ArrayList<ImageItem> items, String msg) {
                      if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new Throwable(msg));
                      }
                      LoggerHolder.getLogger().info("压缩大图片失败:" + msg);
                    }

                    @Override public void onCompressSuccess(final ArrayList<ImageItem> items) {
                      // Each compressed path is turned into a file URL by UriUtils and written at
                      // item.index, so non-local entries keep their positions; the same list
                      // object, now changed, is emitted.
                      for (ImageItem item : items) {
                        temLocalImgList.set(item.index,UriUtils.toFileUrl(item.getPath()));
                      }
                      if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(temLocalImgList);
                      }
                      if (!subscriber.isUnsubscribed()) {
                        subscriber.onCompleted();
                      }

                      LoggerHolder.getLogger().info("压缩大图片测试: 成功: ");
                    }
                  });

          imageCompressTask.start();
        }
        else{
          // With no local files, the list is emitted unchanged and the stream completes at once.
          if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(temLocalImgList);
          }
          if (!subscriber.isUnsubscribed()) {
            subscriber.onCompleted();
          }
        }

      }
    });
  }

  public Observable<MainPicHostEntity> getImgDomainReplaceConfig() {
    // Fetched by gateway function id with no parameters and mapped to MainPicHostEntity.
    return ResponseUtils.mapResponse(
        GatewayApi.request("NKH5_MEDICAL_getImgDomainReplaceConfig",
            MainPicHostEntity.class));
  }

  /**
   * 往邮箱发送一个下载APP的邮件
   */
  public Observable<String> sendEmail2Download(String emailAddress) {
    Map<String, Object> params = new HashMap<>();
    params.put("emailAddress", emailAddress);
    // The device id from DeviceInfo2 is sent along with the address.
    params.put("deviceId", DeviceInfo2.getDeviceId());
    return ResponseUtils.mapResponse(
        GatewayApi.request("NHPDCore_UserAgreementSendEmailForApp",
            String.class, params));
  }

  public Observable<List<HomeBannerResponse.BannerEntity>> getHomeBanner() {
    // requestList maps the result straight to a list of BannerEntity, without the
    // HomeBannerResponse wrapper that the service method uses.
    return ResponseUtils.mapResponse(
        GatewayApi.requestList("nhpAppDoctorIndex_indexBannersForPrivate",
            HomeBannerResponse.BannerEntity.class));
  }

  public Observable<HospitalConfig> getHospitalConfig() {
    // Passes null parameters and a false flag to GatewayApi.request, in the same call shape as
    // getDoctorDetailByPin.
    return ResponseUtils.mapResponse(
        GatewayApi.request("NKAPP_HOSPITAL_getHospitalConfig", HospitalConfig.class, null, false));
  }

  public Observable<AuthDoctorBean> getDoctorDetailByPin() {
    Log.e("gt","调用获取医生信息");
    return ResponseUtils.mapResponse(
        GatewayApi.request("NKAPP_DOCTOR_doctorDetailByPin", AuthDoctorBean.class, null, false));
  }
}
