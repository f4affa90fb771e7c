/*
 * Acts as a Glide request listener for the dialog ad's image and keeps the fragment and the ad to
 * open once the load finishes.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;

/**
 * Opens the ad page once its image is in the cache, so the page shows it at once. A failed load
 * opens nothing.
 */
class AdImageLoadCallback implements RequestListener<Object> {
    final HomeFragment fragment;
    final AdBean adBean;

    AdImageLoadCallback(HomeFragment fragment, AdBean adBean) {
        this.fragment = fragment;
        this.adBean = adBean;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target,
        boolean isFirstResource) {
        // Returning false leaves the failure unhandled here, so Glide still passes it on to the
        // target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target,
        DataSource dataSource, boolean isFirstResource) {
        // getActivity is null once the fragment is detached, and a finishing activity should not
        // start a new screen, so in both cases the ad is skipped.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Navigator.openAdActivity(fragment.getActivity(), adBean);
        }
        // False lets Glide still hand the resource to the target.
        return false;
    }
}
