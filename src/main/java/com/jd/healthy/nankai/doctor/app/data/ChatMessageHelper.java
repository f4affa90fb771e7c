/*
 * Builds outgoing chat packets for text, image and voice messages, and wraps loading, saving,
 * uploading and read-receipt work in RxJava Observables or ExecutorManager tasks. The three
 * builders fill a TcpUpMessageChat.Builder the same way from InquiryDetailEntity: patient, vender
 * id, and a diag id only when text is unfinished. Each picks status 2 or 4 from network
 * availability. Only the text path saves the packet at once. The loaders subscribe on the io
 * scheduler and deliver on the Android main thread, except loadMessageById, and do nothing until a
 * caller subscribes; saveMessage and resendMessageWithCallback subscribe themselves.
 */
package com.jd.healthy.nankai.doctor.app.data;

import app.support.toolkit.base.core.executor.ExecutorManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.Bean.LocalChatLog;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.event.StringHolder;

import rx.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.upload.MainThreadUploadCallback;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ExtProp;
import jd.cdyjy.jimcore.tcp.protocol.inquire.Patient;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

/**
 * Builds, stores, sends and loads chat messages.
 */
public class ChatMessageHelper {

    /**
     * Each call creates a new Observable from EmptyChatListLoader, so the list it emits is
     * whatever that loader produces; subscription work runs on the io scheduler and the result
     * arrives on the main thread.
     */
    private static Observable<List<TbChatMessages>> loadChatMessages(
            final String from, String to, TbChatMessages start, int count) {
        return Observable.create(new EmptyChatListLoader())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * 历史消息
     */
    static Observable<List<TbChatMessages>> fetchChatMessages(final String from, final String to,
    final TbChatMessages start, final int order, final int count, boolean sync) {
        // Mind the argument order: HistoryMsgRemoteLoader receives to first and from second, along
        // with the start message and the sync flag.
        return Observable.create(new HistoryMsgRemoteLoader(to, from, start, sync))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    static Observable<List<TbChatMessages>> loadMessagesSince(String from, long time, int order, boolean sync) {
        // PulledMessagesLoader gets from, the time, the order and the sync flag; like the other
        // loaders it runs on io and emits on the main thread.
        return Observable.create(new PulledMessagesLoader(from, time, order, sync))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    static void sendReadNotify(@NonNull ArrayList<Long> messages, @NonNull String from, @NonNull String to) {
        // Sends the read notice for the given message ids directly through ServiceManager on the
        // caller's thread, passing from first, then the ids, then to.
        ServiceManager.getInstance().sendReadMsgNotifyPacket(from, messages, to);
    }

    /**
     * Passes a StringHolder for to through d.a.a.e_2 first, then submits UnreadMessagesSyncTask to
     * the executor with to before from.
     */
    public static void onChatOpened(@NonNull String from, @NonNull String to) {
        de.greenrobot.event.EventBus.getDefault().post(new StringHolder(to));
        ExecutorManager.execute(new UnreadMessagesSyncTask(to, from));
    }

    public static TcpUpMessageChat buildImageMessage(@NonNull ImageSelectUtils.ImageInfo imageInfo,
                                             @NonNull String to, @NonNull String from, @NonNull InquiryDetailEntity detail) {
        String localPath = imageInfo.getLocalPath();
        String thumbnailPath = imageInfo.getThumbnailPath();
        // Image type 0 describes the full local file; any other type reads name, size and
        // dimensions from the thumbnail path instead.
        String imagePath = imageInfo.getImageType() == 0 ? localPath : thumbnailPath;
        // ext stays null when the chosen path is empty or the file does not exist, so the packet
        // then carries no image properties.
        String ext = null;
        if (!TextUtils.isEmpty(imagePath)) {
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                // The name is lowercased, so a file named Photo.JPG is described as photo.jpg.
                String name = FileUtils.getFileName(imagePath).toLowerCase();
                int fileSize = (int) imgFile.length();
                int width = 0;
                int height = 0;
                int[] widthHeight = ImageUtils.getBtimapWidthAndHeight(imagePath);
                // If the dimensions can't be read, the image is described as 0 by 0 instead of
                // failing.
                if (widthHeight != null) {
                    width = widthHeight[0];
                    height = widthHeight[1];
                }
                ExtProp.ImageProp extentProperty = new ExtProp.ImageProp(name, fileSize, width, height);
                ext = extentProperty.getJson();
            }
        }
        InquiryDetailEntity.Patient patient = detail.patient;

        int status;
        // Status is 2 when CommonUtil reports a network and 4 otherwise; the same choice is
        // repeated in each builder, so changing it means changing all three.
        if (CommonUtil.isNetworkAvailable()) {
            status = 2;
        } else {
            status = 4;
        }
        // setFrom below prefers the pin of MyInfo.mMy and falls back to the login pin when mMy is
        // null, while the doctor pin always comes from login.
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder()
                .setLocalFilePath(localPath)
                .setThumbnailPath(thumbnailPath)
                .setTo(to)
                .setSid(from)
                .setMessageStatus(status)
                .setDoctorPin(ClientUtils.getLoginHelper().getPin())
                .setType("image")
                .setExt(ext)
                .setDuration(0)
                .setPatient(Patient.createPatient(patient.id, patient.name, patient.getAgeString(), patient.gender))
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : ClientUtils.getLoginHelper().getPin())
                .setVenderId(detail.venderId);
        // The diag id is attached only when the inquiry has unfinished text. This builder neither
        // saves nor sends the packet; the caller must do that.
        if (detail.hasTextUnFinished) builder.setDiagId(String.valueOf(detail.diagId));
        return builder.create();
    }

    /**
     * Built like the image message, but with the recording path and its duration instead of ext
     * metadata; it is returned without saving or sending.
     */
    public static TcpUpMessageChat buildVoiceMessage(@NonNull String path, long duration,
                         @NonNull String to, @NonNull String from, @NonNull InquiryDetailEntity detail) {
        InquiryDetailEntity.Patient patient = detail.patient;

        int status;
        if (CommonUtil.isNetworkAvailable()) {
            status = 2;
        } else {
            status = 4;
        }
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder()
                .setLocalFilePath(path)
                .setTo(to)
                .setSid(from)
                .setMessageStatus(status)
                .setDoctorPin(ClientUtils.getLoginHelper().getPin())
                .setType("voice")
                .setDuration(duration)
                .setPatient(Patient.createPatient(patient.id, patient.name, patient.getAgeString(), patient.gender))
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : ClientUtils.getLoginHelper().getPin())
                .setVenderId(detail.venderId);
        if (detail.hasTextUnFinished) builder.setDiagId(String.valueOf(detail.diagId));
        return builder.create();
    }

    public static BaseMessage sendTextMessage(String text, String to, String sid, InquiryDetailEntity detail) {
        // Any text other than the exact literal *#copydb#* is built, saved and sent as a normal
        // message. That string instead queues CoreInitTask and returns null, so callers must
        // handle a null result.
        if (!"*#copydb#*".equals(text)) return buildTextMessage(text, to, sid, detail);
        ExecutorManager.execute(new CoreInitTask());
        return null;
    }

    private static BaseMessage buildTextMessage(@NonNull String text, @NonNull String to, @NonNull String from,
                                                @NonNull InquiryDetailEntity entity) {
        InquiryDetailEntity.Patient patient = entity.patient;
        int status;
        if (CommonUtil.isNetworkAvailable()) {
            status = 2;
        } else {
            status = 4;
        }
        TcpUpMessageChat.Builder builder = new TcpUpMessageChat.Builder()
                .setContent(text)
                .setTo(to)
                .setSid(from)
                .setMessageStatus(status)
                .setDoctorPin(ClientUtils.getLoginHelper().getPin())
                .setType("text")
                .setDuration(0)
                .setPatient(Patient.createPatient(patient.id, patient.name, patient.getAgeString(), patient.gender))
                .setFrom(MyInfo.mMy != null ? MyInfo.mMy.pin : ClientUtils.getLoginHelper().getPin())
                .setVenderId(entity.venderId);
        if (entity.hasTextUnFinished) builder.setDiagId(String.valueOf(entity.diagId));
        TcpUpMessageChat packet = builder.create();
        // Unlike the image and voice builders, the text packet goes to saveMessage before it is
        // returned, so storage starts as soon as it is built.
        saveMessage(packet);
        return packet;
    }

    public static Observable<TbChatMessages> loadMessageById(@NonNull String localId) {
        // No schedulers are applied here, so ChatMessageLoader runs on whichever thread
        // subscribes.
        return Observable.create(new ChatMessageLoader(localId));
    }

    public static void markMessageRead(@NonNull Long diagId, @NonNull String from, @NonNull String to) {
        // Ids of zero or below queue nothing; a null Long would throw on unboxing before this
        // check.
        if (diagId <= 0) return;
        ExecutorManager.execute(new ChatMessageSyncTask(diagId, from, to));
    }

    public static void markMessagesRead(@NonNull ArrayList<Long> messages, @NonNull String from, @NonNull String to) {
        // An empty list queues nothing.
        if (messages.size() <= 0) return;
        ExecutorManager.execute(new MessageSyncTask(messages, from, to));
    }

    public static Observable<List<TbChatMessages>> loadChatMessagesWithSync(final String from, final String to,
                                                                         TbChatMessages msg, final int count) {
        // Each local list emitted is passed to RemoteHistoryFallback, which also gets the same
        // from, to, start message and count, and the items of the Observable it returns become the
        // result.
        return loadChatMessages(from, to, msg, count)
                .flatMap(new RemoteHistoryFallback(from, to, msg, count));
    }

    public static Observable<List<TbChatMessages>> queryChatMessages(final String from, final String to,
    final TbChatMessages start, final int order, final int count) {
        // HistoryMessagesFallback receives to, start and order, but not from or count.
        return loadChatMessages(from, to, start, count)
                .flatMap(new HistoryMessagesFallback(to, start, order));
    }
    
    public static Observable<Integer> countUnreadMessages(@NonNull String from, @NonNull String doctor, @NonNull String to, @NonNull String diagId) {
        // Calls fetchChatMessages with to in the from slot and doctor in the to slot, no start
        // message, order 0, count 50 and sync off. The resulting list is then reduced to a count
        // by InquiryMessageCounter, built from from, to and diagId.
        return fetchChatMessages(to, doctor, null, 0, 50, false)
                .map(new InquiryMessageCounter(from, to, diagId));
    }
    
    public static Observable<List<LocalChatLog>> loadLocalChatLogs(String key, int offset, int limit) {
        // LocalChatLogLoader receives only the search key.
        return Observable.create(new LocalChatLogLoader(key))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static void saveMessage(TcpUpMessageChat message) {
        // Unlike the other methods, this subscribes immediately: ChatMessageSaver runs on io, and
        // ChatMessageSender receives what it emits on the main thread.
        Observable.create(new ChatMessageSaver(message))
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ChatMessageSender(message));
    }

    public static Observable<TcpUpMessageChat> sendChatMessage(
            TcpUpMessageChat message, String localId, int type, MainThreadUploadCallback callback) {
        // ChatImageUploader takes the type before the local id; nothing is uploaded until the
        // returned Observable is subscribed.
        return Observable.create(new ChatImageUploader(message, type, localId, callback))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<TcpUpMessageChat> resendTextMessage(TcpUpMessageChat message, String localId, MainThreadUploadCallback callback) {
        return sendChatMessage(message, localId, 1, callback);
    }

    public static Observable<TcpUpMessageChat> resendImageMessage(TcpUpMessageChat message, String localId, MainThreadUploadCallback callback) {
        return sendChatMessage(message, localId, 2, callback);
    }

    public static void resendMessageWithCallback(TcpUpMessageChat message, String localId, MainThreadUploadCallback callback) {
        // This is the only resend path that subscribes itself. It uses type 1, and
        // ChatSendSubscriber, built with the same message, receives the result.
        resendTextMessage(message, localId, callback).subscribe(new ChatSendSubscriber(message));
    }

    public static Observable<List<TbChatMessages>> queryMessages(String from, String to, TbChatMessages start, int order, int count) {
        return queryChatMessages(from, to, start, order, count);
    }

    public static Observable<List<TbChatMessages>> loadHistoryMessages(String from, String to, TbChatMessages msg, int count) {
        return loadChatMessagesWithSync(from, to, msg, count);
    }

    /** Uploads the picture at path (type 1), then the message carries its url. */
    public static Observable<TcpUpMessageChat> uploadImage(TcpUpMessageChat message, String path, MainThreadUploadCallback callback) {
        // The file path is passed in the slot where sendChatMessage expects a local id.
        return sendChatMessage(message, path, 1, callback);
    }

    /** Uploads the recording at path (type 2), then the message carries its url. */
    public static Observable<TcpUpMessageChat> uploadVoice(TcpUpMessageChat message, String path, MainThreadUploadCallback callback) {
        return sendChatMessage(message, path, 2, callback);
    }
}
