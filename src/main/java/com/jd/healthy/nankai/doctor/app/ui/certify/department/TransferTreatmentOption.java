/*
 * Makes the department chooser transfer an existing treatment instead of returning a choice. On
 * confirm, finishWithResult logs a stats event, shows progress and sends the treatment id with the
 * second-level thirdDepartId. TransferSubscriber then hides the progress and, on success, calls
 * showSuccessDialog, whose button finishes the chooser with RESULT_OK.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.department;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.TransferTreatmentReq;
import com.jd.healthy.nankai.doctor.app.api.common.DepartmentHitDTOEntity;
import com.jd.healthy.nankai.doctor.app.e.InquiryTransfer;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.widgets.dialog.DialogFactory;

public class TransferTreatmentOption extends DepartmentChooseOption {
    private long treatmentId;

    /**
     * Passes null texts to the base and then replaces its title, kind (2) and confirm label, so
     * only the treatment id differs between instances.
     */
    public TransferTreatmentOption(long treatmentId) {
        super(null, null);
        this.treatmentId = treatmentId;
        this.titleResId = R.string.app_transfer_treatment;
        this.kind = 2;
        this.confirmResId = R.string.title_confirm_transfer_treatment;
    }

    @Override
    public void finishWithResult(@NonNull DepartmentChooseActivity departmentChooseActivity, @NonNull DepartmentHitDTOEntity level1Choice, @NonNull DepartmentHitDTOEntity level2Choice) {
        PageStats.trackEvent(departmentChooseActivity, "QuickAskTransferSubmitClick");
        departmentChooseActivity.showProgress(departmentChooseActivity.getString(R.string.app_loading));
        // Only the second-level choice goes into the request and level1Choice is unused. The
        // activity stays open here and is finished only when the success dialog is confirmed.
        new InquiryTransfer().transferInquiry(departmentChooseActivity, new TransferTreatmentReq(treatmentId, level2Choice.thirdDepartId), new TransferSubscriber(this, departmentChooseActivity));
    }

    final void showSuccessDialog(DepartmentChooseActivity departmentChooseActivity) {
        View inflate = LayoutInflater.from(departmentChooseActivity).inflate(R.layout.dialog_alert_message_view, null, false);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(R.string.title_transfer_treatment_success);
        ((TextView) inflate.findViewById(R.id.tv_message)).setText(R.string.tips_transfer_treatment_success_content);
        TextView textView = inflate.findViewById(R.id.tv_positive);
        textView.setText(R.string.confirm);
        AlertDialog createAlertDialog = DialogFactory.createAlertDialog(departmentChooseActivity, inflate, false);
        // The listener is attached only after the dialog exists, because it needs the dialog in
        // order to dismiss it.
        textView.setOnClickListener(new ConfirmDialogClickListener(this, departmentChooseActivity, createAlertDialog));
        // Skips showing when the activity is already destroyed, because the request can complete
        // after the screen is gone.
        if (!departmentChooseActivity.isDestroyed()) {
            createAlertDialog.show();
        }
    }

    final void onTransferRejected() {
    }
}
