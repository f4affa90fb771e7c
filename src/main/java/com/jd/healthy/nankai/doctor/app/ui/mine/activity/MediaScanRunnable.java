/*
 * Runs on the UI thread. It asks the activity to save its share view to the task's path, then
 * announces that file to the media scanner.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;

class MediaScanRunnable implements Runnable {
    final BaseQrcodeMediaScanOnSubscribe task;

    MediaScanRunnable(BaseQrcodeMediaScanOnSubscribe task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 发消息到系统扫描，加入相册
        task.activity.saveBitmap(task.activity.shareView, task.path);
        task.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.path)));
    }
}
