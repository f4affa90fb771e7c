/*
 * Builds and sends in-process notifications that all share the single action ACTION_LOCAL_NOTIFY.
 * The kind of event travels as a string under EXTRA_KEY, and its payload travels in the
 * EXTRA_VALUE, EXTRA_VALUE2, EXTRA_VALUE3, EXTRA_KEY_ID, EXTRA_KEY_RESULT and EXTRA_KEY_MSG slots.
 * The create methods only return an Intent and leave delivery to the caller. The send methods post
 * at once through LocalBroadcastManager, so delivery stays inside the app process. A receiver such
 * as NotifyReceiver gets every event on the one action, so it must read EXTRA_KEY first and then
 * read the slots in the layout that event's sender method fixes.
 */
package jd.cdyjy.inquire.broadcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

/**
 * Has only static members: the key strings, the extra names, and one factory or sender method per
 * event.
 */
public final class InquireBroadcasts {
    /**
     * These strings are the values placed under EXTRA_KEY. A receiver can tell events apart only
     * by them, so two events given the same string would be indistinguishable.
     */
    public static final String SHARE_PHOTO = "share_photo";
    public static final String COUNT_FOR_ALL_UNREAD = "count_for_all_unread";
    public static final String MESSAGE_AS_READ = "message_as_read";

    public static final String WAITING_INQUIRE_OVERTIME = "waiting_inquire_overtime";
    public static final String INQUIRE_REJECT = "inquire_reject";
    public static final String INQUIRE_COMPLETE = "inquire_complete";
    public static final String INQUIRE_FRAGMENT_DATA_REFRESH = "inquire_fragment_data_refresh";
    public static final String INQUIRING = "inquiring";
    /**
     * Two senders share this key. sendUpdateInquiringCountAll sends no value, while
     * sendUpdateInquiringCount puts an int under EXTRA_VALUE. A receiver therefore has to cope
     * with EXTRA_VALUE being absent.
     */
    public static final String UPDATE_INQUIRING_COUNT = "update_inquiring_count";
    public static final String UPDATE_WAITING_INQUIRE_COUNT = "update_waitinginquire_count";
    public static final String UPDATE_COMPLETE_INQUIRE_COUNT = "update_completeinquire_count";
    public static final String CHATTING_FINISH = "chatting_finish";
    public static final String CHATTING_SHOW = "chatting_show";
    public static final String CLEAR_LAST_MSG = "clear_last_msg";

    public static final String DOWNLOAD_FINISHED = "download_finished";
    public static final String CONNECTED_CORE_SVR = "connected_core_svr";
    public static final String DISCONNECT_CORE_SVR = "disconnect_core_svr";
    public static final String SERVICE_DISCONNECTED = "service_disconnected";

    public static final String OPEN_CAMERA = "open_camera";
    public static final String OPEN_IMG_GALLERY = "open_img_gallery";
    public static final String REFRESH_LIST = "refresh_list";

    public static final String HISTORY_INQUIRE_OVERTIME = "history_inquire_overtime";
    public static final int STATE_IDLE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_INQUIRING = 2;
    public static final int STATE_FINISHED = 4;

    /**
     * Every intent built here uses this one action, and the constants below it name the extra
     * slots. The type held in a slot depends on the event. For example, EXTRA_VALUE2 holds a
     * String for image uploads but an int for MESSAGE_AS_READ.
     */
    public static final String ACTION_LOCAL_NOTIFY = "local.notify";
    public static final String EXTRA_KEY = "key";
    public static final String EXTRA_KEY_ID = "key.id";
    public static final String EXTRA_KEY_MSG = "key.msg";
    public static final String EXTRA_KEY_RESULT = "key.result";
    public static final String EXTRA_VALUE = "value";
    public static final String EXTRA_VALUE2 = "value2";
    public static final String EXTRA_VALUE3 = "value3";
    public static final String ERP_GET = "iep_erp_get";
    public static final String ERP_GET_LIST = "iep_erp_get2";
    public static final String CLEAR_CHAT_MESSAGE = "clear_chat_message";

    public static final String SET_MUTE_MODE = "set_mute_mode";
    public static final String SET_EARPLUG_MODE = "set_is_earplug_mode";
    public static final String SET_SHOW_NAME = "set_show_name";
    public static final String DELETE_MESSAGES = "delete_messages";

    public static final String IMAGE_UPLOAD_COMPLETE = "image_upload_complete";
    public static final String IMAGE_UPLOAD_ERR = "image_upload_err";
    public static final String IMAGE_UPLOAD_CREATE = "image_upload_create";
    public static final String MESSAGE_FORWARD = "message_forward";
    public static final String VERSION_CONTROL = "ieq_version_control";
    public static final String MESSAGE_HIDDEN = "iep_message_hidden";
    public static final String START_CHAT_BY_UID = "start_chat_by_uid";

    /**
     * Returns the intent without sending it. The int result goes under EXTRA_KEY_RESULT and errMsg
     * goes under EXTRA_KEY_MSG, even when errMsg is null or empty.
     */
    public static Intent createMessageHiddenIntent(int result, String errMsg) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                MESSAGE_HIDDEN);
        intent.putExtra(EXTRA_KEY_RESULT,
                result);
        intent.putExtra(EXTRA_KEY_MSG,
                errMsg);
        return intent;
    }

    /**
     * Returns the intent without sending it. Unlike the other builders, this one leaves optional
     * fields out instead of storing placeholders.
     */
    public static Intent createVersionControlIntent(int result, int version, String msg) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                VERSION_CONTROL);
        intent.putExtra(EXTRA_KEY_RESULT,
                result);
        // -1 means "no version". With version 3, EXTRA_VALUE is 3; with -1, the extra is missing
        // and a getIntExtra reader gets its own default.
        if (-1 != version)
            intent.putExtra(EXTRA_VALUE,
                    version);

        // A null or empty msg leaves EXTRA_KEY_MSG out entirely, so a reader sees null rather than
        // "".
        if(!TextUtils.isEmpty(msg))
            intent.putExtra(EXTRA_KEY_MSG,
                    msg);
        return intent;
    }

    /**
     * Copies eventId, resultKey and msg out of the result pack, so the pack must not be null. The
     * second argument goes under EXTRA_VALUE.
     */
    public static Intent createErpGetIntent(ErpInfoGet.ResultPack pack, TbContactInfo ci) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                ERP_GET);
        intent.putExtra(EXTRA_KEY_ID,
                pack.eventId);
        intent.putExtra(EXTRA_KEY_RESULT,
                pack.resultKey);
        intent.putExtra(EXTRA_KEY_MSG,
                pack.msg);
        intent.putExtra(EXTRA_VALUE,
                ci);
        return intent;
    }

    /**
     * An ArrayList matches the putExtra(String, Serializable) overload, so a receiver reads the
     * list back with getSerializableExtra and casts it.
     */
    public static Intent createErpGetListIntent(ErpInfoGet.ResultPack pack, ArrayList<TbContactInfo> list) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                ERP_GET_LIST);
        intent.putExtra(EXTRA_KEY_ID,
                pack.eventId);
        intent.putExtra(EXTRA_KEY_RESULT,
                pack.resultKey);
        intent.putExtra(EXTRA_KEY_MSG,
                pack.msg);
        intent.putExtra(EXTRA_VALUE,
                list);
        return intent;
    }

    /**
     * Like most senders below, this one carries only the event key and no payload.
     */
    public static void sendWaitingInquireOvertime(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                WAITING_INQUIRE_OVERTIME);
        // LocalBroadcastManager.getInstance returns one manager per process. sendBroadcast queues
        // the intent and delivers it later on the main thread, so this method returns before any
        // receiver runs.
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendUpdateInquiringCountAll(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                UPDATE_INQUIRING_COUNT);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * The slots are localFilePath in EXTRA_VALUE, remotePath in EXTRA_VALUE2 and uuid in
     * EXTRA_VALUE3.
     */
    public static void sendImageUploadComplete(final Context c, String localFilePath, String remotePath, String uuid) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                IMAGE_UPLOAD_COMPLETE);
        intent.putExtra(EXTRA_VALUE,
                localFilePath);
        intent.putExtra(EXTRA_VALUE2,
                remotePath);
        intent.putExtra(EXTRA_VALUE3,
                uuid);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * Here the uuid sits in EXTRA_VALUE2, not in EXTRA_VALUE3 as in sendImageUploadComplete. A
     * receiver must therefore pick the slot according to the event key.
     */
    public static void sendImageUploadError(final Context c, String message, String uuid) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                IMAGE_UPLOAD_ERR);
        intent.putExtra(EXTRA_VALUE,
                message);
        intent.putExtra(EXTRA_VALUE2,
                uuid);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * The count is sent as an int under EXTRA_VALUE. The complete, inquiring and all-unread count
     * senders use the same slot.
     */
    public static void sendUpdateWaitingInquireCount(final Context c, int count) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                UPDATE_WAITING_INQUIRE_COUNT);
        intent.putExtra(EXTRA_VALUE,
                count);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendUpdateCompleteInquireCount(final Context c, int count) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                UPDATE_COMPLETE_INQUIRE_COUNT);
        intent.putExtra(EXTRA_VALUE,
                count);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendUpdateInquiringCount(final Context c, int count) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                UPDATE_INQUIRING_COUNT);
        intent.putExtra(EXTRA_VALUE,
                count);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendInquiring(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                INQUIRING);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendOpenCamera(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                OPEN_CAMERA);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);

    }

    public static void sendSetEarplugMode(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                SET_EARPLUG_MODE);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendOpenImgGallery(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                OPEN_IMG_GALLERY);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendRefreshList(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                REFRESH_LIST);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendServiceDisconnected(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                SERVICE_DISCONNECTED);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * Uses the same first two slots as sendImageUploadComplete: the local path in EXTRA_VALUE and
     * the remote path in EXTRA_VALUE2.
     */
    public static void sendDownloadFinished(final Context c, String localFilePath, String remotePath) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                DOWNLOAD_FINISHED);
        intent.putExtra(EXTRA_VALUE,
                localFilePath);
        intent.putExtra(EXTRA_VALUE2,
                remotePath);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendDisconnectCoreSvr(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                DISCONNECT_CORE_SVR);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendConnectedCoreSvr(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                CONNECTED_CORE_SVR);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendChattingFinish(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                CHATTING_FINISH);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * Puts uid in EXTRA_VALUE and rid in EXTRA_VALUE2, both as strings.
     */
    public static void sendChattingShow(final Context c, String uid, String rid) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                CHATTING_SHOW);
        intent.putExtra(EXTRA_VALUE,
                uid);
        intent.putExtra(EXTRA_VALUE2,
                rid);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * Only the uid string is sent, under EXTRA_VALUE.
     */
    public static void sendClearLastMessage(final Context c, String uid) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                CLEAR_LAST_MSG);
        intent.putExtra(EXTRA_VALUE,
                uid);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendHistoryInquireOvertime(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                HISTORY_INQUIRE_OVERTIME);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendInquireReject(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                INQUIRE_REJECT);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendInquireComplete(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                INQUIRE_COMPLETE);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendInquireFragmentRefresh(final Context c) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                INQUIRE_FRAGMENT_DATA_REFRESH);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * The message object goes under EXTRA_VALUE. sendSharePhoto uses the same layout and differs
     * only in its key.
     */
    public static void sendMessageForward(final Context c, final TbChatMessages msg) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                MESSAGE_FORWARD);
        intent.putExtra(EXTRA_VALUE,
                msg);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    /**
     * uid is a String in EXTRA_VALUE and mid is an int in EXTRA_VALUE2, so a reader must use
     * getIntExtra for the second slot.
     */
    public static void sendMessageAsRead(final Context c, String uid, int mid) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                MESSAGE_AS_READ);
        intent.putExtra(EXTRA_VALUE,
                uid);
        intent.putExtra(EXTRA_VALUE2,
                mid);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendCountForAllUnread(final Context c, int count) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                COUNT_FOR_ALL_UNREAD);
        intent.putExtra(EXTRA_VALUE,
                count);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }

    public static void sendSharePhoto(final Context c, TbChatMessages msg) {
        Intent intent = new Intent(ACTION_LOCAL_NOTIFY);
        intent.putExtra(EXTRA_KEY,
                SHARE_PHOTO);
        intent.putExtra(EXTRA_VALUE,
                msg);
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
    }
}
