/*
 * Handles the appointment-doctor list reply for ChattingDialogueFragment. A code-200 reply with
 * doctors shows them in the fragment, and a code-200 reply with a null or empty list opens the
 * reservation screen for the inquiry's patient. Any other code shows the reply's message as a
 * notice.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import androidx.fragment.app.FragmentActivity;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentDoctorListReponse;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentEntity;

import java.util.List;

/**
 * Error handling comes from the base class; onErrorCompleted then only dismisses the loading
 * indicator, which onNext also dismisses first.
 */
class AppointmentDoctorListSubscriber extends DefaultErrorHandlerSubscriber<AppointmentDoctorListReponse> {
    final ChattingDialogueFragment fragment;

    AppointmentDoctorListSubscriber(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void onErrorCompleted() {
        this.fragment.dismissLoading();
    }

    @Override
    public void onNext(AppointmentDoctorListReponse appointmentDoctorListReponse) {
        // Loading is dismissed before any branch. A null reply is otherwise ignored.
        this.fragment.dismissLoading();
        if (appointmentDoctorListReponse != null) {
            if (appointmentDoctorListReponse.code == 200) {
                List<AppointmentEntity> list = appointmentDoctorListReponse.data;
                // For example, code 200 with data [] opens the reservation screen with the
                // patient's id and name, and showAppointmentDoctors is not called.
                if (list == null || list.isEmpty()) {
                    FragmentActivity activity = this.fragment.getActivity();
                    InquiryDetailEntity.Patient patient = this.fragment.inquiryDetail.patient;
                    Navigator.openReservationAppointment(activity, patient.id, patient.name);
                    return;
                }
                this.fragment.showAppointmentDoctors(appointmentDoctorListReponse);
                return;
            }
            // Any code other than 200, for example 500, ends here.
            this.fragment.showNotice(appointmentDoctorListReponse.msg);
        }
    }
}
