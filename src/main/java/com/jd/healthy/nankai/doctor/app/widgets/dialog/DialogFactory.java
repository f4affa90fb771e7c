/*
 * Builds two kinds of dialog: an AlertDialog wrapping a caller's view in the full-screen style,
 * and a full-screen dialog that shows a web page with a loading bar and a close button. The second
 * one is already shown when it is returned.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;

/**
 * 创建带样式的Dialog
 */

public class DialogFactory {

    /***
     * 自定义对话框
     *
     * @param view   自定义View
     * @return 带样式Dialog
     */
    public static AlertDialog createAlertDialog(final Context context,
                                                View view, boolean cancelable) {

        // 构造 AlertDialog 对象
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.FullScreenDialog);
        // The returned dialog is created but not shown; cancelable decides whether it can be
        // cancelled.
        builder.setCancelable(cancelable).setView(view);
        return builder.create();
    }

    public static Dialog createQuickInquiryGuideDialog(Context context) {
        // A null context yields null instead of a dialog, so callers must check the result.
        if (context == null) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quick_inquiry_guide_info, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.title_quick_inquiry_block_guide);
        WebView wvContent = view.findViewById(R.id.wv_content);
        WebViewActivity.configureWebView(wvContent);
        ProgressBar pbLoading = view.findViewById(R.id.loading_progressbar);
        // The chrome client hides the bar once loading reaches 100 percent.
        wvContent.setWebChromeClient(new ProgressWebChromeClient(pbLoading));
        Dialog dialog = new Dialog(context, R.style.TransparentDialog);
        dialog.setContentView(view);
        // The close button dismisses this same dialog.
        view.findViewById(R.id.tv_close).setOnClickListener(new DismissClickListener(dialog));
        if(dialog.getWindow() != null){
            // Sized to the full screen width and height so the dialog covers it.
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        }

        dialog.show();
        // The bar is made visible after show, and loading starts last, so the progress callback
        // that hides it comes after it is visible.
        pbLoading.setVisibility(View.VISIBLE);
        wvContent.loadUrl("https://m.clinic.example/s/infoDetail/204338?lng=0.0&lat=0.0&yyjdfromflag=login&un_area=1_2810_51081_0&sid=YOUR_SESSION_ID&utm_source=iosapp&utm_medium=appshare&utm_campaign=t_000000000&utm_term=Wxfriends&ad_od=share&ShareTm=YOUR_SHARE_TOKEN");
        return dialog;
    }
}
