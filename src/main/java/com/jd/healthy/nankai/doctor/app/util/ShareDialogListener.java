/*
 * Radio-selection handler that shares a web page, using the title and URL it was built with, for
 * the entry chosen in the dialog.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.dialog.RadioDialog;

import java.util.List;

final class ShareDialogListener implements RadioDialog.OnRadioSelectListener {
    final List items;
    final WeChatShare.DescProvider descProvider;
    final Context context;
    final String shareTitle;
    final String shareUrl;

    ShareDialogListener(List items, WeChatShare.DescProvider descProvider, Context context, String shareTitle, String shareUrl) {
        this.items = items;
        this.descProvider = descProvider;
        this.context = context;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onRadioSelected(int position) {
        if (null == items) {
            return;
        }
        // position indexes the same list the dialog showed, and each entry must be a
        // WeChatShare.Sharable.
        Object item = items.get(position);
        WeChatShare.Sharable sharable = (WeChatShare.Sharable) item;
        // An empty or null label from descProvider cancels the share.
        String desc = descProvider.getAppLabel(sharable.packageName);

        if (!TextUtils.isEmpty(desc)) {
            // Only the one package name checked here triggers a share. Position 0 passes true as
            // the last shareWebpage argument, and any other position passes false.
            if (sharable.packageName.equals("com.tencent.mm")) {
                if (0 == position) {
                    WeChatShare.shareWebpage(context, desc, shareTitle, shareUrl, null, true);
                } else {
                    WeChatShare.shareWebpage(context, desc, shareTitle, shareUrl, null, false);
                }
            }
        }
    }
}
