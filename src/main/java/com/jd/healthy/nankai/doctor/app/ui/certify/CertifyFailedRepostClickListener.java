/*
 * Routes a click to CertifyFailedRepostActivity.repostOnfailed through ButterKnife's
 * DebouncingOnClickListener, which ignores further clicks in quick succession, so a rapid double
 * tap does not start the repost action twice.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CertifyFailedRepostClickListener extends DebouncingOnClickListener {
    final CertifyFailedRepostActivity activity;
    final CertifyFailedRepostActivity_ViewBinding binding;

    CertifyFailedRepostClickListener(CertifyFailedRepostActivity_ViewBinding binding, CertifyFailedRepostActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View v) {
        activity.repostOnfailed();
    }
}
