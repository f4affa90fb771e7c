/*
 * Captures the share text, the loading views and an image URL at construction;
 * ShareMomentLoadListener reads these fields back through its holder reference while the load
 * runs.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Moment share that first loads imageUrl through a BitmapLoadTask, then shares the result via
 * ShareMomentLoadListener.
 */
class ShareMomentClickListener implements View.OnClickListener {
  final BaseSharableActivity activity;

  final View shareView;

  final ProgressBar progressBar;

  final String shareTitle;

  final String shareContent;

  final String shareUrl;

  final String imageUrl;

  ShareMomentClickListener(BaseSharableActivity activity, View shareView,
      ProgressBar progressBar, String shareTitle, String shareContent, String shareUrl,
      String imageUrl) {
    this.activity = activity;
    this.shareView = shareView;
    this.progressBar = progressBar;
    this.shareTitle = shareTitle;
    this.shareContent = shareContent;
    this.shareUrl = shareUrl;
    this.imageUrl = imageUrl;
  }

  @Override
  public void onClick(View v) {
    // Each click starts a fresh task; BitmapLoadTask is an inner class of the activity, hence
    // activity.new, and imageUrl is its only argument.
    activity.new BitmapLoadTask(new ShareMomentLoadListener(this))
            .execute(new String[] {imageUrl});
  }
}
