/*
 * Static helpers for the in-app upgrade flow and for push notifications. checkUpdateWithDialog
 * shows a loading dialog and subscribes an UpdateCheckSubscriber to the repository check. When an
 * update exists, that subscriber calls requestStoragePermission, and once permission is granted
 * its callback calls showUpdateDialog to prompt through AppUpdater. handleStoragePermissionResult
 * re-runs the check after a grant and otherwise offers a settings dialog.
 */
package com.jd.healthy.nankai.doctor.app.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.Bean.VersionUpdate;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.dialog.DialogHelper;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.util.AppUpdater;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;

import jd.cdyjy.inquire.util.PermissionUtils;

public class UpdateHelper {

    /**
     * Notification channel id shared by the builder and by the channel created on Android 8.0 and
     * later.
     */
    private static final String PUSH_CHANNEL_ID = "push_message";

    static void showUpdateDialog(VersionUpdate result, Activity activity) {

        // Stays null if the log conversion throws, so the prompt still runs, with a null message.
        String content = null;
        try {
            content = PinUtils.convert(result.getUpgradeLog());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only UPDATE_TYPE_FORCE sets the forced flag; every other type passes false.
        AppUpdater.from(activity).setProgress(result.getServerVersionCode())
            .setVersion(result.getServerVersionName()).setUrl(result.getDownloadUrl())
            .setForceUpdate(result.getUpdateType() == VersionUpdate.UPDATE_TYPE_FORCE)
            .prompt(content);
    }

    static void requestStoragePermission(VersionUpdate result, Activity activity) {
        // Asks for WRITE_EXTERNAL_STORAGE; StoragePermissionCallback shows the update dialog when
        // it is granted and a toast otherwise.
        PermissionUtils.requestPermissionsWithoutAlert(activity,
            new StoragePermissionCallback(result, activity), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 医生端升级检查
     *
     * @param showToast 是否显示"是否有升级提示"
     */
    public static void checkUpdate(Activity activity, CommonRepository commonRepository, Boolean showToast) {
        checkUpdateWithDialog(activity, commonRepository, showToast, false);
    }

    public static void handleStoragePermissionResult(Activity activity, CommonRepository commonRepository, Boolean showToast, int requestCode,
                                                     @NonNull int[] grantResults) {
        // Only request code 1 with at least one entry in grantResults is handled; an interrupted
        // request yields an empty array and is ignored.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted, yay!
                checkUpdateWithDialog(activity, commonRepository, showToast);

            } else {
                // On denial, the prompt's positive button is wired to PermissionSettingsListener
                // for this activity.
                DialogHelper dialogUtils = new DialogHelper();
                dialogUtils.showTwoButtonDialog(activity, "提示",
                        "暂无读写SD卡权限\n是否前往设置？", "确定", null);
                dialogUtils.setPositiveClickListener(new PermissionSettingsListener(activity));
            }
        }
    }

    public static void checkUpdateWithDialog(Activity activity, CommonRepository commonRepository, Boolean showToast, boolean... force) {
        // The loading dialog is handed to the subscriber, which dismisses it on a result or on an
        // error.
        Dialog dialog = LoadingDialog.show(activity, null, null);
        commonRepository.checkAndUpdate().subscribe(new UpdateCheckSubscriber(dialog, activity, showToast));
    }

    /**
     * <p>强制更新弹框</p>
     */
    public static void showForceUpgradeDialog(Activity activity, Context context, String url, String fileName) {
        // The final false argument is passed through to DialogHelper. Confirm installs through
        // UpgradeConfirmListener, and exit finishes the activity through UpgradeCancelListener.
        DialogHelper dialogUtils = new DialogHelper();
        dialogUtils.showTwoButtonCancelable(context, "升级提示",
            "请安装最新版本的" + context.getString(R.string.app_name) + "，否则您将无法正常使用", "确定", "退出", false);
        dialogUtils.setPositiveClickListener(new UpgradeConfirmListener(context, url, fileName));
        dialogUtils.setNegativeClickListener(new UpgradeCancelListener(activity));
    }

    /**
     * Shows a pushed message as a notification that opens the main screen.
     */
    public static void showNotification(Activity activity, Context context, String title, String content) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP clears activities
        // above an existing MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_tag", 0);
        // Request code 0 with FLAG_UPDATE_CURRENT makes calls share one PendingIntent whose extras
        // are replaced; Android 12 requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
            .setSmallIcon(R.drawable.app_icon)
            .setContentTitle(title)
            .setContentText(content)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26); creating one again with the same id does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(PUSH_CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id is the current time truncated to int, so separate calls usually get separate ids
        // and do not replace each other.
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
