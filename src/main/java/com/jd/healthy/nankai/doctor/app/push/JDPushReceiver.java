/*
 * Handles messages that MixPushMessageReceiver dispatches. A pass-through message becomes a system
 * notification, and a tap on a notification opens MainActivity. Both paths post their work to the
 * JHandler handler, then read the message body as JSON with TITLE, ALERT and EXTRAS keys. From
 * EXTRAS they take a jump URL through Gson and pass it on as the "push_tag_url" extra, with
 * "push_tag" set to 0. Vendor pass-through and token callbacks are left empty.
 * showCustomNotification builds an alternative notification from a custom layout that opens
 * UrlSchemeHandlerActivity.
 */
package com.jd.healthy.nankai.doctor.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.ui.UrlSchemeHandlerActivity;
import com.jd.push.NotificationDefaults;
import com.jd.push.NotificationThemeUtil;
import com.jd.push.lib.MixPushMessageReceiver;
import com.jd.push.lib.utils.JHandler;
import com.weltetia.jdpush_new.entity.JDPushMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包功能：推送服务 Receiver
 */

public class JDPushReceiver extends MixPushMessageReceiver {


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onPushMessage(final Context context, final String msg) {
        // Parsing and showing the notification run later on JHandler's handler rather than inside
        // this callback.
        JHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                handlePushMessage(context, msg);
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClickMessage(final Context context, final String msg, int deviceId) {
        JHandler.handler().post(new Runnable() {
            @Override
            public void run() {
                handleClickMessage(context, msg);
            }
        });
    }

    /**
     * Vendor pass-through messages are ignored.
     */
    @Override
    public void onOtherPushMessage(final Context context, final String msg, int modle) {

    }

    /**
     * Token updates are ignored.
     */
    @Override
    public void onToken(final Context context, final String token, int deviceToken) {

    }
    /**
     * 处理用户通知透传消息
     *
     * @param context
     * @param msg     通知内容
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handlePushMessage(Context context, String msg) {
        JDPushMessage pushMessage = JDPushMessage.parseJson(msg);
        try {
            // The message body is itself a JSON string. If it does not parse, the catch below only
            // prints the error and no notification is shown.
            JSONObject json = new JSONObject(pushMessage.getMsg());

            // optString returns "" for a missing key, so a missing title later falls back to the
            // default title.
            String title = json.optString("TITLE");
            String alert = json.optString("ALERT");
            String extras = json.optString("EXTRAS");
            PushExtras jumurl = new Gson()
                    .fromJson(extras, new TypeToken<PushExtras>() {
                    }.getType());
            // An absent or empty EXTRAS makes Gson return null, so the URL falls back to "" rather
            // than null.
            showNotification(context, title, alert, jumurl == null || TextUtils.isEmpty(jumurl.getJumpUrl()) ? "" : jumurl.getJumpUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void handleClickMessage(Context context, String msg) {
        PushClickMessage msgModel = PushClickMessage.parse(msg);
        try {
            JSONObject msgJson = new JSONObject(msgModel.getMsg());
            String title = msgJson.optString("TITLE");
            String alert = msgJson.optString("ALERT");
            String extras = msgJson.optString("EXTRAS");
            PushExtras jumurl = new Gson()
                    .fromJson(extras, new TypeToken<PushExtras>() {
                    }.getType());
            // Uses the same extra keys as the notification's intent, so MainActivity sees a direct
            // click and a tapped notification the same way.
            Intent intent = new Intent(context, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("push_tag", 0);
            bundle.putString("push_tag_url", jumurl == null || TextUtils.isEmpty(jumurl.getJumpUrl()) ? "" : jumurl.getJumpUrl());
            intent.putExtras(bundle);
            // Needed because the context comes from a receiver, not an Activity, and starting an
            // activity from such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送不一样的通知（显示内容，收到通知后的显示标题，携带的数据）
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String title, String centent, String jumUrl) {
        Notification notification;
        Intent intent;
        // One random value serves as both the notification id and the PendingIntent request code,
        // so each message gets its own entry and intent instead of replacing the last one.
        int id = new Random().nextInt();
        if (TextUtils.isEmpty(title))
            title = NotificationDefaults.getDefaultTitle();
        // 在Android进行通知处理，首先需要从系统获得通知管理器NotificationManager，它是一个系统Service。
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Intent就是我们想要执行的动作，比如我们想要跳转启动一个Activity
        intent = new Intent(context, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_tag", 0);// 点击推送后在不同情况下处理做标识
        intent.putExtra("push_tag_url", jumUrl);// url
        int requestCode = id;
        // FLAG_CANCEL_CURRENT drops any matching pending intent with this request code, so the
        // current URL extra is the one delivered.
        PendingIntent contextIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder builder = null;

        // Only this branch sets a title, text, tap action or channel. The else branch posts a bare
        // Notification with just a time and icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            builder = new Notification.Builder(
                    context).setSmallIcon(R.drawable.app_icon);
            builder.setTicker("您有一条新消息！");
            builder.setLargeIcon(BitmapFactory.decodeResource(DoctorHelperApplication.getAppResources(), R.drawable.app_icon));
            if (title != null) {
                builder.setContentTitle(title);
            }
            if (centent != null) {
                builder.setContentText(centent);
            }
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setAutoCancel(true);
            builder.setContentIntent(contextIntent);
            // From O on, a notification needs a channel. Creating "push_message" again on each
            // message is harmless because an existing channel keeps its settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new android.app.NotificationChannel("push_message",
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId("push_message");
            }

            notification = builder.build();
        } else {
            notification = new Notification();

        }
        // 直接设置notification的一些属性，而不是在构造函数里初始化它们
        notification.when = System.currentTimeMillis();
        notification.icon = R.drawable.app_icon;
        // Posted under the random id, so successive notifications stack in the shade.
        manager.notify(id, notification);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showCustomNotification(Context context, Bitmap head, String title, String content, String jumurl, String type) {
        Context ctx = DoctorHelperApplication.getAppContext();
        // Chooses white text on a dark notification theme and black otherwise, applied to all
        // three text views below.
        boolean isRegngNow = NotificationThemeUtil.isDarkNotificationTheme(ctx);

        RemoteViews remoteView = new RemoteViews(ctx.getPackageName(), R.layout.custom_notifion_layout);
        remoteView.setTextColor(R.id.appNameTextView, isRegngNow ? Color.WHITE : Color.BLACK);
        remoteView.setTextColor(R.id.title_TextView, isRegngNow ? Color.WHITE : Color.BLACK);
        remoteView.setTextColor(R.id.content_TextView, isRegngNow ? Color.WHITE : Color.BLACK);
        remoteView.setTextViewTextSize(R.id.title_TextView, TypedValue.COMPLEX_UNIT_SP, 16);
        remoteView.setTextViewTextSize(R.id.content_TextView, TypedValue.COMPLEX_UNIT_SP, 14);
        remoteView.setImageViewResource(R.id.iconImageView, R.drawable.app_icon);
        remoteView.setTextViewText(R.id.appNameTextView, "药精采");
        remoteView.setTextViewText(R.id.title_TextView, title);
        remoteView.setTextViewText(R.id.content_TextView, content);
        remoteView.setImageViewBitmap(R.id.ImageView, head);
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context);
        compat.setTicker("通知栏上面显示的文字");
        compat.setContent(remoteView);
        compat.setCustomBigContentView(remoteView);
        compat.setSmallIcon(R.drawable.app_icon);
        compat.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.app_icon));
        compat.setDefaults(Notification.DEFAULT_VIBRATE);

        // Unlike showNotification, a tap here goes to UrlSchemeHandlerActivity with the same two
        // extras.
        Intent intent = new Intent(context, UrlSchemeHandlerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("push_tag", 0);// 点击推送后在不同情况下处理做标识
        intent.putExtra("push_tag_url", jumurl);// url

        // Fixed request code 0 and notify id 1 mean each custom notification replaces the previous
        // one and its intent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        compat.setContentIntent(pIntent);
        // Stays in the shade after being tapped, unlike showNotification's auto-cancel.
        compat.setAutoCancel(false);

        NotificationManager t = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        t.notify(1, compat.build());

    }
}
