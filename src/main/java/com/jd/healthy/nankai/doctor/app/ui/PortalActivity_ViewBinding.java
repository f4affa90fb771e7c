/*
 * Binds PortalActivity's ad image and skip text from a root view, writing them into the activity's
 * fields and wiring their clicks to toAdDetail and skipAd. The one-argument constructor uses the
 * window's decor view as the root, so it needs the content view to be set already. unbind reverses
 * all of this: it clears the activity's fields and both listeners and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class PortalActivity_ViewBinding implements Unbinder {
    private View adIvView;
    private PortalActivity target;
    private View skipTvView;

    @UiThread
    public PortalActivity_ViewBinding(PortalActivity portalActivity) {
        this(portalActivity, portalActivity.getWindow().getDecorView());
    }

    @UiThread
    public PortalActivity_ViewBinding(final PortalActivity portalActivity, View view) {
        this.target = portalActivity;
        // findRequiredView throws with the quoted description when the id is missing from the
        // root. castView then checks that the view has the expected type.
        View findRequiredView = Utils.findRequiredView(view, R.id.ad_iv, "field 'adIv' and method 'toAdDetail'");
        portalActivity.adIv = Utils.castView(findRequiredView, R.id.ad_iv, "field 'adIv'", ImageView.class);
        this.adIvView = findRequiredView;
        // A debouncing listener drops rapid repeat clicks, so a double tap on the ad reaches
        // toAdDetail once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                portalActivity.toAdDetail();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.skip_tv, "field 'skipTv' and method 'skipAd'");
        portalActivity.skipTv = Utils.castView(findRequiredView2, R.id.skip_tv, "field 'skipTv'", TextView.class);
        this.skipTvView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                portalActivity.skipAd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PortalActivity portalActivity = this.target;
        if (portalActivity != null) {
            this.target = null;
            portalActivity.adIv = null;
            portalActivity.skipTv = null;
            // Removing the listeners stops the views from calling back into the activity after
            // unbind.
            this.adIvView.setOnClickListener(null);
            this.adIvView = null;
            this.skipTvView.setOnClickListener(null);
            this.skipTvView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
