/*
 * Maps each loaded banner entity to a Banner model and shows the list, or hides the banner when
 * nothing came back.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.HomeBannerResponse;
import com.jd.healthy.nankai.doctor.app.widgets.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the home banner with the loaded pictures. An empty result hides the banner.
 */
class HomeBannerSubscriber extends DefaultErrorHandlerSubscriber<List<HomeBannerResponse.BannerEntity>> {
    final HomeFragment fragment;

    HomeBannerSubscriber(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<HomeBannerResponse.BannerEntity> entities) {
        // A null banner field means there is no view to fill, so the result is dropped.
        if (fragment.banner == null) {
            return;
        }
        // A null list is treated like an empty one and also hides the banner.
        if (entities == null || entities.isEmpty()) {
            fragment.banner.setVisibility(View.GONE);
            return;
        }
        // One enabled model per entity, in the order the server gave them.
        List<Banner.BannerModel> models = new ArrayList<>();
        for (HomeBannerResponse.BannerEntity entity : entities) {
            Banner.BannerModel model = new Banner.BannerModel();
            model.setImageUrl(entity.getFullImageUrl());
            model.setTitle(entity.title);
            model.setLink(entity.jumpUrl);
            model.setEnabled(true);
            models.add(model);
        }
        // Set visible again because an earlier empty result may have hidden it.
        fragment.banner.setVisibility(View.VISIBLE);
        fragment.banner.setBannerList(models);
    }

    /**
     * No extra step after an error, so the banner keeps whatever state it had.
     */
    @Override
    public void onErrorCompleted() {
    }
}
