/*
 * Applies the answer on whether a failed prescription may be issued again. True sets canRepost,
 * gives the repost label the brand color, makes the repost button clickable and shows the re-issue
 * header text. False and the error hook apply the opposite state, with a fixed hex color and the
 * cannot-modify header. isAllowLogMsg is overridden to return false.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.graphics.Color;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class RepostEnabledSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {

    final PrescriptionDetailActivity activity;

    RepostEnabledSubscriber(PrescriptionDetailActivity prescriptionDetailActivity) {
        this.activity = prescriptionDetailActivity;
    }

    @Override
    public void onNext(Boolean enabled) {
        if (enabled) {
            activity.canRepost = true;
            // The color resource is read through the application instance rather than through the
            // activity.
            activity.repostTv.setBackgroundColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_brand));
            activity.bottomRepost.setClickable(true);
            activity.auditHeaderTitle.setText("处方审核未通过，可重新开方");
        } else {
            activity.canRepost = false;
            activity.repostTv.setBackgroundColor(Color.parseColor("#B5B5B5"));
            activity.bottomRepost.setClickable(false);
            activity.auditHeaderTitle.setText("处方审核未通过，无法修改处方");
        }
    }

    @Override
    public void onErrorCompleted() {
        // A failed request is handled the same way as a false answer, so reposting stays blocked
        // whenever the answer is unknown.
        activity.canRepost = false;
        activity.repostTv.setBackgroundColor(Color.parseColor("#B5B5B5"));
        activity.bottomRepost.setClickable(false);
        activity.auditHeaderTitle.setText("处方审核未通过，无法修改处方");
    }

    @Override
    public boolean isAllowLogMsg() {
        return false;
    }
}
