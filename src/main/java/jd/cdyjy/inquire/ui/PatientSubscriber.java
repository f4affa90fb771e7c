/*
 * Receives the patient for the history detail, showing the request dialog in onStart and hiding it
 * in onCompleted. A non-null patient is stored on the fragment, handed to the history adapter and
 * then triggers markDiagRead. A null patient or the error path shows the load error instead.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

class PatientSubscriber extends DefaultErrorHandlerSubscriber<Patient> {

    final FragmentInquiryHistoryDetail detail;

    PatientSubscriber(FragmentInquiryHistoryDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onNext(Patient patient) {
        if(patient != null){
            detail.patient = patient;
            detail.historyAdapter.setPatient(detail.patient);
            detail.markDiagRead();
        }
        else{
            detail.showLoadError();
        }
    }

    @Override
    public void onCompleted() {
        detail.dismissRequestDialog();
    }

    @Override
    public void onErrorCompleted() {
        detail.showLoadError();
    }

    @Override
    public void onStart() {
        detail.showRequestDialog();
    }
}
