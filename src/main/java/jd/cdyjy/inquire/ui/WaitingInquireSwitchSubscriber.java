/*
 * Applies the doctor's assign-switch settings to the waiting-inquiry screen. The order row is
 * shown only when enabledShowAssignSwitch is true, and the switch mirrors assignSwitchStatus. On
 * error the row is hidden.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.inquiry.DoctorInquireSwitchEntity;

class WaitingInquireSwitchSubscriber extends DefaultErrorHandlerSubscriber<DoctorInquireSwitchEntity> {
    final FragmentWaitingInquire inquire;

    WaitingInquireSwitchSubscriber(FragmentWaitingInquire inquire) {
        this.inquire = inquire;
    }

    @Override
    public void onNext(DoctorInquireSwitchEntity doctorInquireSwitchEntity) {
        // A null entity leaves both views as they were, and each view is skipped when it is null.
        if (null != doctorInquireSwitchEntity) {
            if (null != inquire.orderLayout) {
                inquire.orderLayout.setVisibility(doctorInquireSwitchEntity.enabledShowAssignSwitch ? View.VISIBLE : View.GONE);
            }
            if (null != inquire.orderSwitch) {
                inquire.orderSwitch.setChecked(doctorInquireSwitchEntity.assignSwitchStatus);
            }
        }
    }

    @Override
    public void onErrorCompleted() {
        if (null != inquire.orderLayout) {
            inquire.orderLayout.setVisibility(View.GONE);
        }
    }
}
