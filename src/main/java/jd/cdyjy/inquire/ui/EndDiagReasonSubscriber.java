/*
 * Flattens the grouped reasons from the server into one list, hands it to the activity and then
 * ends the activity's loading state, or shows an error once loading fails.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Bean.DiagReason;
import com.jd.healthy.nankai.doctor.app.api.Bean.DoctorEndDiagReason;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the reasons the server offers for ending or refusing an inquiry, every group's reasons in
 * order, as the activity's checkboxes.
 */
class EndDiagReasonSubscriber extends DefaultErrorHandlerSubscriber<List<DoctorEndDiagReason>> {

    final BaseActivityHandleWithReason activity;

    EndDiagReasonSubscriber(BaseActivityHandleWithReason activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<DoctorEndDiagReason> groups) {
        ArrayList<DiagReason> reasons = new ArrayList<>();
        // A null reply, a null group or a group with a null list adds nothing, so an empty reply
        // still reaches populateReasonViews as an empty list.
        if (groups != null) {
            for (DoctorEndDiagReason group : groups) {
                if (group != null && group.endDiagReasonList != null) {
                    reasons.addAll(group.endDiagReasonList);
                }
            }
        }
        activity.populateReasonViews(reasons);
    }

    @Override
    public void onCompleted() {
        activity.hideLoading();
    }

    @Override
    public void onErrorCompleted() {
        activity.hideLoading();
        // Loading is hidden before the error is shown.
        activity.showLoadReasonError();
    }
}
