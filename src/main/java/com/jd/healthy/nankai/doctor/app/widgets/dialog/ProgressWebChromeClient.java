/*
 * Chrome client that hides a progress bar once page loading reports 100 percent; it never makes
 * the bar visible, so the caller shows it before loading.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressWebChromeClient extends WebChromeClient {
    final ProgressBar progressBar;

    ProgressWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Intermediate values leave the bar as it is.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
