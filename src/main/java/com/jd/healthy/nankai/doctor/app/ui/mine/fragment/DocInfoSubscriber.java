/*
 * Receives the doctor profile from a repository stream and copies its fields into a new
 * DocInfoEntity. It then stores that entity in AppConfig.docInfo and in the per-login cache, and
 * shows it on MineFragment.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

class DocInfoSubscriber extends DefaultErrorHandlerSubscriber<HomeDoctorInfo> {

    final MineFragment fragment;

    DocInfoSubscriber(MineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onNext(HomeDoctorInfo entity) {
        // A null item is skipped, so the global profile, the cache and the screen all keep their
        // previous state.
        if(entity != null){
            DocInfoEntity docInfoEntity = new DocInfoEntity();
            docInfoEntity.firstDepartmentName = entity.departmentName;
            docInfoEntity.secondDepartmentName = entity.secondDepartName;
            docInfoEntity.adept = entity.doctorGoodAt;
            docInfoEntity.img = entity.doctorHeadPic;
            docInfoEntity.introduction = entity.doctorIntro;
            docInfoEntity.name = entity.doctorName;
            docInfoEntity.titleName = entity.doctorTitleName;
            docInfoEntity.hospitalName = entity.hospitalName;
            // The same entity object goes into the global field, into the cache keyed by the login
            // pin, and onto the fragment.
            AppConfig.docInfo = docInfoEntity;
            DoctorInfoCache.getInstance().setDocInfo(fragment.getContext(), ClientUtils.getLoginHelper().getPin(), docInfoEntity);
            fragment.bindDocInfo(docInfoEntity);
        }
    }

    /**
     * This is left empty, so an error adds nothing here beyond whatever the base subscriber does.
     */
    @Override
    public void onErrorCompleted() {

    }

}
