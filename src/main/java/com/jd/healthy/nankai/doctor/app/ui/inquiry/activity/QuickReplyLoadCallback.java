/*
 * Applies a loaded quick-reply list to ResponseSpeechActivity: it replaces the adapter contents,
 * clears any selection, and updates the header and manage button. A non-empty list of three items
 * shows the header "已设常用语（3/100）". A null or empty list hides the header and resets the manage
 * label.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import java.util.List;

class QuickReplyLoadCallback implements ResponseSpeechActivity.ResponeSuccess {
    final ResponseSpeechActivity activity;
    QuickReplyLoadCallback(ResponseSpeechActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(List<QuickReplyGroupDTO.QuickReplyContentDTO> lists) {
        this.activity.adapter.updateContents(lists);
        // Selection is cleared on every load so nothing selected earlier carries over into the new
        // contents.
        this.activity.adapter.selectAll(false);
        if (lists != null && lists.size() > 0) {
            this.activity.contentCount = lists.size();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("已设常用语（")
                    .append(lists != null ? lists.size(): 0).append("/").append("100）");

            this.activity.tvGroupNum.setText(stringBuffer.toString());
            this.activity.llQuickReplyHeaderLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.contentCount = 0;

            this.activity.llQuickReplyHeaderLayout.setVisibility(View.GONE);
            this.activity.manageView.setText("管理");
        }
        // contentCount, set in both branches, decides the color and clickability. A value of 0
        // gives the gray, non-clickable manage button.
        this.activity.manageView.setTextColor(this.activity.contentCount > 0 ?
                ContextCompat.getColor(this.activity, R.color.blueColor) :
                ContextCompat.getColor(this.activity, R.color.FFB5B5B5));
        this.activity.manageView.setClickable(this.activity.contentCount > 0);
    }
}
