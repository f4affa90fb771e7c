/*
 * Receives an inquiry detail for ChattingDialogueFragment and uses it only to show or hide the
 * registration-code line. Errors do nothing, so the line keeps whatever state it had.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class RegCodeSubscriber extends DefaultErrorHandlerSubscriber<InquiryDetailEntity> {
    final ChattingDialogueFragment fragment;

    RegCodeSubscriber(ChattingDialogueFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorCompleted() {
    }

    // Shows the registration code only when the detail carries a non-negative one.
    @Override
    public void onNext(InquiryDetailEntity detail) {
        if (detail != null) {
            // Zero counts as valid and is shown: regCode 0 shows the line, while -1 hides it.
            if (detail.regCode >= 0L) {
                this.fragment.regCodeTv.setText("[复诊开方]挂号单号：" + detail.regCode);
                this.fragment.regCodeTv.setVisibility(View.VISIBLE);
            } else {
                this.fragment.regCodeTv.setVisibility(View.GONE);
            }
        } else {
            // A null detail hides the line as well.
            this.fragment.regCodeTv.setVisibility(View.GONE);
        }

    }
}
