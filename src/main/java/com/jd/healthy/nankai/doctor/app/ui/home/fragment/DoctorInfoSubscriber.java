/*
 * Turns the home doctor info response into a DocInfoEntity and publishes it in three places. These
 * are the static AppConfig.docInfo, the DoctorInfoCache entry for the current login pin, and the
 * fragment's name display. A null response changes nothing. Errors get no extra handling here,
 * since onErrorCompleted is empty.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.login.LoginManager;

class DoctorInfoSubscriber extends DefaultErrorHandlerSubscriber<HomeDoctorInfo> {
    final HomeFragment fragment;

    DoctorInfoSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(HomeDoctorInfo homeDoctorInfo) {
        if (homeDoctorInfo != null) {
            // Only these eight fields are copied; every other field of the new DocInfoEntity keeps
            // whatever value the new object starts with.
            DocInfoEntity docInfo = new DocInfoEntity();
            docInfo.firstDepartmentName = homeDoctorInfo.departmentName;
            docInfo.secondDepartmentName = homeDoctorInfo.secondDepartName;
            docInfo.adept = homeDoctorInfo.doctorGoodAt;
            docInfo.img = homeDoctorInfo.doctorHeadPic;
            docInfo.introduction = homeDoctorInfo.doctorIntro;
            docInfo.name = homeDoctorInfo.doctorName;
            docInfo.titleName = homeDoctorInfo.doctorTitleName;
            docInfo.hospitalName = homeDoctorInfo.hospitalName;
            AppConfig.docInfo = docInfo;
            // The cache entry is keyed by the pin from the current login helper, so it belongs to
            // the signed-in account.
            DoctorInfoCache.getInstance().setDocInfo(this.fragment.getContext(), LoginManager.getLoginHelper().getPin(), docInfo);
            this.fragment.setDoctorName(homeDoctorInfo);
        }
    }

    @Override
    public void onErrorCompleted() {
    }
}
