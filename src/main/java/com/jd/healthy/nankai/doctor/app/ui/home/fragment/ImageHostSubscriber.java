/*
 * Applies server-supplied image host settings to process-wide static fields used for images. A
 * non-null response always replaces ImageUtils' domain host and replacement host list. The base
 * image URLs in HttpType and AppConfig change only when imgLatestDomain is non-empty. On error
 * completion, ImageUtils.resetPicHost is called instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.MainPicHostEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;

import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.utils.ImageUtils;

class ImageHostSubscriber extends DefaultErrorHandlerSubscriber<MainPicHostEntity> {
    final HomeFragment fragment;

    ImageHostSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(MainPicHostEntity mainPicHostEntity) {
        if (mainPicHostEntity != null) {
            ImageUtils.domainHost = mainPicHostEntity.replaceDomain;
            ImageUtils.replaceHosts = mainPicHostEntity.domains;
            if (!TextUtils.isEmpty(mainPicHostEntity.imgLatestDomain)) {
                HttpType.IMG_HOST_WEB = mainPicHostEntity.imgLatestDomain;
                // For example, a domain value D sets IMG_HOST_WEB to D, HTTP_IMG to D/img/, and
                // imageBaseUrl to D/yiyaoapp/.
                HttpType.HTTP_IMG = mainPicHostEntity.imgLatestDomain + "/img/";
                AppConfig.imageBaseUrl = mainPicHostEntity.imgLatestDomain + "/yiyaoapp/";
            }
        }
    }

    @Override
    public void onErrorCompleted() {
        ImageUtils.resetPicHost();
    }
}
