/*
 * Binds the chatting dialogue fragment's views and click handlers to its layout in the Butter
 * Knife generated-binding style. The constructor looks up each required view in source and assigns
 * it to the fragment's fields. It also attaches a listener object to each of the five clickable
 * views and keeps those views here. unbind clears the fragment's view fields and detaches the
 * listeners, so the fragment no longer holds the old view tree; it may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.JDLiteTipsView;
import com.jd.healthy.nankai.doctor.app.widgets.JDSendWelfareNoteView;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

public class ChattingDialogueFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already gone.
     */
    private ChattingDialogueFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the patient-detail and send
     * views have no fragment field and are reachable only through these references.
     */
    private View viewOpenPrescription;
    private View viewCallBack;
    private View viewFinishDiag;
    private View viewPatientDetail;
    private View viewSendMessage;

    @UiThread
    public ChattingDialogueFragment_ViewBinding(final ChattingDialogueFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not found in source or the view cannot be cast
        // to the given type, and the quoted description appears in the error.
        target.diagStateIndicatorView = Utils.findRequiredViewAsType(source, R.id.leftTimeNotice, "field 'diagStateIndicatorView'", TextView.class);
        target.regCodeTv = Utils.findRequiredViewAsType(source, R.id.regCode, "field 'regCodeTv'", TextView.class);
        target.bottomOperationBar = Utils.findRequiredView(source, R.id.dialogue_operation_bar, "field 'bottomOperationBar'");
        // For a clickable view the plain view is found once, then cast for the fragment field, and
        // that same instance is stored here and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_open_prescription, "field 'openPrescriptionView' and method 'onOpenPrescriptionClicked'");
        target.openPrescriptionView = Utils.castView(view, R.id.tv_open_prescription, "field 'openPrescriptionView'", TextView.class);
        viewOpenPrescription = view;
        // The listener gets this binding and the fragment; unbind later detaches it through
        // viewOpenPrescription.
        view.setOnClickListener(new PrescriptionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_call_back, "field 'diagCallBackView' and method 'onDiagCallBackClicked'");
        target.diagCallBackView = Utils.castView(view, R.id.tv_call_back, "field 'diagCallBackView'", TextView.class);
        viewCallBack = view;
        view.setOnClickListener(new DiagCallBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_finish_diag, "field 'finishDiagView' and method 'onEndDiagClicked'");
        target.finishDiagView = Utils.castView(view, R.id.tv_finish_diag, "field 'finishDiagView'", TextView.class);
        viewFinishDiag = view;
        view.setOnClickListener(new EndDiagClickListener(this, target));
        target.sendWelfareNoteView = Utils.findRequiredViewAsType(source, R.id.jdwn_welfare_send_note, "field 'sendWelfareNoteView'", JDSendWelfareNoteView.class);
        target.bottomExtensionPanelView = Utils.findRequiredViewAsType(source, R.id.activity_chatting_bottom_panel, "field 'bottomExtensionPanelView'", ChattingBottomPanel.class);
        target.topTipsView = Utils.findRequiredViewAsType(source, R.id.jdlt_top_tip, "field 'topTipsView'", JDLiteTipsView.class);
        target.remainWelfareTimesView = Utils.findRequiredViewAsType(source, R.id.tv_remain_welfare_times, "field 'remainWelfareTimesView'", TextView.class);
        target.maskImageView = Utils.findRequiredViewAsType(source, R.id.iv_mask_image, "field 'maskImageView'", ImageView.class);
        target.inputTextBox = Utils.findRequiredViewAsType(source, R.id.editTextMiddle, "field 'inputTextBox'", EditText.class);
        // The patient-detail and send buttons are looked up only to receive click listeners, so
        // nothing on the fragment is assigned.
        view = Utils.findRequiredView(source, R.id.inquireDetail, "method 'onPatientDetailClicked'");
        viewPatientDetail = view;
        view.setOnClickListener(new PatientDetailClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.sendRight, "method 'onSendMessageButtonClick'");
        viewSendMessage = view;
        view.setOnClickListener(new SendMessageClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        ChattingDialogueFragment target = this.target;
        // A second unbind throws instead of silently doing nothing, because target is nulled just
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are reset, so any repeated call hits the check above.
        this.target = null;

        target.diagStateIndicatorView = null;
        target.regCodeTv = null;
        target.bottomOperationBar = null;
        target.openPrescriptionView = null;
        target.diagCallBackView = null;
        target.finishDiagView = null;
        target.sendWelfareNoteView = null;
        target.bottomExtensionPanelView = null;
        target.topTipsView = null;
        target.remainWelfareTimesView = null;
        target.maskImageView = null;
        target.inputTextBox = null;

        // Removing each listener drops its references to this binding and the fragment before the
        // view reference itself is released.
        viewOpenPrescription.setOnClickListener(null);
        viewOpenPrescription = null;
        viewCallBack.setOnClickListener(null);
        viewCallBack = null;
        viewFinishDiag.setOnClickListener(null);
        viewFinishDiag = null;
        viewPatientDetail.setOnClickListener(null);
        viewPatientDetail = null;
        viewSendMessage.setOnClickListener(null);
        viewSendMessage = null;
    }
}
