/*
 * Records a save-click statistic carrying the trimmed editor text, then asks EditCommonUseActivity
 * to save in its current editBuildMode.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.text.TextUtils;
import android.view.View;

import java.util.Properties;

import app.doctor.util.PageStats;

/**
 * 编辑常用语页面确定按钮监听器
 *
 */
class SaveButtonListener implements View.OnClickListener {
    final EditCommonUseActivity activity;
    SaveButtonListener (EditCommonUseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final Properties properties = new Properties();
        final String QRSavePhrase = "phrase";
        String inputQRContent = "";
        inputQRContent = this.activity.editor.getText().toString().trim();

        // Empty trimmed input is stored as "". Otherwise the text is trimmed again with the same
        // result, so "  hi " is stored as "hi".
        properties.setProperty(QRSavePhrase, TextUtils.isEmpty(inputQRContent) ? "" : this.activity.editor.getText().toString().trim());

        PageStats.trackEventProperties(activity, "MInternetHospital_QR_Save_Phrase_Click", properties);
        // Tracking runs before the save call, regardless of how the save ends.
        this.activity.saveContent(this.activity.editBuildMode);
    }
}
