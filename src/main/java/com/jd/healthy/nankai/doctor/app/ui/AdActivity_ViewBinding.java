/*
 * Binds AdActivity's views in ButterKnife style. The constructor finds the ad image and close
 * views under a root view, casts them into the activity's fields and attaches click listeners. It
 * keeps the views so unbind can detach those listeners later. unbind clears the fields and
 * listeners once, and a second call throws IllegalStateException.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;
    private View adIvView;
    private View closeIvView;

    @UiThread
    public AdActivity_ViewBinding(AdActivity adActivity) {
        // The default root is the window's decor view, so the lookups search the whole activity
        // layout.
        this(adActivity, adActivity.getWindow().getDecorView());
    }

    @UiThread
    public AdActivity_ViewBinding(AdActivity adActivity, View view) {
        this.target = adActivity;
        // findRequiredView throws if the id is not present under the root, and the description
        // string ends up in that error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.ad_iv, "field 'adIv' and method 'toAdDetail'");
        adActivity.adIv = Utils.castView(findRequiredView, R.id.ad_iv, "field 'adIv'", ImageView.class);
        adIvView = findRequiredView;
        // The listener receives both this binding and the activity it targets.
        findRequiredView.setOnClickListener(new AdDetailClickListener(this, adActivity));
        View findRequiredView2 = Utils.findRequiredView(view, R.id.close_iv, "field 'closeIv' and method 'closeAd'");
        adActivity.closeIv = Utils.castView(findRequiredView2, R.id.close_iv, "field 'closeIv'", ImageView.class);
        closeIvView = findRequiredView2;
        findRequiredView2.setOnClickListener(new AdCloseClickListener(this, adActivity));
    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity adActivity = this.target;
        if (adActivity != null) {
            // target is nulled first, so any later call takes the throwing branch below.
            this.target = null;
            adActivity.adIv = null;
            adActivity.closeIv = null;
            adIvView.setOnClickListener(null);
            adIvView = null;
            closeIvView.setOnClickListener(null);
            closeIvView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
