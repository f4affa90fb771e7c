/*
 * Loads the quick-reply contents for ResponseSpeechActivity behind a loading dialog. It switches
 * between the list and an empty view by list size, then passes the list to the ResponeSuccess
 * callback. A null list only dismisses the dialog.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;

import java.util.List;

class QuickReplyListSubscriber extends DefaultErrorHandlerSubscriber<List<QuickReplyGroupDTO.QuickReplyContentDTO>> {
    final ResponseSpeechActivity activity;
    final ResponseSpeechActivity.ResponeSuccess callback;
    Dialog dialog;

    QuickReplyListSubscriber(ResponseSpeechActivity activity, ResponseSpeechActivity.ResponeSuccess callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorCompleted() {
        LoadingDialog.dismiss(dialog);
    }

    @Override
    public void onStart() {
        dialog = LoadingDialog.show(this.activity, null, null);
    }

    @Override
    public void onNext(List<QuickReplyGroupDTO.QuickReplyContentDTO> list) {
        LoadingDialog.dismiss(dialog);
        if (list != null) {
            // For example, a size of 3 shows replyRecyclerView and hides emptyView. A size of 0
            // does the reverse and also sets the empty-state prompt and the add-button text.
            activity.replyRecyclerView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            activity.emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            if (list.size() == 0) {
                activity.tvQuickReplyEmptyGroup.setText("您好没有添加常用语哦～");
                activity.button.setText("+立即添加常用语");
            }
            // Follows editMode, so a reload during editing keeps the footer hidden, matching
            // ManageModeToggleListener.
            activity.lLQuickReplyFooterLayout.setVisibility(activity.editMode ? View.GONE : View.VISIBLE);
            // The callback must be non-null. It runs after the views are updated and only for a
            // non-null list.
            callback.onSuccess(list);
        }
    }
}
