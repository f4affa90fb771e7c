package jd.cdyjy.inquire.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.down.pull_result;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * The chat screens' helpers. The message-kind checks, the @-mention pattern and
 * replaceATUidToName are the IM core's (CoreCommonUtils), reached through this class.
 */
public class CommonUtil extends CoreCommonUtils {

    /** Two clicks closer than this count as one. */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isNetworkAvailable() {
        Context context = App.getAppContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static synchronized boolean isSlowFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static void hideImm(Context context, View focusView) {
        if (context == null || focusView == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public static String formatAvatarUrl(String url) {
        return formatImgUrl(url);
    }

    /** The session id of an inquiry is its diagnosis id. */
    public static String formatSid(String id) {
        return id == null ? null : id.trim();
    }

    /** The contact's show name: its card name, else its real name, else its nickname, else its uid. */
    public static String getShowName(TbContactInfo info, String namecard) {
        if (!TextUtils.isEmpty(namecard)) return namecard;
        if (info == null) return "";
        if (!TextUtils.isEmpty(info.realname)) return info.realname;
        if (!TextUtils.isEmpty(info.nickName)) return info.nickName;
        return info.uid;
    }

    /** The sender's pin of a chat message; null for system and tip messages. */
    public static String getFromBySystem(TbChatMessages msg) {
        if (msg == null || msg.mt == TbChatMessages.MT_NOTICE || isTipsMsg(msg.msgType)) return null;
        return msg.from2;
    }

    /** A message with a bubble and a sender (left or right), as opposed to tips and time lines. */
    public static boolean isChatViewMsg(int msgType) {
        return (msgType >= MSG_TYPE_RIGHT_TEMPLATE_RX && msgType <= MSG_TYPE_LEFT_TEMPLATE_DIAG)
                || (msgType >= MSG_TYPE_LEFT_TEMPLATE_PHYSICAL && msgType <= MSG_TYPE_RIGHT_TEMPLATE_BOOKING);
    }

    /** The drawable of a smiley picture message; -1 for a real picture (no smiley set ships). */
    public static int getSmilyMsgResId(TbChatMessages msg) {
        return -1;
    }

    /** Works out the thumbnail's url and display size of a picture message before it is shown. */
    public static void preloadImage(TbChatMessages msg) {
        if (msg == null) return;
        formatDownloadThumbnailUrl(msg);
        computerImageViewSize(msg);
    }

    public static Bitmap loadMsgBit(TbChatMessages msg) {
        if (msg == null) return null;
        if (msg.imgBit != null) return msg.imgBit;
        String path = !TextUtils.isEmpty(msg.localPath) && isFileExist(msg.localPath) ? msg.localPath : msg.thumbnailPath;
        if (!TextUtils.isEmpty(path) && isFileExist(path)) msg.imgBit = BitmapFactory.decodeFile(path);
        return msg.imgBit;
    }

    /** A voice bubble grows with the duration, from a fifth of the screen to 3/5 at maxSeconds. */
    public static float getVoiceLayoutWith(int screenWidth, int duration, float maxSeconds) {
        float min = screenWidth / 5f, max = screenWidth * 3f / 5f;
        float seconds = Math.max(0, Math.min(duration, maxSeconds));
        return min + (max - min) * seconds / maxSeconds;
    }

    public static void formatTxt(TbChatMessages msg) {
        if (msg == null || msg.content == null) return;
        msg.smileyMsg = replaceATUidToName(msg.content);
    }

    public static CharSequence formatTipMsg(TbChatMessages msg) {
        if (msg == null || msg.content == null) return null;
        return Html.fromHtml(msg.content);
    }

    /** Left time as "n天n小时n分钟" (days and hours only when there are any); "0分钟" once over. */
    public static String getOverTimeString(Context context, long leftTime) {
        long minutes = Math.max(0, leftTime) / 60000;
        long days = minutes / (24 * 60), hours = minutes / 60 % 24;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天");
        if (days > 0 || hours > 0) sb.append(hours).append("小时");
        return sb.append(minutes % 60).append("分钟").toString();
    }

    /** The contact's last-message fields, from the newest message of its session. */
    public static void updateLastMsg(TbContacts contact, TbChatMessages msg) {
        if (contact == null || msg == null) return;
        contact.msgid = msg.msgid;
        contact.msgTime = msg.datetime;
        contact.datetime = msg.datetime;
        contact.state = msg.state;
        if (isImgMsg(msg)) contact.lastMsgContentShow = "[图片]";
        else if (isVoiceMsg(msg)) contact.lastMsgContentShow = "[语音]";
        else if (isTipsMsg(msg.msgType)) contact.lastMsgContentShow = formatTipMsg(msg);
        else contact.lastMsgContentShow = msg.content == null ? "" : replaceATUidToName(msg.content);
    }

    /** Marks the inquiry read, here and in the stored contact of its session. */
    public static void cleanUnReadMsgState(InquireBean bean) {
        if (bean == null) return;
        bean.setUnreadNum(0);
        String sid = formatSid(TextUtils.isEmpty(bean.getSid()) ? String.valueOf(bean.getDiagId()) : bean.getSid());
        if (MyInfo.mMy == null || TextUtils.isEmpty(sid)) return;
        TbContacts contact = DbHelper.getContact(sid, TbContacts.CONAECT_TYPE_RECENT);
        if (contact != null && contact.unreadCount != 0) {
            contact.unreadCount = 0;
            DbHelper.replaceMyContact(contact);
        }
    }

    /** Phone inquiries (business type 1) are not chatted in, so their unread messages are dropped. */
    public static void cleanPhoneInquiryUnReadMsgState(List<InquireBean> list) {
        if (list == null) return;
        for (InquireBean bean : list) {
            if (bean != null && bean.getBusinessType() == 1 && bean.getUnreadNum() > 0) cleanUnReadMsgState(bean);
        }
    }

    public static ArrayList<TbChatMessages> covertToChatMessageList(List<IepHistoryMsgResult> list) {
        ArrayList<TbChatMessages> result = new ArrayList<>();
        if (list == null) return result;
        for (IepHistoryMsgResult item : list) {
            if (item == null) continue;
            add(result, TextUtils.isEmpty(item.content) ? item.data : item.content);
        }
        return result;
    }

    public static ArrayList<TbChatMessages> saveHistoryMsg(List<IepHistoryMsgResult> list) {
        return save(covertToChatMessageList(list));
    }

    public static ArrayList<TbChatMessages> covertToChatMessage(List<pull_result.Message> list) {
        ArrayList<TbChatMessages> result = new ArrayList<>();
        if (list == null) return result;
        for (pull_result.Message m : list) {
            if (m != null) add(result, MessageFactory.toJson(m));
        }
        return result;
    }

    public static ArrayList<TbChatMessages> saveAndCovertToChatMessage(List<pull_result.Message> list) {
        return save(covertToChatMessage(list));
    }

    /** Parses one chat packet's JSON and adds it as a message, when it is one. */
    private static void add(List<TbChatMessages> result, String json) {
        if (TextUtils.isEmpty(json)) return;
        BaseMessage packet = MessageFactory.toSocketMessage(json);
        String pin = MyInfo.mMy == null ? null : MyInfo.mMy.pin;
        TbChatMessages msg = packet == null ? null : TbChatMessages.convertToTbChatMsg(pin, packet);
        if (msg != null) {
            // Pulled history is read already.
            if (msg.direction == TbChatMessages.DIRECTION_DOWN) msg.state = TbChatMessages.MS_READ;
            result.add(msg);
        }
    }

    private static ArrayList<TbChatMessages> save(ArrayList<TbChatMessages> list) {
        for (TbChatMessages msg : list) {
            if (!DbHelper.existChatMsg(msg)) DbHelper.saveChatMessage(msg);
        }
        return list;
    }
}
