/*
 * On click, toggles edit mode on ResponseSpeechActivity by flipping activity.editMode. It then
 * updates the footer, the adapter, the manage label and the bottom bar, and on leaving edit mode
 * it also clears the selection state.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;

class ManageModeToggleListener implements View.OnClickListener {
    final ResponseSpeechActivity activity;

    ManageModeToggleListener(ResponseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no content there is nothing to manage, so clicks do nothing and editMode stays
        // unchanged.
        if (activity.contentCount > 0) {
            activity.editMode = !activity.editMode;
            // The footer and the bottom bar are shown oppositely: editing hides the footer and
            // shows the bottom bar.
            activity.lLQuickReplyFooterLayout.setVisibility(activity.editMode  ? View.GONE : View.VISIBLE);
            activity.adapter.setEditMode(activity.editMode);

            if (activity.editMode) {
                activity.manageView.setText("完成");
                activity.rlBottomLayout.setVisibility(View.VISIBLE);
            } else {
                activity.manageView.setText("管理");
                activity.rlBottomLayout.setVisibility(View.GONE);
                // Leaving edit mode clears select-all and grays out the delete button, so the next
                // edit session starts with nothing selected.
                activity.allCheckIcon.setSelected(false);
                activity.deleteButton.setBackground(activity.getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
            }
            activity.manageView.setTextColor(ContextCompat.getColor(activity, R.color.blueColor));
        }
    }
}
