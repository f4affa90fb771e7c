/*
 * Handles taps in the quick-reply statement list. A statement tap logs a PageStats event with the
 * phrase and the current group's name. It then passes the full text to the fragment's
 * statementClickListener, if one is set. A footer tap opens openResponseSpeechEmpty for the
 * current group while an activity is available.
 */
package jd.cdyjy.inquire.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import java.util.Properties;

import app.doctor.util.PageStats;
import jd.cdyjy.inquire.ui.adapter.ChattingInputFunctionQuickReplyCommonStatementAdapter;

class QuickReplyStatementClickListener implements ChattingInputFunctionQuickReplyCommonStatementAdapter.OnQuickReplyStatementClickListener {

    final ChattingPanelQuickReplyFragment fragment;

    QuickReplyStatementClickListener(ChattingPanelQuickReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatementClick(QuickReplyGroupDTO.QuickReplyContentDTO contentDTO) {
        Properties properties = new Properties();
        if(contentDTO.getCommonContent() != null) {
            // Phrases of 30 or more characters are cut to their first 30, so a 45-character phrase
            // logs characters 0 to 29. A null phrase adds no phrase property.
            if (contentDTO.getCommonContent().length() >= 30) {
                properties.setProperty("phrase", contentDTO.getCommonContent().substring(0, 30));
            }
            else{
                properties.setProperty("phrase", contentDTO.getCommonContent());
            }
        }
        // A null or empty group name is logged as an empty string. currentGroup itself must not be
        // null here.
        properties.setProperty(" group", TextUtils.isEmpty(fragment.currentGroup.getGroupName()) ? "" : fragment.currentGroup.getGroupName());
        PageStats.trackEventProperties(fragment.getContext(), "MInternetHospital_QR_Phrase_Click", properties);
        if (fragment.statementClickListener != null) {
            fragment.statementClickListener.onStatementClick(contentDTO.getCommonContent());
        }
    }

    @Override
    public void onFooterClick() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Navigator.openResponseSpeechEmpty(activity, false, fragment.currentGroup);
        }
    }
}
