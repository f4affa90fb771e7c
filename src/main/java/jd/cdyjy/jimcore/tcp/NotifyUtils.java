/*
 * Lazily created singleton that turns chat messages into system notifications with sound and
 * vibration. notifyRemind passes each message through several gates in turn: main UI showing, own
 * message, chat open, contact muted, and the settings plus first-login rule in isRule. A message
 * that passes all gates triggers an alert throttled to one per 3 seconds, then the inner Notifier
 * builds the title, content and deep-link PendingIntent. Notifier posts under the session key's
 * hash, so each chat keeps one notification that updates in place. The notifyNotice and
 * cancelForID entry points go straight to Notifier without gates or sound. User preferences are
 * read from MyInfo.mConfig at call time.
 */
package jd.cdyjy.jimcore.tcp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.R;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.GlobalUtils;

public class NotifyUtils {
    public static final String TAG = "NotifyUtils";

    /**
     * Single shared instance; clear() drops it so the next getInst builds a fresh one with new
     * sound resources.
     */
    private static NotifyUtils mInst;
    /**
     * Sender classes produced by getSenderOfMsg from msgType: 0 is SENDER_SYSTEM, 6 to 10 are
     * SENDER_GUEST, and everything else is SENDER_HOST.
     */
    public static final int SENDER_SYSTEM = 0;
    public static final int SENDER_HOST = 1;
    public static final int SENDER_GUEST = 2;

    /**
     * initNotifyUtils sets the ringtone when a default notification URI exists and otherwise falls
     * back to the bundled media player; playSound prefers the ringtone.
     */
    private Ringtone mRingtone;
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    /**
     * Elapsed-realtime value of the last alert. Starting at 0, the first alert plays once the
     * device has been up for more than 3000 ms.
     */
    private long mLastPlaySoundTime = 0;
    private final int NEW_MSG_COME_PLAY_INTERVAL = 3000;

    /**
     * Waits 100 ms and then vibrates for 400 ms; vibrate passes -1 so the pattern plays once.
     */
    private static long[] VIBRATOR_PATTERN = new long[]{100,
            400,
    };

    /**
     * Wraps NotificationManager with the app context and builds every notification this class
     * posts.
     */
    private class Notifier {

        private NotificationManager mNotificationManager;
        private Context context;
        public static final boolean CANCEL_ALL_MODE = true;
        private long mLastPlaySoundTime = 0;
        private final int NEW_MSG_COME_PLAY_INTERVAL = 3000;

        private Notifier(Context context) {
            this.context = context;
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        public synchronized void cancel(int id) {
            mNotificationManager.cancelAll();
        }

        public synchronized void cancelForID(int id) {
            mNotificationManager.cancel(id);
        }

        public void notify(BaseMessage message) {
            notify(TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, message));
        }

        public void notify(TbChatMessages msg) {
            // The ID comes from the session key, so a new message in the same chat replaces that
            // chat's notification instead of stacking.
            int notifyIdForOneChat = msg.sessionKey.hashCode();
            int unreadMsgCount = DbHelper.unreadCountForContact(msg.sid);
            String name = getTitle(msg);
            String content = getContent(msg, unreadMsgCount);
            // With 3 unread, the title becomes the name followed by "[3条]"; with 0 or 1 unread it
            // is just the name.
            String title = unreadMsgCount > 1 ? String.format("%s[%d条]", name, unreadMsgCount) : name;
            Notification notif = getNotification(name, content, getPendingIntent(context, msg), title);
            mNotificationManager.notify(notifyIdForOneChat, notif);
        }

        /**
         * When detail display is on, file, voice and image messages get formatted summaries and
         * text has @-uids replaced by names. When it is off, only the unread count is shown in a
         * fixed sentence.
         */
        private String getContent(TbChatMessages msg, int unReadMsgCount) {
            String content = null;
            if (MyInfo.mConfig.msg_notify_detail) {
                if (CoreCommonUtils.isFileMsg(msg)) {
                    content = CoreCommonUtils.formatFileMsgContent(msg);
                } else if (CoreCommonUtils.isVoiceMsg(msg)) {
                    content = CoreCommonUtils.formatVoiceMsgContent(msg);
                } else if (CoreCommonUtils.isImgMsg(msg)) {
                    content = CoreCommonUtils.formatImageMsgContent(msg);
                } else {
                    content = CoreCommonUtils.replaceATUidToName(msg.content);
                }
            } else {
                content = String.format("收到%d条新消息", unReadMsgCount);
            }
            return content;
        }

        /**
         * Resolution order: fixed text for system messages, then the patient's name for types 6 to
         * 10, then the cached real name for non-group chats, and finally the raw sessionKey so the
         * title is never empty.
         */
        private String getTitle(TbChatMessages msg) {
            String title = null;
            switch (msg.msgType) {
                case SENDER_SYSTEM:
                    title = "系统";
                    break;
                // message types sent from the patient side
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    Patient patient = msg.patient;
                    if (patient != null) {
                        title = patient.getName();
                    }
                    break;
            }
            if (!CoreCommonUtils.isGroupKind(msg)) {
                if (TextUtils.isEmpty(title))
                    title = GlobalUtils.cacheMgr().cacheGetRealName(msg.sessionKey);
            }
            if (TextUtils.isEmpty(title))
                title = msg.sessionKey;
            return title;
        }

        private boolean isNeedToPlay() {
            long current_time = SystemClock.elapsedRealtime();
            return !((current_time - mLastPlaySoundTime) <= NEW_MSG_COME_PLAY_INTERVAL);
        }

        private boolean isSoundEnabled() {
            return MyInfo.mConfig.msg_notify_sound;
        }

        private boolean isVibrateEnabled() {
            return MyInfo.mConfig.msg_notify_vibrate;
        }

        private PendingIntent getPendingIntent(Context context, TbChatMessages msg) {
            // The request code is derived from the current user's pin. The whole message travels
            // as URI-encoded JSON in the params query of a view deep link, limited to this app's
            // package.
            int reqCode = MyInfo.mMy.pin.hashCode();
            String jsonMsg = JsonUtils.getInstance().toJson(msg);
            Intent notifyIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("jdDoctor://virtual/im?params=%s", Uri.encode(jsonMsg))));
            notifyIntent.setPackage(context.getPackageName());

            notifyIntent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, reqCode, notifyIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * On API 26 and up, the channel is registered on every call; registering an existing ID
         * with the same values has no effect. On older versions only the ID string is returned.
         */
        private String createChannel() {
            String id = "com.jd.healthy.nankai.doctor.channel.id";
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(true);
                channel.enableVibration(true);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
            return id;
        }

        private Notification getNotification(String name, String content, PendingIntent contentIntent, String title) {
            Notification.Builder builder;
            NotificationCompat.Builder compatBuilder;
            Notification notify;
            // API 26 and up require a channel ID on the builder, so the two branches use different
            // builders.
            if (Build.VERSION.SDK_INT >= 26) {
                String id = createChannel();
                builder = new Notification.Builder(context, id);
                notify = builder.setSmallIcon(R.mipmap.app_icon)
                        .setAutoCancel(true)
                        .setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis()).setContentTitle(title)
                        .setContentText(content)
                        .setTicker(String.format("%s:%s", name, content))
                        .build();

                return notify;

            } else {
                compatBuilder = new NotificationCompat.Builder(context);
                notify = compatBuilder.setSmallIcon(R.drawable.ddtl_ic_launcher)
                        .setAutoCancel(true).setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis()).setContentTitle(title)
                        .setContentText(content)
                        .build();
                // Pre-26 notifications set lights, auto-cancel and the "name:content" ticker
                // directly on the built object.
                notify.defaults = Notification.DEFAULT_LIGHTS;
                notify.flags |= Notification.FLAG_AUTO_CANCEL;
                notify.tickerText = String.format("%s:%s", name, content);
                return notify;
            }
        }

        /**
         * Opens an explicit activity with uid, pin and sid extras. requestCode serves as both the
         * PendingIntent code and the notification ID, so repeated calls with the same code replace
         * the earlier notice.
         */
        public void notify(String className, String myPin, String uid, int requestCode, String sid,
                           String title, String content, long count) {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(context, className);
            intent.setComponent(component);
            intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.putExtra("start_uid", uid);
            intent.putExtra("start_mypin", myPin);
            intent.putExtra("start_sid", sid);

            PendingIntent contentIntent
                    = PendingIntent.getActivity(context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Uses the same bracketed count format as the chat title, appended only when count is
            // above 1.
            String msg = count > 1 ? String.format("%s[%d条]", title, count) : title;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel());
            Notification notif = builder.setSmallIcon(R.drawable.ddtl_ic_launcher)
                    .setAutoCancel(true).setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis()).setContentTitle(msg)
                    .setContentText(content)
                    .build();
            notif.defaults = Notification.DEFAULT_LIGHTS;
            notif.flags |= Notification.FLAG_AUTO_CANCEL;
            notif.tickerText = String.format("%s:%s", title, content);
            mNotificationManager.notify(requestCode, notif);
        }

        /**
         * Uses fixed ID -98 for both the PendingIntent and the notification, so each call
         * overwrites the previous text notice.
         */
        public void notify(String text) {
            Intent launchIntent = new Intent("com.jd.healthy.nankai.doctor.app.ui.PortalActivity");
            launchIntent.setClassName("com.jd.healthy.nankai.doctor.app.ui",
                    "com.jd.healthy.nankai.doctor.app.ui.PortalActivity");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(context, -98,
                    launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder builder = new Notification.Builder(context);
            Notification notify = builder.setSmallIcon(R.drawable.ddtl_ic_launcher)
                    .setAutoCancel(true).setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis()).setContentTitle(context.getString(R.string.ipc_core_notify_show_title))
                    .setContentText(text)
                    .build();
            notify.defaults = Notification.DEFAULT_LIGHTS;
            notify.flags |= Notification.FLAG_AUTO_CANCEL;
            mNotificationManager.notify(-98, notify);
        }
    }//end of class Notifier

    /**
     * Private so instances only come from getInst.
     */
    private NotifyUtils() {
        initNotifyUtils();
    }

    /**
     * Releases only the media player, then drops the instance; later calls to getInst reinitialize
     * everything.
     */
    public static void clear() {
        if (mInst != null && mInst.mMediaPlayer != null) {
            mInst.mMediaPlayer.release();
        }
        mInst = null;
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static NotifyUtils getInst() {
        if (mInst == null) {
            mInst = new NotifyUtils();
        }
        return mInst;
    }

    private void initNotifyUtils() {
        mNotifier = new Notifier(App.getAppContext());
        // If the default URI lookup or ringtone setup throws, including a null ringtone failing on
        // setStreamType, the catch falls back to the bundled sound.
        try {
            Uri notify = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (notify != null) {
                mRingtone = RingtoneManager.getRingtone(App.getAppContext(), notify);
                mRingtone.setStreamType(AudioManager.STREAM_NOTIFICATION);
            } else {
                mMediaPlayer = MediaPlayer.create(App.getAppContext(), R.raw.ddtl_msg);
            }
        } catch (Exception ex) {
            mMediaPlayer = MediaPlayer.create(App.getAppContext(), R.raw.ddtl_msg);
        }

        mVibrator = (Vibrator) App.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * diag_id supplies the uid, the pin extra and the request code through its hashCode, so a null
     * diag_id throws and each diagnosis keeps one notice.
     */
    public void notifyNotice(String diag_id, String sid, String title, String content, int count) {
        mNotifier.notify("com.jd.healthy.nankai.doctor.app.ui.PortalActivity", diag_id, diag_id,
                diag_id.hashCode(), sid, title, content, count);
    }

    /**
     * Assigned in initNotifyUtils during construction.
     */
    private Notifier mNotifier;

    /**
     * The gates run in order, and any early return skips both the alert and the notification.
     * isRule runs last because it consumes the single first-login slot, so only messages that pass
     * every other gate can use it.
     */
    public void notifyRemind(TbChatMessages msg) {
        if (isShowMainUI()) {
            return;
        }
        // Own messages are dropped only when their type maps to SENDER_HOST; own messages of
        // system or guest types still notify.
        if (CoreCommonUtils.isMySendMsg(msg) && getSenderOfMsg(msg) == SENDER_HOST) {
            return;
        }
        if (MyInfo.isChatting(msg.sessionKey)) {
            return;
        }
        if (isMuteMode(msg)) {
            return;
        }
        if (!isRule()) {
            return;
        }
        playNewMsgCome();
        LogUtils.e("TTT", "---------Notify diag" + msg.diag_id);
        mNotifier.notify(msg);
    }

    private int getSenderOfMsg(TbChatMessages msg) {
        switch (msg.msgType) {
            case 0:
                return SENDER_SYSTEM;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return SENDER_GUEST;
            default:
                return SENDER_HOST;
        }
    }

    private boolean isShowMainUI() {
        if (MyInfo.mMainUiShowing) {
            return true;
        }
        return false;
    }

    private boolean isMuteMode(TbChatMessages msg) {
        int opt = GlobalUtils.cacheMgr().cacheGetContactOpt(msg.sessionKey);
        // Bit test on the contact's option flags; other bits set alongside the mute bit do not
        // matter.
        if ((opt & TbContacts.IS_MUTE_MODE) == TbContacts.IS_MUTE_MODE) {
            return true;
        }
        return false;
    }

    private boolean isRule() {
        // Example during the first-login window: the first qualifying message sets informed and
        // continues to the settings checks, and every later one returns false until both flags are
        // cleared.
        if (GlobalUtils.mMsg5SOnceFlag) {
            if (GlobalUtils.mMsg5SInformed) {
                return false;
            } else {
                GlobalUtils.mMsg5SInformed = true;
            }
        }
        if (!MyInfo.mConfig.msg_notify_enabled) {
            return false;
        }
        // While the PC client is online, notifications continue only if the user enabled them for
        // that case.
        if (GlobalUtils.mIsPcOnline) {
            if (!MyInfo.mConfig.msg_notify_pc_online)
                return false;
        }
        return true;
    }

    private boolean isNeedToPlay() {
        // Example: with the last alert at 10000 ms, a call at 12500 gives 2500, which is at most
        // 3000, so it returns false; a call at 13001 returns true.
        long current_time = SystemClock.elapsedRealtime();
        //两次播发间隔不超过3秒不播放
        return !((current_time - mLastPlaySoundTime) <= NEW_MSG_COME_PLAY_INTERVAL);
    }

    private void playNewMsgCome() {
        if (isNeedToPlay()) {
            if (MyInfo.mConfig.msg_notify_sound) {
                playSound();
            }

            if (MyInfo.mConfig.msg_notify_vibrate) {
                vibrate();
            }
            // The timestamp advances only when the alert plays. With messages every 2 s starting
            // at t=0, alerts fire at 0, 4 and 8 s.
            mLastPlaySoundTime = SystemClock.elapsedRealtime();
        }
    }

    private void playSound() {
        try {
            if (mRingtone != null) {
                // Stopping first restarts the ringtone from the beginning if it is still playing.
                mRingtone.stop();
                mRingtone.play();
            } else if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void vibrate() {
        mVibrator.vibrate(VIBRATOR_PATTERN, -1);
    }

    public void cancelForID(int id) {
        mNotifier.cancelForID(id);
    }

    /**
     * Posts straight from a protocol message, bypassing every gate in notifyRemind as well as
     * sound and vibration.
     */
    public void notifyNotice(BaseMessage message) {
        mNotifier.notify(message);
    }
}
