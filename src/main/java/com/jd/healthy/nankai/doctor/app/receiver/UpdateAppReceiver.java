/*
 * Tracks an app update download by showing its progress in a notification. When the progress extra
 * reaches 100, it removes the notification and launches the system installer for the downloaded
 * APK. Each broadcast carries progress, title, url and isForce extras, and the notification is
 * shown only while AppUpdater.showNotification is true. The APK path is read from
 * ApkInstaller.apkPath, which must be set before the final broadcast. A forced update also posts
 * an InquireMessage on EventBus.
 */
package com.jd.healthy.nankai.doctor.app.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.event.InquireMessage;
import com.jd.healthy.nankai.doctor.app.util.AppUpdater;
import com.jd.healthy.nankai.doctor.app.util.ApkInstaller;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 通知栏显示下载进度
 */

public class UpdateAppReceiver extends BroadcastReceiver {

    /**
     * On Android 8.0 and later, this string serves as both the channel id and its user-visible
     * name.
     */
    private static final String CHANNEL_ID = "com.jd.healthy.nankai.doctor.channel.id";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing progress extra counts as 0, and the value is shown against a maximum of 100.
        int progress = intent.getIntExtra("progress", 0);
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        boolean forceUpdate = intent.getBooleanExtra("isForce", false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (AppUpdater.showNotification) {
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0 and later require a channel, and creating one whose id already
                // exists leaves the existing channel in place. Repeating this on every broadcast
                // therefore adds no duplicates.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                if (manager != null) {
                    manager.createNotificationChannel(notificationChannel);
                }
                // Because of only-alert-once, the repeated updates refresh one entry without
                // alerting each time. A progress of 45 fills 45 of the bar's 100.
                notification = new Notification.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.app_icon)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setOnlyAlertOnce(true)
                        .setContentTitle("正在下载 " + title)
                        .setProgress(100, progress, false)
                        .setTicker("正在下载新版本")
                        .build();
            } else {
                notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.app_icon)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setContentTitle("正在下载 " + title)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, progress, false)
                        .setTicker("正在下载新版本")
                        .build();
            }

            if (manager != null) {
                // Every broadcast notifies with the same id, so each one replaces the previous
                // progress entry. The cancel below uses that id too.
                manager.notify(8868, notification);
            }
        }

        if (progress == 100) {
            if (manager != null) {
                // At 100, the progress entry is removed even when notifications were turned off.
                manager.cancel(8868);
            }
            if (!TextUtils.isEmpty(ApkInstaller.apkPath)) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                File file = new File(ApkInstaller.apkPath);
                if (AppUpdater.useFileProvider && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(context, "com.jd.healthy.nankai.doctor.provider", file);//在AndroidManifest中的android:authorities值
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                // 由于没有在Activity环境下启动Activity,设置下面的标签
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
            }
            // A forced update posts the url as the message title and the download title as its
            // content, for an EventBus subscriber to act on.
            if (forceUpdate) {
                InquireMessage inquireMessage = new InquireMessage();
                inquireMessage.setTitle(url);
                inquireMessage.setContent(title);
                EventBus.getDefault().post(inquireMessage);
            }
        }
    }
}
