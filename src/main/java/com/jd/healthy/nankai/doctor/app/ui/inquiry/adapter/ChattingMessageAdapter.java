/*
 * Shows an inquiry chat as a list: each row is a stored chat message, or a time-tip row that the
 * adapter inserts between messages. Messages come in through addMsgWithTime, addMsgAt and their
 * wrappers. Each one passes prepareMessage first, which skips a msgid already in the list, formats
 * the message by type and fills in sender data. needsTimeTip or needsTimeMsg then decides whether
 * a time row goes with it. Rows are drawn in three steps: createView inflates the layout for the
 * view type, VHMore.initView finds that layout's views, and VHMore.bindData fills them from the
 * message at that position. Voice playback state lives in adapter fields shared by the player and
 * the binders. Upload and download listeners write message state to the in-memory object and the
 * database, then refresh the list on the UI thread.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation.MessageListHelper;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.smiley.SmileyHelper;
import app.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.core.CoreServiceProxy;
import jd.cdyjy.inquire.download2.AbstractDownloadListener;
import jd.cdyjy.inquire.download2.CallRegistry;
import jd.cdyjy.inquire.download2.DownloadManager;
import jd.cdyjy.inquire.download2.DownloadTask;
import jd.cdyjy.inquire.upload.ChatImageUploadCallback;
import jd.cdyjy.inquire.upload.FileUploader;
import jd.cdyjy.inquire.upload.MainThreadUploadCallback;
import jd.cdyjy.inquire.upload.UploadTask;
import jd.cdyjy.inquire.upload.UploadTaskManager;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.ui.adapter.BaseListAdapter;
import jd.cdyjy.inquire.ui.audio.VoicePlayer;
import jd.cdyjy.inquire.ui.audio.SpeexPlayController;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.LineRenderer;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;
import jd.cdyjy.inquire.util.APICompatUtil;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.MessageImageUtil;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.inquire.util.SerializeUtils;
import jd.cdyjy.inquire.util.StringUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.http.protocol.TCrashLog;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class ChattingMessageAdapter extends BaseListAdapter {
    /**
     * Equals the literal that getViewTypeCount returns. Android requires every value from
     * getItemViewType to lie between 0 and that count minus one, so every CoreCommonUtils message
     * type code used here must fit below 19.
     */
    private static final int viewTypeCount = 19;
    public static final int leftTextType = 7;
    /**
     * Server-side mid values, as strings, of the current selection. Null until selectOnly first
     * runs; after that it is cleared and refilled on each call.
     */
    private ArrayList<String> midList;
    /**
     * Client msgid values of the current selection, kept in step with midList by selectOnly and
     * handed out by getMsgIdList. Null until the first selection.
     */
    private ArrayList<String> msgIdList;
    /**
     * Full-screen view that showImageZoom draws into and animates. It must be set through
     * setZoomImage before any image is zoomed.
     */
    ImageView zoomImage;
    /**
     * Obtained only when the adapter is not read-only, so it stays null in read-only mode.
     */
    private AudioManager audioManager;
    /**
     * Voice-call stream volume recorded by switchToSpeaker and written back by restoreSpeaker.
     */
    private int savedVolume;
    /**
     * Peer or group id from setup. addMsgIfForMe matches incoming messages against it when
     * doctorPin is empty, and the long-press menu reads it.
     */
    String otherPin;
    /**
     * When empty, incoming messages are matched against otherPin and other people's avatars get
     * otherAvatarClickListener. When non-null, incoming rows may show the sender name.
     */
    private String doctorPin;
    /**
     * Parsed as a long when an outgoing booking card is tapped and its tag is not an http url.
     */
    private String diagId;
    private View.OnClickListener otherAvatarClickListener;
    private View.OnClickListener selfAvatarClickListener;
    private LayoutInflater inflater;
    /**
     * Maximum width applied to outgoing text bubbles. initResources picks one of two dimension
     * resources based on screen width.
     */
    private int maxItemWidth;
    private InquiryDetailEntity inquiryDetail;
    /**
     * Playback state shared by the voice code. startVoiceDownload and startPlayAnim set
     * playingView, and startPlayAnim also sets playingUrl. updatePlayIcon animates a row only when
     * its position equals playingPosition (-1 means no row) and isPlaying is true.
     */
    View playingView = null;
    String playingUrl = null;
    int playingPosition = -1;
    /**
     * Set by showItemMenu before the menu opens: 0 for plain text, 1 for voice, 2 for a file or
     * picture-link message, 3 for a file message with no url.
     */
    int dialogType = 0;
    boolean isPlaying = false;
    private boolean readOnly = false;
    /**
     * Chooses how fillSenderInfo handles a sender with no cached contact: true asks the core
     * service for the details, false queues the id in the helper's selectedIds.
     */
    private boolean notifyEnabled = false;
    /**
     * While true, bindData returns at once, so rows that are reused keep whatever they showed
     * before.
     */
    private boolean paused = false;
    public ChatMsgComparator msgComparator = new ChatMsgComparator();
    private boolean showSender = false;
    /**
     * notifyRefresh posts message code 7 to this handler instead of refreshing the list directly,
     * so callers off the UI thread can request a redraw.
     */
    public Handler handler = new RefreshHandler(this);
    /**
     * Listener given to ImageLoader when a bundled smiley resource is loaded into an image row.
     */
    private RequestListener<GifDrawable> imageLoadListener = new GifLoadListener(this);
    /**
     * Listener given to ImageLoader for size-limited GIF loads in bindImage.
     */
    private RequestListener<GifDrawable> gifLoadListener = new GifLoadWithTagListener(this);
    /**
     * Maps msgid to the ImageView of each image row that was on screen when showImageZoom last
     * ran. It is cleared and rebuilt on every zoom.
     */
    public ArrayMap<String, ImageView> imageViewMap = new ArrayMap<>();
    /**
     * May be null. Each use in this class checks for null before scrolling, reading the list view
     * or queueing unknown sender ids.
     */
    private MessageListHelper inquiryFragment;

    /** The activity, as the context the message helpers open screens and toasts with. */
    final Context context;

    /**
     * readOnly must be set before initResources, because initResources reads it to decide whether
     * to fetch the AudioManager. setup runs last, so that otherPin is known when the avatar
     * listener is created.
     */
    public ChattingMessageAdapter(Activity activity, String otherOrGroupId, String doctorPin, String sessionId, boolean readOnly, MessageListHelper inquiryFragment, InquiryDetailEntity inquiryDetailEntity) {
        super(activity);
        this.context = activity;
        this.readOnly = readOnly;
        this.inquiryFragment = inquiryFragment;
        initResources();
        setup(otherOrGroupId, doctorPin, sessionId, inquiryDetailEntity);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from CoreCommonUtils.formatMessageType on the item, not straight from the
        // stored msgType field. createView and initView switch on this value, so both must handle
        // every code it can return.
        return CoreCommonUtils.formatMessageType((TbChatMessages) this.items.get(position)).msgType;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Returns false, and changes nothing, when a message with the same msgid is already in the
     * list. The add methods rely on this to skip duplicates. The check is a linear scan through
     * indexOfMsg, so each add costs time in proportion to the list size.
     */
    private boolean prepareMessage(TbChatMessages dbChatMessage) {
        int index = indexOfMsg(dbChatMessage.msgid);
        int i = 0;
        if (index != -1) {
            return false;
        }
        // Per-type preparation happens once, before the message enters the list, so bindData can
        // use the precomputed fields: tipMsg, the formatted text, the smiley resource id and the
        // bar data.
        switch (dbChatMessage.msgType) {
            case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL:
                dbChatMessage.tipMsg = CommonUtil.formatTipMsg(dbChatMessage);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
            case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
                CommonUtil.formatTxt(dbChatMessage);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
            case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
                prepareImageMsg(dbChatMessage);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
            case CoreCommonUtils.MSG_TYPE_LEFT_VOICE: {
                // random bars for the voice visualizer
                Random random = new Random();
                dbChatMessage.mFFtData = new byte[1024];
                for (; i < 1024; i++) {
                    // nextInt(10) returns 0 to 9, so each stored bar height is 2 to 11. For
                    // example, a draw of 0 gives 2 and a draw of 9 gives 11. The bars are random
                    // and do not come from the audio itself.
                    int value = random.nextInt(10) + 2;
                    dbChatMessage.mFFtData[i] = (byte) value;
                }
                break;
            }
            default:
                break;
        }
        // Only message types that CommonUtil treats as chat-view types get sender data. Tips and
        // time rows skip the contact lookup.
        if (CommonUtil.isChatViewMsg(dbChatMessage.msgType)) {
            fillSenderInfo(dbChatMessage);
        }
        return true;
    }

    /**
     * True only for a non-null chat message that is not an outgoing (right-side) message and whose
     * type string is exactly "voice".
     */
    final boolean isIncomingVoiceMsg(TbChatMessages msg) {
        return msg != null && CoreCommonUtils.isChatMsg(msg) && !CoreCommonUtils.isRightMsg(msg)
                && !TextUtils.isEmpty(msg.type) && "voice".equals(msg.type);
    }

    /**
     * Clears the playing flags on the message and on the adapter, then asks for a redraw through
     * the handler. Any exception is reported through TCrashLog, together with the serialized
     * message, instead of being thrown to the caller.
     */
    private void onVoicePlayFinished(TbChatMessages msg) {
        try {
            CoreCommonUtils.isRightMsg(msg);
            if (playingView != null) {
                updatePlaying(playingUrl, false);
            }
            msg.isAudioPlaying = false;
            isPlaying = false;
            notifyRefresh();
        } catch (Exception e) {
            new TCrashLog(e.toString() + " msg = " + SerializeUtils.serialize(msg)).execute();
        }
    }

    /**
     * Acts only while the speakerphone is on. The mode is picked by SDK level 11.
     */
    private void restoreSpeaker() {
        if (this.audioManager.isSpeakerphoneOn()) {
            this.audioManager.setSpeakerphoneOn(false);
            this.audioManager.setMode(Build.VERSION.SDK_INT >= 11 ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_IN_CALL);
            this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, this.savedVolume, 0);
        }
    }

    private String getPatientAge() {
        // Needs inquiryDetail and its patient to be non-null. The adapter gets them from the
        // constructor or from setInquiryDetail.
        return this.inquiryDetail.patient.getAgeString();
    }

    private int getDefaultAvatarRes() {
        // A gender value of 1 selects the male cartoon portrait. Any other value, including 0 or
        // unknown, selects the female one.
        return this.inquiryDetail.patient.gender == 1 ? R.drawable.ic_cartoon_male_portrait : R.drawable.ic_cartoon_female_portrait;
    }

    /**
     * Walks from index 0 upward and returns the first item that CoreCommonUtils counts as a real
     * message, skipping tips and time rows. Returns null when there is none.
     */
    private TbChatMessages getFirstRealMsg() {
        for (int i = 0; i <= getCount() - 1; i++) {
            TbChatMessages tbChatMessages = (TbChatMessages) this.items.get(i);
            if (CoreCommonUtils.isRealMsg(tbChatMessages)) {
                return tbChatMessages;
            }
        }
        return null;
    }

    private void initResources() {
        // Reuses the inflater when one already exists, so a second call does not fetch the service
        // again.
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        }
        if (!this.readOnly) {
            this.audioManager = (AudioManager) this.activity.getSystemService("audio");
        }
        // Screens wider than 720 get the wider bubble dimension. A width of exactly 720 gets the
        // narrow one.
        if (BitmapUtils.mScreenWidth > 720) {
            this.maxItemWidth = (int) this.activity.getResources().getDimension(R.dimen.ddtl_max_chat_item_w);
        } else {
            this.maxItemWidth = (int) this.activity.getResources().getDimension(R.dimen.ddtl_max_chat_item_w_min);
        }
        // One shared listener serves every avatar of the signed-in user, and setAvatar attaches
        // it.
        this.selfAvatarClickListener = new PlaceholderClickListener(this);
    }

    /**
     * audioManager exists only when the adapter is not read-only, so this method and
     * restoreSpeaker must not run in read-only mode. The voice-call stream volume is saved on
     * every call, before any change, for restoreSpeaker to put back.
     */
    private void switchToSpeaker() {
        this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        if (!this.audioManager.isSpeakerphoneOn()) {
            this.audioManager.setSpeakerphoneOn(true);
            this.audioManager.setMode(AudioManager.MODE_NORMAL);
            this.audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, this.savedVolume, Integer.MIN_VALUE);
        }
    }

    /**
     * Turns off the contact-detail request in fillSenderInfo, so unknown senders are queued on the
     * list helper instead.
     */
    public void disableNotify() {
        this.notifyEnabled = false;
    }

    /**
     * Later calls to fillSenderInfo for unknown senders will request their details from the core
     * service.
     */
    public void enableNotify() {
        this.notifyEnabled = true;
    }

    /**
     * Stops bindData from filling rows until resume is called. Rows drawn meanwhile keep their old
     * content.
     */
    public void pause() {
        this.paused = true;
    }

    /**
     * Lets bindData fill rows again. No redraw is triggered here, so the caller must refresh the
     * list to bring rows up to date.
     */
    public void resume() {
        this.paused = false;
    }

    // re-attaches running upload/download listeners to the message
    public void restoreTransferProgress(TbChatMessages msg) {
        int attachmentState = msg.attachmentState;
        if (attachmentState == TbChatMessages.MS_UPLOAD_START) {
            // A message object loaded again from the database has no listener. The running task,
            // found by msgid, still holds the one that was first created.
            if (msg.upLoadProgressListener == null) {
                UploadTask uploadTask = UploadTaskManager.getInstance().getTask(msg.msgid);
                if (uploadTask != null) {
                    msg.upLoadProgressListener = uploadTask.listener;
                }
            }
            Object upLoadProgressListener = msg.upLoadProgressListener;
            if (upLoadProgressListener != null) {
                ChatFileUpLoadListener listener = (ChatFileUpLoadListener) upLoadProgressListener;
                // The listener may still point at an older object for the same message, which
                // holds the latest progress. That progress is copied onto this object, and the
                // listener is then switched to it, so later callbacks update the object the list
                // actually shows.
                TbChatMessages current = listener.getMessage();
                if (current != null) {
                    msg.progress = current.progress;
                    msg.attachmentState = current.attachmentState;
                    msg.state = current.state;
                }
                listener.setMessage(msg);
            }
        } else if (TbChatMessages.MS_DOWNLOAD_START == attachmentState) {
            if (msg.downLoadProgressListener == null) {
                // Same recovery as the upload branch, but the download task is looked up in
                // CallRegistry by msgid.
                DownloadTask downloadTask = CallRegistry.getInstance().get(msg.msgid);
                if (downloadTask != null) {
                    msg.downLoadProgressListener = downloadTask.listener;
                }
            }
            Object downLoadProgressListener = msg.downLoadProgressListener;
            if (downLoadProgressListener != null) {
                ChatFileDownLoadProgress progress = (ChatFileDownLoadProgress) downLoadProgressListener;
                TbChatMessages current = progress.getMessage();
                if (current != null) {
                    msg.attachmentState = current.attachmentState;
                    msg.state = current.state;
                    msg.progress = current.progress;
                }
                progress.setMessage(msg);
            }
        }
    }

    public void prepareImageMsg(TbChatMessages dbChatMessage) {
        // Stores the smiley resource id (-1 means none, as bindImage and updateLoadingVisibility
        // test) and starts preloading the image.
        dbChatMessage.smilyMsgResId = CommonUtil.getSmilyMsgResId(dbChatMessage);
        CommonUtil.preloadImage(dbChatMessage);
    }

    /**
     * Synchronized on the adapter, so two sorts cannot interleave. Lists with fewer than two items
     * are left alone, and an exception thrown while sorting is swallowed, leaving the list in
     * whatever order the sort reached.
     */
    public synchronized void sortMessages() {
        if (this.items.size() > 1) {
            try {
                Collections.sort(this.items, this.msgComparator);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Runs onVoicePlayFinished for every voice message, in both directions. Each of those calls
     * posts its own refresh to the handler.
     */
    public void resetVoiceStates() {
        for (TbChatMessages tbChatMessages : (List<TbChatMessages>) (List) this.items) {
            if (tbChatMessages != null) {
                int i = tbChatMessages.msgType;
                if (CoreCommonUtils.MSG_TYPE_LEFT_VOICE == i || CoreCommonUtils.MSG_TYPE_RIGHT_VOICE == i) {
                    onVoicePlayFinished(tbChatMessages);
                }
            }
        }
    }

    public void notifyRefresh() {
        Handler handler = this.handler;
        if (handler != null) {
            // Code 7 is the only message this class sends to the handler.
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Changes only the first message with a matching msgid, then refreshes at once. No match
     * leaves the list unchanged.
     */
    public void updateMsgUrl(String msgId, String msgUrl) {
        for (TbChatMessages tbChatMessages : (List<TbChatMessages>) (List) this.items) {
            String id = tbChatMessages.msgid;
            if (id != null && id.equals(msgId)) {
                tbChatMessages.url = msgUrl;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Returns false only for null. A duplicate msgid still returns true, even though
     * prepareMessage keeps it out of the list.
     */
    public boolean addMsg(TbChatMessages dbChatMessages) {
        if (dbChatMessages == null) {
            return false;
        }
        addMsgWithTime(dbChatMessages);
        return true;
    }

    /**
     * Used when a message is inserted at the top. The new message's datetime is compared with the
     * first real message in the list, and the result is true only when CoreCommonUtils says it is
     * real, the list is not empty, and compareDatetimeBetween3Minutes returns false for the pair.
     */
    public boolean needsTimeMsg(TbChatMessages dbChatMessage) {
        String datetime = dbChatMessage.datetime;
        boolean flag = false;
        if (CoreCommonUtils.isRealMsg(dbChatMessage)) {
            if (getCount() != 0) {
                TbChatMessages firstRealMsg = getFirstRealMsg();
                if (firstRealMsg != null && !DateTimeUtils.compareDatetimeBetween3Minutes(firstRealMsg.datetime, datetime)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public void fillSenderInfo(TbChatMessages chatMessages) {
        // Contacts are looked up in the AppConfig cache by the message's from2 id. A cache hit
        // only formats the avatar url into mChatAvatar, which setAvatar later loads.
        TbContactInfo contact = AppConfig.getInstance().getContactInfo(chatMessages.from2);
        if (contact == null) {
            if (this.notifyEnabled) {
                CoreServiceProxy.getErpDetailInfo(chatMessages.from2, true, "NotifyActivityChattingAdapter", false, true);
                return;
            }
            MessageListHelper messageListHelper = this.inquiryFragment;
            if (messageListHelper != null) {
                // When the list helper is absent, the unknown sender id is not recorded anywhere.
                messageListHelper.selectedIds.add(chatMessages.from2);
            }
            return;
        }
        contact.mChatAvatar = CommonUtil.formatAvatarUrl(contact.avatar);
    }

    // keeps only the message at the position as selection
    private void selectOnly(int position) {
        // Both lists are reused when they exist, so anyone holding the list from getMsgIdList sees
        // it change.
        ArrayList<String> mids = this.midList;
        if (mids == null) {
            this.midList = new ArrayList<>();
        } else {
            mids.clear();
        }
        TbChatMessages msg = (TbChatMessages) this.items.get(position);
        ArrayList<String> msgIds = this.msgIdList;
        if (msgIds == null) {
            this.msgIdList = new ArrayList<>();
        } else {
            msgIds.clear();
        }
        this.msgIdList.add(msg.msgid);
        this.midList.add(String.valueOf(msg.mid));
    }

    public ChatFileUpLoadListener newUpLoadListener() {
        // The listener is an inner class, so its callbacks reach this adapter's activity to post
        // UI updates.
        return new ChatFileUpLoadListener();
    }

    /**
     * Returns true only when a message with the id was found and its state changed. A message
     * already in MS_SENT is left as it is and returns false, so late state reports cannot move a
     * sent message backward. A null item list also returns false.
     */
    public boolean updateMsgState(String msgId, int newState) {
        List<Object> list = this.items;
        if (list == null) {
            return false;
        }
        for (TbChatMessages chatMessages : (List<TbChatMessages>) (List) list) {
            String upChatMsgId = chatMessages.msgid;
            if (upChatMsgId != null && upChatMsgId.equals(msgId)) {
                if (chatMessages.state == TbChatMessages.MS_SENT) {
                    return false;
                }
                chatMessages.state = newState;
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public boolean isPlayingVoice() {
        return this.isPlaying;
    }

    private boolean isLastItem(int posotition) {
        // Position 0 is never reported as last. For example, in a one-item list, index 0 gives
        // false.
        return posotition > 0 && posotition == this.items.size() - 1;
    }

    /**
     * Adds the message only when its to2 recipient matches this conversation: doctorPin when one
     * is set, otherPin otherwise. For example, with doctorPin "d1", a message to "d1" is added and
     * one to "p2" returns false.
     */
    public boolean addMsgIfForMe(TbChatMessages chatMessages) {
        if (chatMessages == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.doctorPin)) {
            if (!this.otherPin.equals(chatMessages.to2)) {
                return false;
            }
        } else if (!this.doctorPin.equals(chatMessages.to2)) {
            return false;
        }
        addMsgWithTime(chatMessages);
        return true;
    }

    /**
     * Replaces the content of the first matching message and refreshes. bindSmileyText skips text
     * views whose tag already matches the same message and position, so a changed content may not
     * show on a row that is already bound.
     */
    public void updateMsgContent(String msgId, String newContent) {
        for (TbChatMessages chatMessages : (List<TbChatMessages>) (List) this.items) {
            String upChatMsgId = chatMessages.msgid;
            if (upChatMsgId != null && upChatMsgId.equals(msgId)) {
                chatMessages.content = newContent;
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void removeItem(int posotition) {
        // A time tip directly before the removed message goes too, unless the next item is a real
        // message that compareDatetimeBetween3Minutes places close to it. In that case the tip
        // stays to head the next message. For example, with [tip, A, B], removing A at 1 removes
        // only A when B is close, and removes both the tip and A when B is far away or missing.
        int prevPosition = posotition - 1;
        int nextPosition = posotition + 1;
        TbChatMessages tbChatMessages = (TbChatMessages) this.items.get(posotition);
        boolean dropTip = true;
        if (nextPosition < this.items.size()) {
            TbChatMessages nextMessage = (TbChatMessages) this.items.get(nextPosition);
            // A next item that is itself a time tip leaves dropTip true, because the old tip would
            // otherwise sit directly above another tip.
            if (MessageType.CMD_TYPE_MSG_TIME != nextMessage.mode && DateTimeUtils.compareDatetimeBetween3Minutes(tbChatMessages.datetime, nextMessage.datetime)) {
                dropTip = false;
            }
        }
        if (prevPosition >= 0 && prevPosition < this.items.size()) {
            TbChatMessages prevMessage = (TbChatMessages) this.items.get(prevPosition);
            // drop the time tip before the message as well
            if (MessageType.CMD_TYPE_MSG_TIME == prevMessage.mode && dropTip) {
                // After the first remove the message has shifted down to prevPosition, so removing it
                // again takes the message.
                this.items.remove(prevPosition);
                this.items.remove(prevPosition);
                return;
            }
        }
        this.items.remove(posotition);
    }

    public void setInquiryDetail(InquiryDetailEntity inquiryDetailEntity) {
        // Replaces the detail that age, avatar gender and the diagnosis history link read. Rows
        // already drawn keep their content until they are bound again.
        this.inquiryDetail = inquiryDetailEntity;
    }

    public ArrayMap<String, ImageView> getImageViewMap() {
        return this.imageViewMap;
    }

    public void setup(String otherPin, String doctorPin, String diagId, InquiryDetailEntity inquiryDetailEntity) {
        this.otherPin = otherPin;
        this.doctorPin = doctorPin;
        this.diagId = diagId;
        this.inquiryDetail = inquiryDetailEntity;
        // With a null otherPin the listener field is left as it was, which is null when the
        // constructor calls this.
        if (otherPin != null) {
            this.otherAvatarClickListener = new TextEmptyClickListener(this);
        }
    }

    /**
     * Appends at the end, exactly as addMsgWithTime does. The time row is decided against the last
     * real message before the end position.
     */
    public void addMsgItem(TbChatMessages dbChatMessages) {
        if (prepareMessage(dbChatMessages)) {
            if (needsTimeTip(dbChatMessages, getItems().size())) {
                addItem(MessageFactory.createTimeMsg(dbChatMessages));
            }
            addItem(dbChatMessages);
        }
    }

    private void loadAvatar(String url, ImageView imageView, String pin) {
        // The ImageView tag holds the url last requested for it, so binding the same url again
        // does no work. setAvatar's "default" tag never equals a real url, so a contact that
        // appears later still gets loaded.
        String loadedUrl = (String) imageView.getTag();
        if (!TextUtils.isEmpty(loadedUrl) && loadedUrl.equals(url)) {
            return;
        }
        imageView.setTag(url);
        // Only the signed-in user's avatar is loaded from the url. For everyone else the url is
        // stored in the tag, but the image is loaded with a null url, so the gender-based default
        // portrait appears.
        if (pin.equals(MyInfo.mMy.pin)) {
            ImageLoader.getInstance().loadCircular(imageView, url, R.drawable.certify_default_avatar);
        } else {
            ImageLoader.getInstance().loadCircular(imageView, null, getDefaultAvatarRes());
        }
    }

    /**
     * Linear search by msgid over the current item count. Returns -1 when not found.
     */
    public int indexOfMsg(String msgId) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (((TbChatMessages) getItem(i)).msgid.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<String> getMsgIdList() {
        return this.msgIdList;
    }

    /**
     * Walks backward from just before position, skipping tips and time rows, and returns the
     * datetime of the nearest real message. For example, with [tip, A, tip2] and position 3, index
     * 2 is skipped and A's datetime is returned. With no earlier real message it returns the
     * message's own datetime, and comparing that with itself does not request a tip.
     */
    private String getPrevDatetime(int position, TbChatMessages chatMessages) {
        int i = position;
        while (i > 0) {
            int prevIndex = i - 1;
            TbChatMessages tbChatMessages = (TbChatMessages) this.items.get(prevIndex);
            if (CoreCommonUtils.isRealMsg(tbChatMessages)) {
                return tbChatMessages.datetime;
            }
            i = prevIndex;
        }
        return chatMessages.datetime;
    }

    void markGifLoaded(String url) {
        // Marks every image message with this url, both directions and duplicates included. No
        // refresh is posted.
        for (TbChatMessages dbChatMessage : (List<TbChatMessages>) (List) getItems()) {
            int msgType = dbChatMessage.msgType;
            if ((CoreCommonUtils.MSG_TYPE_LEFT_IMAGE == msgType || CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE == msgType) && url.equals(dbChatMessage.url)) {
                dbChatMessage.isGifLoad = true;
            }
        }
    }

    private void setAvatar(TbChatMessages chatMessages, ImageView avatarImg, String pin) {
        // Does nothing when the view or the pin is missing, which is the case for layouts that
        // bind no avatar view.
        if (avatarImg != null && pin != null) {
            TbContactInfo contact = AppConfig.getInstance().getContactInfo(chatMessages.from2);
            if (contact == null) {
                // The "default" tag marks the view as holding a placeholder, so a later loadAvatar
                // with a real url never treats it as already loaded.
                avatarImg.setTag("default");
                if (pin.equals(MyInfo.mMy.pin)) {
                    avatarImg.setImageResource(R.drawable.certify_default_avatar);
                } else {
                    avatarImg.setImageResource(getDefaultAvatarRes());
                }
            } else {
                if (!TextUtils.isEmpty(contact.avatar) && TextUtils.isEmpty(contact.mChatAvatar)) {
                    contact.mChatAvatar = CommonUtil.formatAvatarUrl(contact.avatar);
                }
                loadAvatar(contact.mChatAvatar, avatarImg, pin);
            }
            // Own avatars get the shared listener and no long-press. Without a doctorPin, peers
            // get otherAvatarClickListener. Otherwise each bind creates new click and long-press
            // listeners for the peer's avatar.
            if (pin.equals(MyInfo.mMy.pin)) {
                avatarImg.setOnLongClickListener(null);
                avatarImg.setOnClickListener(this.selfAvatarClickListener);
            } else if (TextUtils.isEmpty(this.doctorPin)) {
                avatarImg.setOnClickListener(this.otherAvatarClickListener);
                avatarImg.setOnLongClickListener(null);
            } else {
                avatarImg.setOnClickListener(new OtherAvatarPlaceholderClickListener(this));
                avatarImg.setOnLongClickListener(new ConsumeLongClickListener(this));
            }
        }
    }

    void startAnimation(ImageView view, int leftRes) {
        // Any running frame animation is stopped before the image is replaced. The new resource
        // must be an animation-list drawable, because the next cast requires an AnimationDrawable.
        Drawable background = view.getDrawable();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable spinner = (AnimationDrawable) background;
            if (spinner.isRunning()) {
                spinner.stop();
            }
        }
        view.setImageResource(leftRes);
        ((AnimationDrawable) view.getDrawable()).start();
    }

    private int getPrevMsgType(int i, TbChatMessages chatMessages) {
        // Returns -1 when there is no earlier item, meaning position 0.
        TbChatMessages prev;
        if (i >= 1) {
            prev = (TbChatMessages) this.items.get(i - 1);
        } else {
            prev = null;
        }
        return prev == null ? -1 : prev.msgType;
    }

    @Override
    protected View createView(int position, ViewGroup group) {
        // Each view type has its own layout. A type not listed here returns a null view, so
        // getItemViewType must produce only listed codes. The inflater is fetched again here
        // instead of using the field.
        int itemViewType = getItemViewType(position);
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        View view;
        switch (itemViewType) {
            case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_system, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_RX:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_rx, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_text_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_image_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_voice_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_DIAG:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_diag, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_RX:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_rx, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_text_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_image_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_voice_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_DIAG:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_diag, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_TIP_DIVIDE:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_recent, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_DATE_TIME:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_time_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHYSICAL:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_physical, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL:
                // The outgoing physical-report type reuses the outgoing diagnosis layout. initView
                // binds it through bindRightTemplateViews.
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_diag, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_FREE_INQUIRY:
                view = inflater.inflate(R.layout.chatting_msg_list_item_right_free_inquiry_msg, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHONE_INQUIRY:
                view = inflater.inflate(R.layout.chatting_msg_list_item_left_template_phone_diag, group, false);
                break;
            case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_BOOKING:
                view = inflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_booking, group, false);
                break;
            default:
                view = null;
                break;
        }
        return view;
    }

    @Override
    protected BaseListAdapter.VH createViewHolder(int position) {
        // One holder class serves every view type. Which of its fields hold views depends on the
        // branch initView took for that row.
        return new VHMore();
    }

    /**
     * Sets the message state and the attachment state together on the first match, then refreshes
     * once.
     */
    public void updateStateAndAttach(String msgId, int attachState, int msgState) {
        for (TbChatMessages dbChatMessage : (List<TbChatMessages>) (List) this.items) {
            String id = dbChatMessage.msgid;
            if (id != null && id.equals(msgId)) {
                dbChatMessage.state = msgState;
                dbChatMessage.attachmentState = attachState;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Unlike updateMsgUrl, this method also rebuilds the thumbnail url through CoreCommonUtils and
     * posts no refresh. The caller has to redraw.
     */
    public void updateUrl(String msgId, String url) {
        for (TbChatMessages dbChatMessage : (List<TbChatMessages>) (List) this.items) {
            String id = dbChatMessage.msgid;
            if (id != null && id.equals(msgId)) {
                dbChatMessage.url = url;
                CoreCommonUtils.formatDownloadThumbnailUrl(dbChatMessage);
                return;
            }
        }
    }

    /**
     * Sets only the attachment state of the first match and refreshes at once. cancelUpload uses
     * it to mark a failed upload.
     */
    public void updateAttachment(String msgId, int attachState) {
        for (TbChatMessages dbChatMessage : (List<TbChatMessages>) (List) this.items) {
            String id = dbChatMessage.msgid;
            if (id != null && id.equals(msgId)) {
                dbChatMessage.attachmentState = attachState;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Matches on msgid and flips isAudioPlaying for that message only, then refreshes.
     */
    public void updatePlaying(String msgId, boolean playing) {
        for (TbChatMessages dbChatMessage : (List<TbChatMessages>) (List) this.items) {
            String id = dbChatMessage.msgid;
            if (id != null && id.equals(msgId)) {
                dbChatMessage.isAudioPlaying = playing;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Stores the elapsed value on the first match and refreshes. Upload and download callbacks use
     * the same field for the start time and later for the duration in seconds.
     */
    public void updateElapse(String msgId, long elapse) {
        for (TbChatMessages dbChatMessage : (List<TbChatMessages>) (List) this.items) {
            String id = dbChatMessage.msgid;
            if (id != null && id.equals(msgId)) {
                dbChatMessage.elapse = elapse;
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void addMsgAt(int index, TbChatMessages dbChatMessage) {
        // Time rows are judged against the oldest real message, using needsTimeMsg. The new tip
        // carries the datetime of the first real message already in the list, not the inserted
        // one. It goes just after index when the item at index is not a real message, and at index
        // otherwise. The message itself is then inserted at index, ahead of it.
        if (prepareMessage(dbChatMessage)) {
            if (needsTimeMsg(dbChatMessage)) {
                TbChatMessages firstRealMsg = getFirstRealMsg();
                insertItem(getCount() > 0 && !CoreCommonUtils.isRealMsg((TbChatMessages) this.items.get(index)) ? index + 1 : index,
                        MessageFactory.createTimeMsg(firstRealMsg));
            }
            insertItem(index, dbChatMessage);
        }
    }

    /**
     * Non-real items never get a tip. A real message at position 0 always does. Elsewhere a tip is
     * needed when compareDatetimeBetween3Minutes returns false for the nearest earlier real
     * message and this one.
     */
    public boolean needsTimeTip(TbChatMessages dbChatMessage, int position) {
        String datetime = dbChatMessage.datetime;
        if (!CoreCommonUtils.isRealMsg(dbChatMessage)) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        return !DateTimeUtils.compareDatetimeBetween3Minutes(getPrevDatetime(position, dbChatMessage), datetime);
    }

    /**
     * The main append path, used by addMsg, addMsgIfForMe, addFromBase and resend. The position
     * passed is the current size, so the comparison is with the last real message. For example,
     * with [tip, A] and a new B, a tip is added before B only when A and B are not judged close.
     */
    public void addMsgWithTime(TbChatMessages dbChatMessage) {
        if (prepareMessage(dbChatMessage)) {
            if (needsTimeTip(dbChatMessage, getItems().size())) {
                addItem(MessageFactory.createTimeMsg(dbChatMessage));
            }
            addItem(dbChatMessage);
        }
    }

    public TbChatMessages addFromBase(BaseMessage baseMessage) {
        // Converts the protocol message using the signed-in user's pin and returns it, even when a
        // duplicate msgid kept it out of the list.
        TbChatMessages convertToTbChatMsg = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, baseMessage);
        addMsgWithTime(convertToTbChatMsg);
        return convertToTbChatMsg;
    }

    public void setShowSender(boolean showSender) {
        this.showSender = showSender;
    }

    /**
     * Same linear scan as indexOfMsg, but it returns the message itself, or null when there is no
     * match.
     */
    public TbChatMessages findByMsgId(String mid) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            TbChatMessages tbChatMessages = (TbChatMessages) getItem(i);
            if (tbChatMessages.msgid.equals(mid)) {
                return tbChatMessages;
            }
        }
        return null;
    }

    private void confirmResend(TbChatMessages msg, String contents, View view) {
        // Shows an OK/Cancel dialog with the given text. DeleteConfirmListener receives the
        // message and the row view.
        DialogUtil.showDialogWithOkCancel(this.activity, contents, new DeleteConfirmListener(this, msg, view));
    }

    protected void downloadFile(TbChatMessages msg, View view) {
        // A message with no url is marked MS_DOWNLOAD_FILE_NULL and read, and no download starts.
        // Otherwise elapse holds the start time in milliseconds, which onSuccess later turns into
        // a duration.
        if (msg == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(msg.url)) {
                msg.attachmentState = TbChatMessages.MS_DOWNLOAD_FILE_NULL;
                msg.state = TbChatMessages.MS_READ;
                notifyRefresh();
                return;
            }
            msg.elapse = System.currentTimeMillis();
            msg.attachmentState = TbChatMessages.MS_DOWNLOAD_START;
            // The start state is saved and the list redrawn before the download begins, so
            // restoreTransferProgress can find the message in MS_DOWNLOAD_START and reconnect the
            // listener.
            DbHelper.updateMsgAttachmentStatus(msg.msgid, msg.attachmentState);
            notifyRefresh();
            int index = indexOfMsg(msg.msgid);
            if (index != -1) {
                isLastItem(index);
            }
            // The download is keyed by msgid, the same key that CallRegistry lookups use when the
            // listener is recovered.
            ChatFileDownLoadProgress progress = new ChatFileDownLoadProgress();
            progress.setView(view);
            progress.setMessage(msg);
            DownloadManager.getInstance().download(msg.msgid, msg.url, progress);
        } catch (Exception e) {
            LogUtils.e("ChattingMessageAdapter2", "chatFileDownload.Exception=" + e.toString());
        }
    }

    private void refreshView(View view) {
        // Download callbacks can arrive off the UI thread, so the row reset is posted to the
        // activity's UI thread.
        this.activity.runOnUiThread(new ProgressResetTask(this, view));
    }

    private void notifyVoiceLoaded(TbChatMessages chatMessages, String url, boolean success) {
        // Carries the download result (the local path and a success flag) onto the UI thread for
        // MsgLocalPathUpdater.
        this.activity.runOnUiThread(new MsgLocalPathUpdater(this, chatMessages, success, url));
    }

    private void startVoiceDownload(TbChatMessages msg, boolean isLeft, View view) {
        // Clears the playing flag of the previous message (by the saved playingUrl) before this
        // row becomes the playing one.
        if (this.playingView != null) {
            updatePlaying(this.playingUrl, false);
        }
        this.playingView = view;
        msg.isAudioPlaying = true;
        // The message is marked as listened to, in memory and in the database, before the
        // download, so the unread dot disappears even if the download fails.
        msg.attachmentState = TbChatMessages.MS_AUDIO_READ;
        DbHelper.updateMsgAttachmentStatus(msg.msgid, TbChatMessages.MS_AUDIO_READ);
        notifyRefresh();
        ChatVoiceDownLoadListener listener = new ChatVoiceDownLoadListener();
        listener.setMessage(msg);
        // The voice url goes through StringUtils.handleVoiceFileUrl first. When the download ends,
        // ChatVoiceDownLoadListener hands the result to notifyVoiceLoaded.
        DownloadManager.getInstance().download(msg.msgid, StringUtils.handleVoiceFileUrl(msg.url), listener);
    }

    final void playVoice(TbChatMessages chatMessage, boolean isLeft, View view, String localUrl, boolean stopCurrent) {
        // A listen mode of 1 calls restoreSpeaker. Any other value calls switchToSpeaker. Both use
        // audioManager, which exists only when the adapter is not read-only.
        if (MyInfo.mConfig.listenMode == 1) {
            restoreSpeaker();
        } else {
            switchToSpeaker();
        }
        if (stopCurrent) {
            SpeexPlayController.getInstance().stop();
        }
        // The visualizer is looked up as a sibling of the clicked view, by the left or right id,
        // so both voice layouts must put it in the same parent as the clickable view.
        ViewGroup parent = (ViewGroup) view.getParent();
        VisualizerView visualizer;
        if (isLeft) {
            visualizer = parent.findViewById(R.id.leftVisualizer);
        } else {
            visualizer = parent.findViewById(R.id.rightVisualizer);
        }
        // A new player is built for every play request. AudioPlayListener gets the side and the
        // message so it can report the end of playback.
        VoicePlayer audioPlayer = new VoicePlayer(view.getContext(), view, localUrl, visualizer, VoicePlayer.defaultFormat);
        setupVisualizer(visualizer, isLeft);
        audioPlayer.setOnAudioTrackPlayListener(new AudioPlayListener(this, isLeft, chatMessage));
        audioPlayer.play();
    }

    private void updatePlayIcon(ImageView view, boolean isLeft, int position) {
        // A row animates only when it is the recorded playing position and playback is active.
        // Every other row shows the static first frame, which resets reused rows.
        if (this.playingPosition == position && isPlayingVoice()) {
            if (isLeft) {
                startAnimation(view, R.drawable.ddtl_animation_audio_file_play_left);
            } else {
                startAnimation(view, R.drawable.ddtl_animation_audio_file_play_right);
            }
        } else if (isLeft) {
            stopAndSetImage(view, R.drawable.ddtl_audio_file_play_left_1);
        } else {
            stopAndSetImage(view, R.drawable.ddtl_audio_file_play_right_1);
        }
    }

    void stopAndSetImage(ImageView view, int resId) {
        // Stops a running frame animation before the static image replaces it.
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable spinner = (AnimationDrawable) drawable;
            if (spinner.isRunning()) {
                spinner.stop();
            }
        }
        view.setImageResource(resId);
    }

    void handleAudioClick(View itemView, TbChatMessages msg, boolean stopCurrent) {
        // Side is derived from the message: anything not right-side counts as left.
        boolean isLeft = !CoreCommonUtils.isRightMsg(msg);
        // Plays from disk only when localPath is set and the file still exists. An empty path or a
        // deleted file both start a fresh download.
        if (TextUtils.isEmpty(msg.localPath)) {
            startVoiceDownload(msg, isLeft, itemView);
        } else if (new File(msg.localPath).exists()) {
            playVoice(msg, isLeft, itemView, msg.localPath, stopCurrent);
        } else {
            startVoiceDownload(msg, isLeft, itemView);
        }
    }

    private void startPlayAnim(View view, Boolean isLeft, String url) {
        if (view == null) {
            return;
        }
        // Left and right rows use mirrored animation resources. Both must be animation-list
        // drawables for the cast below to succeed.
        int animResId = isLeft.booleanValue() ? R.drawable.ddtl_animation_audio_play_left : R.drawable.ddtl_animation_audio_play_right;
        view.clearAnimation();
        ImageView imgView = (ImageView) view;
        imgView.setImageResource(animResId);
        ((AnimationDrawable) imgView.getDrawable()).start();
        // Records this view and url as the current playback, which startVoiceDownload and
        // onVoicePlayFinished later clear.
        this.playingView = view;
        this.playingUrl = url;
    }

    private void stopPlayAnim(View view, Boolean isLeft) {
        ImageView imgView = (ImageView) view;
        // Only a view showing a frame animation is reset. Any other drawable is left untouched.
        if (imgView.getDrawable() instanceof AnimationDrawable) {
            int resId = isLeft.booleanValue() ? R.drawable.ddtl_sound_left_04 : R.drawable.ddtl_sound_right_04;
            ((AnimationDrawable) imgView.getDrawable()).stop();
            imgView.clearAnimation();
            imgView.setImageResource(resId);
        }
    }

    private void setupVisualizer(VisualizerView visualizer, boolean isLeft) {
        // Incoming messages draw gray lines and outgoing ones draw opaque white lines, with a
        // 4-pixel antialiased stroke.
        Paint paint = new Paint();
        paint.setStrokeWidth(4.0f);
        paint.setAntiAlias(true);
        if (isLeft) {
            paint.setColor(this.activity.getResources().getColor(R.color.colorMediumGray));
        } else {
            paint.setColor(Color.argb(255, 255, 255, 255));
        }
        visualizer.setRenderer(new LineRenderer(2, paint, false));
    }

    public void setZoomImage(ImageView imageView) {
        // Must be called before the first zoom. showImageZoom assumes this view is set and already
        // laid out on screen.
        this.zoomImage = imageView;
    }

    @Override
    public int getViewTypeCount() {
        return 19;
    }

    public void clearState() {
    }

    public class ChatFileUpLoadListener extends MainThreadUploadCallback {
        /**
         * Bound to a progress view only by setupUploadProgress. handleProgress posts updates only
         * while one is set.
         */
        View progressView;
        final ChattingMessageAdapter adapter = ChattingMessageAdapter.this;
        /**
         * restoreTransferProgress and setupUploadProgress can swap the message, so callbacks
         * always update the object the list currently holds.
         */
        TbChatMessages message;

        @Override
        public void onFailure(String msg) {
            // The failure is written to memory and the database first, the UI update is posted,
            // the failure is broadcast, and then the listener is detached and the task removed so
            // no later bind reattaches it.
            super.onFailure(msg);
            TbChatMessages tbChatMessages = this.message;
            if (tbChatMessages != null) {
                tbChatMessages.state = TbChatMessages.MS_FAILED;
                tbChatMessages.attachmentState = TbChatMessages.MS_UPLOAD_FAIL;
                DbHelper.updateMsgAttachment(tbChatMessages);
                ChattingMessageAdapter.this.activity.runOnUiThread(new UploadStatusUpdater(this));
                InquireBroadcasts.sendSharePhoto(ChattingMessageAdapter.this.activity, this.message);
                if (this.message.upLoadProgressListener != null) {
                    this.message.upLoadProgressListener = null;
                    UploadTaskManager.getInstance().removeTask(this.message.msgid);
                }
            }
        }

        public void setMessage(TbChatMessages msg) {
            this.message = msg;
        }

        @Override
        public void handleProgress(long progress, long total, boolean done) {
            if (this.progressView != null) {
                ChattingMessageAdapter.this.activity.runOnUiThread(new UploadProgressTask(this, progress, total));
            }
        }

        public TbChatMessages getMessage() {
            return this.message;
        }

        public void setView(View progressView) {
            this.progressView = progressView;
        }

        @Override
        public void onCancel(String url) {
            // Same sequence as onFailure, but the attachment state is MS_UPLOAD_CANCEL. The
            // message state is still MS_FAILED, so the resend control appears.
            super.onCancel(url);
            TbChatMessages tbChatMessages = this.message;
            if (tbChatMessages != null) {
                tbChatMessages.state = TbChatMessages.MS_FAILED;
                tbChatMessages.attachmentState = TbChatMessages.MS_UPLOAD_CANCEL;
                DbHelper.updateMsgAttachment(tbChatMessages);
                ChattingMessageAdapter.this.activity.runOnUiThread(new UploadStateUpdater(this));
                InquireBroadcasts.sendSharePhoto(ChattingMessageAdapter.this.activity, this.message);
                if (this.message.upLoadProgressListener != null) {
                    this.message.upLoadProgressListener = null;
                    UploadTaskManager.getInstance().removeTask(this.message.msgid);
                }
            }
        }

        @Override
        public void onSuccess(String url, String smallUrl, String content) {
            super.onSuccess(url, smallUrl, content);
            TbChatMessages tbChatMessages = this.message;
            if (tbChatMessages != null) {
                tbChatMessages.elapse = (System.currentTimeMillis() - this.message.elapse) / 1000L;
                this.message.attachmentState = TbChatMessages.MS_UPLOAD_SUCCESS;
                DbHelper.updateMsgAttachment(this.message);
                // The returned content is stored as both content and url, and saved to the
                // database before the chat packet that carries it is sent.
                this.message.content = content;
                this.message.url = content;
                DbHelper.updateMsgContent(this.message);
                QiPaFactory.sendChatPacket(this.message.convertTbMSGToTcpUpChatMessage());
                ChattingMessageAdapter.this.activity.runOnUiThread(new UploadDetailUpdater(this));
            }
        }
    }

    private class ChatVoiceDownLoadListener extends AbstractDownloadListener {
        /**
         * Receives the download result for a voice file and passes it to the UI thread through
         * notifyVoiceLoaded.
         */
        private TbChatMessages message;

        public void setMessage(TbChatMessages msg) {
            this.message = msg;
        }

        @Override
        public void onSuccess(String src, String dest) {
            super.onSuccess(src, dest);
            TbChatMessages msg = this.message;
            if (msg != null) {
                ChattingMessageAdapter.this.notifyVoiceLoaded(msg, dest, true);
            }
        }

        public TbChatMessages getMessage() {
            return this.message;
        }

        @Override
        public void onCancel(String url) {
            super.onCancel(url);
            TbChatMessages msg = this.message;
            if (msg != null) {
                ChattingMessageAdapter.this.notifyVoiceLoaded(msg, null, false);
            }
        }

        @Override
        public void onFailure(String url, String errorMsg) {
            super.onFailure(url, errorMsg);
            TbChatMessages msg = this.message;
            if (msg != null) {
                ChattingMessageAdapter.this.notifyVoiceLoaded(msg, null, false);
            }
        }

        @Override
        public void onProgressChanged(long downloaded, long total, boolean indefinite) {
        }

        @Override
        public void onProgressMain(long downloaded, long total, boolean indefinite) {
        }
    }

    public class ChatFileDownLoadProgress extends AbstractDownloadListener {
        /**
         * Row progress bar for a file download. onProgressMain uses it only when it is a
         * ProgressBar.
         */
        private View progressView;
        private TbChatMessages message;

        public void setView(View view) {
            this.progressView = view;
        }

        public View getView() {
            return this.progressView;
        }

        @Override
        public void onProgressMain(long downloaded, long total, boolean indefinite) {
            // The percentage is computed in float and cut to an int. For example, 512 of 2048
            // bytes gives 0.25 × 100 = 25. It is stored on the message so a reused row can show it
            // again through restoreTransferProgress or setupDownloadProgress.
            View view = this.progressView;
            if (view != null && view instanceof ProgressBar) {
                int progress = (int) (downloaded * 1.0f / total * 100.0f);
                TbChatMessages msg = this.message;
                if (msg != null) {
                    msg.progress = progress;
                }
                ((ProgressBar) this.progressView).setProgress(progress);
            }
        }

        public TbChatMessages getMessage() {
            return this.message;
        }

        @Override
        public void onSuccess(String src, String localPath) {
            super.onSuccess(src, localPath);
            TbChatMessages msg = this.message;
            if (msg != null) {
                msg.attachmentState = TbChatMessages.MS_DOWNLOAD_SUCCESS;
                msg.state = TbChatMessages.MS_READ;
                msg.elapse = (System.currentTimeMillis() - this.message.elapse) / 1000L;
                this.message.localPath = localPath;
                DbHelper.updateMsgAttachment(this.message);
                ChattingMessageAdapter.this.refreshView(this.progressView);
            }
        }

        public void setMessage(TbChatMessages msg) {
            this.message = msg;
        }

        @Override
        public void onCancel(String url) {
            super.onCancel(url);
            TbChatMessages msg = this.message;
            if (msg != null) {
                msg.attachmentState = TbChatMessages.MS_DOWNLOAD_TIPS;
                msg.state = TbChatMessages.MS_READ;
                msg.progress = 0;
                DbHelper.updateMsgStateAndAttachmentState(msg);
                ChattingMessageAdapter.this.refreshView(this.progressView);
            }
        }

        @Override
        public void onFailure(String url, String errorMsg) {
            super.onFailure(url, errorMsg);
            TbChatMessages msg = this.message;
            if (msg != null) {
                msg.attachmentState = TbChatMessages.MS_DOWNLOAD_FAIL;
                msg.state = TbChatMessages.MS_READ;
                msg.progress = 0;
                DbHelper.updateMsgStateAndAttachmentState(msg);
                ChattingMessageAdapter.this.refreshView(this.progressView);
            }
        }

        @Override
        public void onProgressChanged(long downloaded, long total, boolean indefinite) {
        }
    }

    /**
     * Stored as a view tag by bindTags. onLongClick uses position to open the menu, and
     * bindSmileyText compares message and position to skip rebinding an unchanged row.
     */
    public static class ItemTag {
        TbChatMessages message;
        int position;
    }

    /**
     * One holder for every view type. initView fills only the fields that the row's layout has,
     * and the rest stay null, which is why the visibility helpers check for null and why layouts
     * without an avatar skip setAvatar.
     */
    class VHMore extends BaseListAdapter.VH implements View.OnClickListener, View.OnLongClickListener {
        final ChattingMessageAdapter adapter = ChattingMessageAdapter.this;
        TextView physicalDateTv;
        TextView physicalOrgTv;
        TextView systemTipTv;
        ImageView sendFailIv;
        ProgressBar sendPb;
        TextView sendTimeTv;
        ImageView avatarIv;
        TextView contentTv;
        ProgressBar loadingPb;
        ImageView imageIv;
        View imageLayout;
        View audioLayout;
        ImageView audioPlayIv;
        VisualizerView visualizer;
        ImageView unreadIv;
        TextView playTimeTv;
        TextView userNameTv;
        CheckBox checkBox;
        TextView diagNameTv;
        TextView diagSexTv;
        TextView diagAgeTv;
        TextView diagCaseTv;
        View diagClickView;
        View phyClickView;
        View phyInfoView;
        View freeContentView;
        TextView rxCaseTv;
        /**
         * Computed once per holder from 40% of the screen width, converted with px2dip. Both voice
         * width binders add it to the duration-based width.
         */
        final float voiceBaseWidth = DensityUtil.px2dip(ChattingMessageAdapter.this.activity, BitmapUtils.mScreenWidth * 0.4f);
        private final int kindZero;
        private final int kindOne;
        private final int kindTwo;
        private final int kindThree;
        private final int kindFour;

        private VHMore() {
            super();
            this.kindZero = 0;
            this.kindOne = 1;
            this.kindTwo = 2;
            this.kindThree = 3;
            this.kindFour = 4;
        }

        private void setProgressVisible(boolean visible) {
            // Null in layouts without a send spinner, such as outgoing images, where this call
            // does nothing.
            ProgressBar progressBar = this.sendPb;
            if (progressBar != null) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        private void bindImageSendTime(View item) {
            // Used by the time-row type, MSG_TYPE_DATE_TIME, whose layout holds this text view.
            this.sendTimeTv = item.findViewById(R.id.chat_message_item_image_sendtime_tv);
        }

        private void bindLeftImageViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_left_checkbox);
            this.userNameTv = item.findViewById(R.id.chat_message_user_name);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_left_iv);
            this.imageLayout = item.findViewById(R.id.chat_message_content_left_picture_msg_rl);
            this.imageIv = item.findViewById(R.id.chat_message_content_left_picture_msg_iv);
            this.loadingPb = item.findViewById(R.id.chat_message_content_left_picture_msg_loading_pb);
        }

        private void bindLeftTextViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_left_checkbox);
            this.userNameTv = item.findViewById(R.id.chat_message_user_name_left_tv);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_left_iv);
            this.contentTv = item.findViewById(R.id.chat_message_content_left_tv);
            // A long press on the bubble text opens the item menu through onLongClick, using the
            // tag that bindTags stores.
            this.contentTv.setOnLongClickListener(this);
            ViewCompat.setElevation(this.contentTv, 2.0f);
            // In read-only mode the text is neither linkified nor clickable.
            if (ChattingMessageAdapter.this.readOnly) {
                this.contentTv.setAutoLinkMask(0);
                this.contentTv.setMovementMethod(null);
            }
        }

        private void bindLeftDiagViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_left_checkbox);
            this.userNameTv = item.findViewById(R.id.chat_message_user_name);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_left_iv);
            this.diagNameTv = item.findViewById(R.id.left_item_diag_name);
            this.diagSexTv = item.findViewById(R.id.left_item_diag_gendar);
            this.diagAgeTv = item.findViewById(R.id.left_item_diag_age);
            this.diagCaseTv = item.findViewById(R.id.left_item_diag_case);
            this.diagClickView = item.findViewById(R.id.left_item_diag_click);
            // The card and its info area both route to onClick's history branch.
            this.diagClickView.setOnClickListener(this);
            item.findViewById(R.id.left_item_diag_info_rl).setOnClickListener(this);
        }

        /**
         * Only outgoing text, image and voice rows show send progress and failure. For other types
         * the indicators stay as the layout defines them.
         */
        private void updateSendState(TbChatMessages msg) {
            int i = msg.msgType;
            if (CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE == i || CoreCommonUtils.MSG_TYPE_RIGHT_TEXT == i || CoreCommonUtils.MSG_TYPE_RIGHT_VOICE == i) {
                switch (msg.state) {
                    case TbChatMessages.MS_SENDING:
                    case TbChatMessages.MS_UPLOADING:
                        // While sending, an outgoing image shows its loadingPb over the picture.
                        // Text and voice show sendPb and hide loadingPb.
                        if (CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE == msg.msgType) {
                            setTipVisible(true);
                        } else {
                            setProgressVisible(true);
                            setTipVisible(false);
                        }
                        setProgressVisible(true);
                        setSendFailVisible(false);
                        break;
                    case TbChatMessages.MS_SENT:
                    case TbChatMessages.MS_RECEIVED:
                        setProgressVisible(false);
                        setSendFailVisible(false);
                        setTipVisible(false);
                        break;
                    case TbChatMessages.MS_FAILED:
                        setSendFailVisible(true);
                        setProgressVisible(false);
                        setTipVisible(false);
                        break;
                    default:
                        setProgressVisible(false);
                        setSendFailVisible(false);
                        setTipVisible(false);
                        break;
                }
            }
        }

        private void bindLeftAudioViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_left_checkbox);
            this.userNameTv = item.findViewById(R.id.chat_message_user_name);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_left_iv);
            this.audioLayout = item.findViewById(R.id.chat_message_audio_left_ll);
            // Elevation 5 lifts the voice bubble above the row background.
            ViewCompat.setElevation(this.audioLayout, 5.0f);
            this.audioPlayIv = item.findViewById(R.id.voicePlay);
            this.visualizer = item.findViewById(R.id.leftVisualizer);
            // The unread marker exists only in the incoming voice layout, so bindLeftVoiceWidth is
            // the only code that touches it.
            this.unreadIv = item.findViewById(R.id.chat_message_audio_unread_tip_left_iv);
            this.playTimeTv = item.findViewById(R.id.chat_message_audio_playtime_left_tv);
        }

        private void bindRightImageViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_right_image_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_right_iv);
            this.imageIv = item.findViewById(R.id.chat_message_content_right_image);
            this.imageLayout = item.findViewById(R.id.chat_message_content_right_image_rl);
            this.loadingPb = item.findViewById(R.id.chat_message_right_image_send_pb);
            // The outgoing image layout binds no sendPb. Its send progress is the loadingPb over
            // the picture.
            this.sendFailIv = item.findViewById(R.id.chat_message_right_send_fail_iv);
        }

        private void bindRightTextViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_right_text_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_right_iv);
            this.contentTv = item.findViewById(R.id.chat_message_content_right_tv);
            this.contentTv.setOnLongClickListener(this);
            this.contentTv.setMaxWidth(ChattingMessageAdapter.this.maxItemWidth);
            ViewCompat.setElevation(this.contentTv, 2.0f);
            if (ChattingMessageAdapter.this.readOnly) {
                this.contentTv.setAutoLinkMask(0);
                this.contentTv.setMovementMethod(null);
            }
            this.sendFailIv = item.findViewById(R.id.chat_message_right_send_fail_iv);
            this.sendPb = item.findViewById(R.id.chat_message_right_send_pb);
        }

        private void bindRightBookingViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_right_text_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_right_iv);
            this.rxCaseTv = item.findViewById(R.id.item_right_rx_case);
            this.sendFailIv = item.findViewById(R.id.chat_message_right_send_fail_iv);
            this.sendPb = item.findViewById(R.id.chat_message_right_send_pb);
            // Taps on the booking card go to onClick's right_item_diag_click branch, which reads
            // the url that bindRxCase puts in the tag.
            this.diagClickView = item.findViewById(R.id.right_item_diag_click);
            this.diagClickView.setOnClickListener(this);
        }

        private void bindRightRxViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_right_audio_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_right_iv);
            this.rxCaseTv = item.findViewById(R.id.item_right_rx_case);
            this.sendFailIv = item.findViewById(R.id.chat_message_right_send_fail_iv);
            this.sendPb = item.findViewById(R.id.chat_message_right_send_pb);
            // No listener is set here. bindDiag attaches one to this view each time a row is
            // bound.
            this.diagClickView = item.findViewById(R.id.right_item_diag_click);
        }

        private void bindRightAudioViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_right_audio_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_right_iv);
            this.audioLayout = item.findViewById(R.id.chat_message_audio_right_ll);
            ViewCompat.setElevation(this.audioLayout, 5.0f);
            this.audioPlayIv = item.findViewById(R.id.chat_message_audio_right_iv);
            this.visualizer = item.findViewById(R.id.rightVisualizer);
            this.playTimeTv = item.findViewById(R.id.chat_message_audio_playtime_right_tv);
            this.sendFailIv = item.findViewById(R.id.chat_message_right_send_fail_iv);
            this.sendPb = item.findViewById(R.id.chat_message_right_send_pb);
        }

        private void bindSystemViews(View item) {
            this.systemTipTv = item.findViewById(R.id.chatting_msg_item_sys_tip);
            // With the movement method cleared, links in system tips cannot be clicked.
            this.systemTipTv.setMovementMethod(null);
        }

        public void bindRightFreeViews(View item) {
            this.checkBox = item.findViewById(R.id.chat_message_right_text_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_right_iv);
            this.freeContentView = item.findViewById(R.id.ll_right_free_content);
            // A tap on the free-inquiry card opens the welfare introduction through onClick.
            this.freeContentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // Opens the inquiry history for the current patient. inquiryDetail.diagId must be
            // empty, which gives 0, or a valid long, because parsing happens outside any try
            // block.
            if (R.id.left_item_diag_click == viewId || R.id.left_item_diag_info_rl == viewId) {
                long id = !TextUtils.isEmpty(ChattingMessageAdapter.this.inquiryDetail.diagId) ? Long.valueOf(ChattingMessageAdapter.this.inquiryDetail.diagId).longValue() : 0L;
                InquireBean q = new InquireBean();
                q.setDiagId(id);
                q.setPatientId(ChattingMessageAdapter.this.inquiryDetail.patient.id);
                q.setPatientPin(ChattingMessageAdapter.this.inquiryDetail.patient.pin);
                q.setIsRead(1);
                Navigator.openInquiryHistory(view.getContext(), q);
            } else if (R.id.right_item_diag_click == viewId) {
                String url = (String) view.getTag();
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // An http url from the tag opens in a web view. Any other non-empty tag
                        // opens the pouch screen using the adapter's diagId, not the tag.
                        // Exceptions, such as a non-numeric diagId, are ignored.
                        if (url.startsWith("http")) {
                            Navigator.openWebViewWithFlag(ChattingMessageAdapter.this.activity, url, "挂号详情", true);
                        } else {
                            Navigator.openPouchByDiagId(ChattingMessageAdapter.this.activity, Long.parseLong(ChattingMessageAdapter.this.diagId));
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (R.id.left_item_physical_click == viewId || R.id.left_item_physical_info_rl == viewId) {
                // Physical-report cards carry the report url in their tag, set by bindPhysical. An
                // empty tag does nothing.
                String url = (String) view.getTag();
                if (!TextUtils.isEmpty(url)) {
                    try {
                        WebDescriptor wd = new WebDescriptor(url, ChattingMessageAdapter.this.activity.getString(R.string.ddtl_physical_report_title), false);
                        wd.setShowTitle(true);
                        Navigator.openWebViewByParams(ChattingMessageAdapter.this.activity, wd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (R.id.ll_right_free_content == viewId) {
                Navigator.openWelfareRoleIntro(ChattingMessageAdapter.this.activity);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A view without an ItemTag makes the list redraw, which gives it a fresh tag.
            // Returning true consumes the long press, so no click fires after it.
            ItemTag tags = (ItemTag) v.getTag();
            if (tags == null) {
                ChattingMessageAdapter.this.notifyDataSetChanged();
                return true;
            }
            showItemMenu(v, tags.position);
            return true;
        }

        private void reuploadImage(TbChatMessages msg) {
            // The thumbnail path is preferred over the local path. Whichever is chosen must still
            // exist on disk; otherwise only a toast appears and the message state is unchanged.
            if (!TextUtils.isEmpty(msg.thumbnailPath)) {
                if (FileUtils.isFileExist(msg.thumbnailPath)) {
                    String filePath = msg.thumbnailPath;
                    // The message goes to MS_SENDING in memory and in the database before the
                    // upload begins.
                    msg.state = TbChatMessages.MS_SENDING;
                    DbHelper.updateMsgStateAndAttachmentState(msg);
                    FileUploader.getInstance().uploadImageWithDiag(msg.msgid, filePath, new ChatImageUploadCallback(ChattingMessageAdapter.this.activity, ChattingMessageAdapter.this), msg.diag_id);
                } else if (ChattingMessageAdapter.this.activity != null) {
                    ToastUtils.showToast(ChattingMessageAdapter.this.activity, R.string.ddtl_pic_not_found);
                }
            } else if (!TextUtils.isEmpty(msg.localPath)) {
                String filePath = msg.localPath;
                if (FileUtils.isFileExist(filePath)) {
                    msg.state = TbChatMessages.MS_SENDING;
                    DbHelper.updateMsgStateAndAttachmentState(msg);
                    FileUploader.getInstance().uploadImageWithDiag(msg.msgid, filePath, new ChatImageUploadCallback(ChattingMessageAdapter.this.activity, ChattingMessageAdapter.this), msg.diag_id);
                } else if (ChattingMessageAdapter.this.activity != null) {
                    ToastUtils.showToast(ChattingMessageAdapter.this.activity, R.string.ddtl_pic_not_found);
                }
            } else if (ChattingMessageAdapter.this.activity != null) {
                ToastUtils.showToast(ChattingMessageAdapter.this.activity, R.string.ddtl_pic_not_found);
            }
        }

        private void bindSmileyText(TbChatMessages msg, int position) {
            // Text and smiley spans are applied only when the view's tag points to a different
            // message or position. This keeps a fast redraw from setting the same text again.
            ItemTag tag = (ItemTag) this.contentTv.getTag();
            if (tag == null || !tag.message.msgid.equals(msg.msgid) || tag.position != position) {
                this.contentTv.setText(msg.smileyMsg);
                bindTags(position, msg, true, this.contentTv);
                SmileyHelper.apply(ChattingMessageAdapter.this.activity, this.contentTv);
            }
        }

        /**
         * Must match createView, because each binder looks up ids in the layout inflated for
         * the same type. Type 16 reuses the incoming diagnosis binder.
         */
        @Override
        public void initView(View item, int position) {
            switch (ChattingMessageAdapter.this.getItemViewType(position)) {
                case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL:
                    bindSystemViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_RX:
                    bindRightRxViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
                    bindRightTextViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
                    bindRightImageViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
                    bindRightAudioViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_DIAG:
                    bindRightDiagViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_RX:
                    bindLeftRxViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
                    bindLeftTextViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
                    bindLeftImageViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
                    bindLeftAudioViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_DIAG:
                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHONE_INQUIRY:
                    bindLeftDiagViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_DATE_TIME:
                    bindImageSendTime(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHYSICAL:
                    bindPhysicalViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL:
                    bindRightTemplateViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_FREE_INQUIRY:
                    bindRightFreeViews(item);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_BOOKING:
                    bindRightBookingViews(item);
                    break;
                default:
                    break;
            }
        }

        private void setupUploadProgress(TbChatMessages msg, View progressView) {
            // Unlike restoreTransferProgress, this method binds the progress view and sets the
            // message only on a listener that has none. A non-null progressView must be a
            // ProgressBar.
            if (msg.upLoadProgressListener == null) {
                UploadTask uploadTask = UploadTaskManager.getInstance().getTask(msg.msgid);
                if (uploadTask != null) {
                    msg.upLoadProgressListener = uploadTask.listener;
                }
            }
            Object upLoadProgressListener = msg.upLoadProgressListener;
            if (upLoadProgressListener != null) {
                ChatFileUpLoadListener listener = (ChatFileUpLoadListener) upLoadProgressListener;
                listener.setView(progressView);
                if (listener.getMessage() == null) {
                    listener.setMessage(msg);
                }
                if (progressView != null) {
                    ((ProgressBar) progressView).setProgress(msg.progress);
                }
            }
        }

        private void uploadVoice(TbChatMessages msg) {
            // A voice message can be uploaded again only from an existing local file. Otherwise a
            // toast appears and the state is left unchanged.
            if (!TextUtils.isEmpty(msg.localPath)) {
                if (FileUtils.isFileExist(msg.localPath)) {
                    msg.state = TbChatMessages.MS_SENDING;
                    DbHelper.updateMsgStateAndAttachmentState(msg);
                    // A new upload listener is created for each retry, and
                    // QiPaFactory.upLoadChattingFile receives it.
                    QiPaFactory.upLoadChattingFile(msg, ChattingMessageAdapter.this.newUpLoadListener());
                } else if (ChattingMessageAdapter.this.activity != null) {
                    ToastUtils.showToast(ChattingMessageAdapter.this.activity, R.string.ddtl_voice_not_found);
                }
            } else if (ChattingMessageAdapter.this.activity != null) {
                ToastUtils.showToast(ChattingMessageAdapter.this.activity, R.string.ddtl_voice_not_found);
            }
        }

        private void bindCommon(TbChatMessages msg) {
            // Runs for every type that bindData binds in full, before the type-specific binder:
            // size or spinner per type, then send indicators, then the avatar.
            switch (msg.msgType) {
                case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
                case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
                    updateLoadingVisibility(msg);
                    break;
                case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
                    bindVoiceWidth(msg);
                    break;
                case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
                    bindLeftVoiceWidth(msg);
                    break;
                default:
                    break;
            }
            updateSendState(msg);
            ChattingMessageAdapter.this.setAvatar(msg, this.avatarIv, msg.from2);
        }

        private void bindPhysical(TbChatMessages msg) {
            // An empty date or organization shows "-". The records url goes into both click
            // targets' tags for onClick.
            this.physicalDateTv.setText(ChattingMessageAdapter.this.activity.getString(R.string.ddtl_physical_date_template,
                    TextUtils.isEmpty(msg.physicalDate) ? "-" : msg.physicalDate));
            this.physicalOrgTv.setText(ChattingMessageAdapter.this.activity.getString(R.string.ddtl_physical_org_template,
                    TextUtils.isEmpty(msg.physicalOrg) ? "-" : msg.physicalOrg));
            this.phyClickView.setTag(msg.medicalRecordsUrl);
            this.phyInfoView.setTag(msg.medicalRecordsUrl);
        }

        private void updateLoadingVisibility(TbChatMessages msg) {
            // Bundled smiley images never show the spinner. Other images show it only while the
            // message is MS_SENDING.
            if (-1 != msg.smilyMsgResId) {
                this.loadingPb.setVisibility(View.GONE);
            } else if (msg.state != TbChatMessages.MS_SENDING) {
                this.loadingPb.setVisibility(View.GONE);
            } else {
                this.loadingPb.setVisibility(View.VISIBLE);
            }
        }

        private void bindVoiceWidth(TbChatMessages msg) {
            // The duration-based width and the base width are added and set on the bubble. The
            // outgoing layout's parent must be a LinearLayout for this cast.
            float width = CommonUtil.getVoiceLayoutWith(BitmapUtils.mScreenWidth, msg.duration, 60.0f);
            float layoutWidth = DensityUtil.px2dip(ChattingMessageAdapter.this.activity, width) + this.voiceBaseWidth;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.audioLayout.getLayoutParams();
            params.width = (int) layoutWidth;
            this.audioLayout.setLayoutParams(params);
            // Passing null links an upload listener that is still running back to the message
            // without showing progress.
            setupUploadProgress(msg, null);
        }

        private void bindLeftVoiceWidth(TbChatMessages msg) {
            // The unread marker shows until the attachment state is MS_AUDIO_READ, which
            // startVoiceDownload sets on first play.
            if (msg.attachmentState != TbChatMessages.MS_AUDIO_READ) {
                this.unreadIv.setVisibility(View.VISIBLE);
            } else {
                this.unreadIv.setVisibility(View.GONE);
            }
            float width = CommonUtil.getVoiceLayoutWith(BitmapUtils.mScreenWidth, msg.duration, 60.0f);
            float layoutWidth = DensityUtil.px2dip(ChattingMessageAdapter.this.activity, width) + this.voiceBaseWidth;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.audioLayout.getLayoutParams();
            params.width = (int) layoutWidth;
            this.audioLayout.setLayoutParams(params);
            // Stores the play icon on the message so code holding only the message can reach the
            // row's icon.
            msg.audioAnimation = this.audioPlayIv;
        }

        private void setSendFailVisible(boolean visible) {
            ImageView imageView = this.sendFailIv;
            if (imageView != null) {
                imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        final void resendMessage(TbChatMessages msg, int position) {
            // An image or voice whose upload never succeeded is uploaded again and stays where it
            // is. Once the upload has succeeded, only the chat packet is sent again, and
            // sendAndRefresh moves the message to the end.
            if (CoreCommonUtils.isImgMsg(msg)) {
                if (msg.attachmentState != TbChatMessages.MS_UPLOAD_SUCCESS) {
                    reuploadImage(msg);
                    ChattingMessageAdapter.this.notifyDataSetChanged();
                    return;
                }
                sendAndRefresh(msg, position);
            } else if (CoreCommonUtils.isTextChatMsg(msg)) {
                sendAndRefresh(msg, position);
            } else if (CoreCommonUtils.isVoiceMsg(msg)) {
                if (msg.attachmentState != TbChatMessages.MS_UPLOAD_SUCCESS) {
                    uploadVoice(msg);
                    ChattingMessageAdapter.this.notifyDataSetChanged();
                    return;
                }
                sendAndRefresh(msg, position);
            }
        }

        private void bindAudio(boolean isLeft, TbChatMessages msg, int position) {
            // Duration is shown with a trailing double quote. For example, 12 shows as 12".
            this.playTimeTv.setText(msg.duration + "\"");
            this.visualizer.setLeft(isLeft);
            this.visualizer.updateData(msg.mFFtData);
            ChattingMessageAdapter.this.updatePlayIcon(this.audioPlayIv, isLeft, position);
            if (!ChattingMessageAdapter.this.readOnly) {
                // Playback can only start when the adapter is not read-only, because that is the
                // only case in which the bubble gets a click listener.
                this.audioLayout.setOnClickListener(new AudioItemClickListener(this, isLeft, msg));
            }
            bindTags(position, msg, true, this.audioLayout);
        }

        // removes the message and its time tip if that tip would be left without messages
        private void removeMsgAndStaleTime(TbChatMessages chatMessage, int suppliedPos) {
            TbChatMessages nextItem = null;
            TbChatMessages prevItem;
            if (suppliedPos > 0) {
                prevItem = (TbChatMessages) ChattingMessageAdapter.this.items.get(suppliedPos - 1);
            } else {
                prevItem = null;
            }
            if (suppliedPos < ChattingMessageAdapter.this.items.size() - 1) {
                nextItem = (TbChatMessages) ChattingMessageAdapter.this.items.get(suppliedPos + 1);
            }
            // A tip before the message is dropped when the message is last, or when
            // compareDatetimeBetween3Minutes returns false for it and the next item.
            // removeItem(Object) is used here, not the index-based removeItem of the adapter.
            if (prevItem != null && prevItem.mode == MessageType.CMD_TYPE_MSG_TIME) {
                if (nextItem != null) {
                    if (!DateTimeUtils.compareDatetimeBetween3Minutes(chatMessage.datetime, nextItem.datetime)) {
                        ChattingMessageAdapter.this.removeItem(prevItem);
                    }
                } else {
                    ChattingMessageAdapter.this.removeItem(prevItem);
                }
            }
            ChattingMessageAdapter.this.removeItem(chatMessage);
        }

        private void sendAndRefresh(TbChatMessages chatMessage, int suppliedPos) {
            // The old copy must leave the list first. Otherwise prepareMessage would see the same
            // msgid during addMsgWithTime and refuse to add the message again.
            removeMsgAndStaleTime(chatMessage, suppliedPos);
            chatMessage.state = TbChatMessages.MS_SENDING;
            // The datetime becomes the server's current time, so the resent message gets a fresh
            // time row and is placed as the newest.
            chatMessage.datetime = ServerTime.getServerTime();
            DbHelper.updateMsg(chatMessage);
            QiPaFactory.sendChatPacket(chatMessage.convertTbMSGToTcpUpChatMessage());
            ChattingMessageAdapter.this.addMsgWithTime(chatMessage);
            if (ChattingMessageAdapter.this.inquiryFragment != null) {
                ChattingMessageAdapter.this.inquiryFragment.scrollToBottom();
            }
        }

        public void bindPhysicalViews(View item) {
            // Both the click area and the info area go to onClick's physical branch. bindPhysical
            // fills the tags that branch reads.
            this.checkBox = item.findViewById(R.id.chat_message_left_checkbox);
            this.avatarIv = item.findViewById(R.id.chat_message_user_avatar_left_iv);
            this.physicalDateTv = item.findViewById(R.id.tv_physical_date);
            this.physicalOrgTv = item.findViewById(R.id.tv_physical_org);
            this.phyClickView = item.findViewById(R.id.left_item_physical_click);
            this.phyInfoView = item.findViewById(R.id.left_item_physical_info_rl);
            this.phyClickView.setOnClickListener(this);
            this.phyInfoView.setOnClickListener(this);
        }

        private void bindDiag(TbChatMessages msg, int position) {
            // An empty diag_case leaves the text view as it was. The tag and a new click listener
            // are set on every bind.
            if (!TextUtils.isEmpty(msg.diag_case)) {
                this.rxCaseTv.setText(msg.diag_case);
            }
            this.diagClickView.setTag(msg.rx_id);
            this.diagClickView.setOnClickListener(new ReceiptClickListener(this, msg));
        }

        private void showItemMenu(View view, int position) {
            // A stale position from an old tag makes the list redraw instead of opening a menu.
            if (position >= ChattingMessageAdapter.this.items.size()) {
                ChattingMessageAdapter.this.notifyDataSetChanged();
                return;
            }
            TbChatMessages item = (TbChatMessages) ChattingMessageAdapter.this.items.get(position);
            String[] menus = null;
            int height;
            // Messages without a name are chosen by type. Any type other than text or voice ends
            // with no menu, so no dialog opens. Text with a picture link, or with a null type,
            // gets the file menu; other text gets the plain message menu.
            if (TextUtils.isEmpty(item.name)) {
                String type = item.type;
                if (type != null && !type.equals("text")) {
                    if (item.type.equals("voice")) {
                        ChattingMessageAdapter.this.dialogType = 1;
                        menus = ChattingMessageAdapter.this.activity.getResources().getStringArray(R.array.ddtl_list_dialog_voice_message);
                        int listenMode = MyInfo.mConfig.listenMode;
                        // The first entry of the voice menu is replaced to match listen mode 1 or
                        // 2. Any other mode keeps the resource text.
                        if (listenMode == 1) {
                            menus[0] = "扬声器模式";
                        } else if (listenMode == 2) {
                            menus[0] = "听筒模式";
                        }
                        // The dialog height is a fraction of the screen height. For example, with
                        // 1920 pixels, 1920 / 3.5 = 548.57 → 548 and 1920 / 2.9 = 662.07 → 662.
                        height = (int) (BitmapUtils.mScreenHeight / 3.5);
                    } else {
                        height = -1;
                    }
                } else if (CoreCommonUtils.isIncludePictureLinkLable(item.content)) {
                    ChattingMessageAdapter.this.dialogType = 2;
                    menus = ChattingMessageAdapter.this.activity.getResources().getStringArray(R.array.ddtl_list_dialog_file_message);
                    height = (int) (BitmapUtils.mScreenHeight / 2.9);
                } else {
                    ChattingMessageAdapter.this.dialogType = 0;
                    menus = ChattingMessageAdapter.this.activity.getResources().getStringArray(R.array.ddtl_list_dialog_message);
                    height = (int) (BitmapUtils.mScreenHeight / 2.9);
                }
            } else {
                // Messages with a name are treated as files: no url gives the error-file menu
                // (type 3), and otherwise the file menu (type 2).
                if (TextUtils.isEmpty(item.url)) {
                    ChattingMessageAdapter.this.dialogType = 3;
                    menus = ChattingMessageAdapter.this.activity.getResources().getStringArray(R.array.ddtl_list_dialog_err_file_message);
                } else {
                    ChattingMessageAdapter.this.dialogType = 2;
                    menus = ChattingMessageAdapter.this.activity.getResources().getStringArray(R.array.ddtl_list_dialog_file_message);
                }
                height = (int) (BitmapUtils.mScreenHeight / 3.5);
            }
            ListDialog dialog = new ListDialog(ChattingMessageAdapter.this.activity, ViewGroup.LayoutParams.MATCH_PARENT, height, new MenuItemClickListener(this, item, position));
            ArrayList<String> strings = new ArrayList<>();
            // A failed outgoing message gets an extra entry placed before the resource entries.
            if (CoreCommonUtils.isRightMsg(item) && TbChatMessages.MS_FAILED == item.state) {
                strings.add("重发");
            }
            // The dialog opens only when there are resource entries. A failed message whose type
            // has no menu gets no dialog, even with the extra entry.
            if (menus != null && menus.length > 0) {
                Collections.addAll(strings, menus);
                TbContactInfo contact = AppConfig.getInstance().getContactInfo(item.from2);
                if (!TextUtils.isEmpty(ChattingMessageAdapter.this.otherPin)) {
                    if (contact != null) {
                        dialog.setTitle(contact.mShowName);
                    } else {
                        dialog.setTitle(ChattingMessageAdapter.this.otherPin);
                    }
                    dialog.setTitle("选项");
                } else {
                    TextUtils.isEmpty(ChattingMessageAdapter.this.doctorPin);
                }
                dialog.setItems(strings);
                dialog.show();
            }
        }

        void setListenMode(boolean speaker) {
            // true stores listen mode 1 and false stores 2. playVoice reads the mode on the next
            // play, and the change is broadcast.
            if (speaker) {
                MyInfo.mConfig.listenMode = 1;
            } else {
                MyInfo.mConfig.listenMode = 2;
            }
            InquireBroadcasts.sendSetEarplugMode(ChattingMessageAdapter.this.activity);
        }

        private void setupDownloadProgress(TbChatMessages msg, View progressView) {
            // Looks up the running download by msgid when the message has no listener yet. The
            // message is rebound, and progress shown, only when the listener already holds a
            // message.
            if (msg.downLoadProgressListener == null) {
                DownloadTask downloadTask = CallRegistry.getInstance().get(msg.msgid);
                if (downloadTask != null) {
                    msg.downLoadProgressListener = downloadTask.listener;
                }
            }
            Object downLoadProgressListener = msg.downLoadProgressListener;
            if (downLoadProgressListener != null) {
                ChatFileDownLoadProgress progress = (ChatFileDownLoadProgress) downLoadProgressListener;
                progress.setView(progressView);
                if (progress.getMessage() != null) {
                    progress.setMessage(msg);
                    if (progressView != null) {
                        ((ProgressBar) progressView).setProgress(msg.progress);
                    }
                }
            }
        }

        private void setTipVisible(boolean visible) {
            // Controls loadingPb, the image spinner that updateSendState uses while an outgoing
            // image is sending.
            ProgressBar progressBar = this.loadingPb;
            if (progressBar != null) {
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        @SuppressLint("NewApi")
        public void bindData(Object item, int position) {
            // The message is read from items at position, and the item argument is ignored.
            if (ChattingMessageAdapter.this.paused) {
                return;
            }
            TbChatMessages msg = (TbChatMessages) ChattingMessageAdapter.this.items.get(position);
            try {
                // Any message with tip text shows it and stops, but only in a layout that has the
                // system tip view.
                if (!TextUtils.isEmpty(msg.tipMsg) && this.systemTipTv != null) {
                    this.systemTipTv.setText(msg.tipMsg);
                    return;
                }
                int msgType = msg.msgType;
                // A global tip without tip text, and a divide row, set nothing.
                if (msgType != CoreCommonUtils.MSG_TYPE_TIP_GLOBAL) {
                    switch (msgType) {
                        case CoreCommonUtils.MSG_TYPE_TIP_DIVIDE:
                            break;
                        case CoreCommonUtils.MSG_TYPE_DATE_TIME:
                            // Time rows only show the preformatted showDatetime.
                            this.sendTimeTv.setText(msg.showDatetime);
                            return;
                        default:
                            bindCommon(msg);
                            switch (msg.msgType) {
                                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_RX:
                                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_RX:
                                    bindDiag(msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
                                case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
                                    bindSmileyText(msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
                                    bindImage(false, msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
                                    bindAudio(false, msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_DIAG:
                                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_DIAG:
                                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHONE_INQUIRY:
                                    bindDiagInfo(msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
                                    bindImage(true, msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
                                    bindAudio(true, msg, position);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHYSICAL:
                                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL:
                                    bindPhysical(msg);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_FREE_INQUIRY:
                                    bindFreeInquiry(msg);
                                    break;
                                case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_BOOKING:
                                    bindRxCase(msg);
                                    break;
                                default:
                                    break;
                            }
                            // The sender name appears only on incoming text, image and voice rows,
                            // and only with a non-null doctorPin and showSender enabled.
                            if (CoreCommonUtils.MSG_TYPE_LEFT_IMAGE == msg.msgType || CoreCommonUtils.MSG_TYPE_LEFT_TEXT == msg.msgType || CoreCommonUtils.MSG_TYPE_LEFT_VOICE == msg.msgType) {
                                if (ChattingMessageAdapter.this.doctorPin != null && ChattingMessageAdapter.this.showSender) {
                                    this.userNameTv.setVisibility(View.VISIBLE);
                                    this.userNameTv.setText(AppConfig.getInstance().getShowName(msg.from2));
                                } else {
                                    this.userNameTv.setVisibility(View.GONE);
                                }
                            }
                            // Editable rows get a retry listener on the failure icon. Read-only
                            // rows instead show a checkbox bound to the message's checked flag. A
                            // layout without a checkbox throws here, and the catch logs it.
                            if (!ChattingMessageAdapter.this.readOnly) {
                                if (this.sendFailIv != null) {
                                    this.sendFailIv.setOnClickListener(new RetryClickListener(this, msg, position));
                                }
                                return;
                            }
                            this.checkBox.setVisibility(View.VISIBLE);
                            this.checkBox.setChecked(msg.checked);
                            this.checkBox.setTag(msg);
                            this.checkBox.setOnClickListener(new CheckedClickListener(this));
                            return;
                    }
                }
            } catch (Exception e) {
                // Any exception during binding is logged with the message, and the row keeps what
                // it showed before.
                LogUtils.e("ChattingMessageAdapter", "--ChattingMessageAdapter--fillViewItem--e:" + e.toString());
                LogUtils.e("ChattingMessageAdapter", "--ChattingMessageAdapter--fillViewItem--item:" + msg.toString());
            }
        }

        @SuppressLint({"NewApi", "DefaultLocale"})
        private void bindImage(boolean isLeft, TbChatMessages msg, int position) {
            // The size is reset to wrap_content every time because reused views still carry the
            // previous image's size.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.imageIv.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.imageIv.setLayoutParams(params);
            if (-1 != msg.smilyMsgResId) {
                APICompatUtil.setBackground(this.imageIv, null);
                APICompatUtil.setBackground(this.imageLayout, null);
                ImageLoader.getInstance().loadResource(this.imageIv, msg.smilyMsgResId, R.drawable.ddtl_image_error, ChattingMessageAdapter.this.imageLoadListener);
                this.imageIv.setOnClickListener(null);
            } else {
                int state = msg.state;
                // For states other than 2 and 4, a missing url clears the background and returns
                // early, skipping the click listener and the tags. Non-GIF images can be fetched
                // over the network by bindImageBitmap.
                if (state != 2 && state != 4) {
                    String fileUrl = msg.url;
                    if (TextUtils.isEmpty(fileUrl)) {
                        APICompatUtil.setBackground(this.imageIv, null);
                        return;
                    }
                    if (CoreCommonUtils.isGifImg(fileUrl)) {
                        this.imageIv.setImageBitmap(null);
                        APICompatUtil.setBackground(this.imageIv, null);
                        int[] imageProp = CoreCommonUtils.getImageProp(msg.ext);
                        ImageLoader.getInstance().loadWithSizeLimit(this.imageIv, msg.url, true, R.drawable.ddtl_image_error, imageProp, ChattingMessageAdapter.this.gifLoadListener);
                    } else {
                        bindImageBitmap(params, msg, isLeft);
                    }
                } else {
                    // For states 2 and 4, GIFs load as above. Other images use only the bitmap
                    // already held on the message and start no download.
                    String fileUrl = msg.url;
                    if (!TextUtils.isEmpty(fileUrl) && CoreCommonUtils.isGifImg(fileUrl)) {
                        this.imageIv.setImageBitmap(null);
                        APICompatUtil.setBackground(this.imageIv, null);
                        int[] imageProp = CoreCommonUtils.getImageProp(msg.ext);
                        ImageLoader.getInstance().loadWithSizeLimit(this.imageIv, msg.url, true, R.drawable.ddtl_image_error, imageProp, ChattingMessageAdapter.this.gifLoadListener);
                    } else {
                        if (msg.imgBit == null) {
                            params.width = msg.thumbnailWidth;
                            params.height = msg.thumbnailHeight;
                        } else {
                            params.width = msg.showWidth;
                            params.height = msg.showHeight;
                        }
                        this.imageIv.setLayoutParams(params);
                        if (msg.imgBit != null) {
                            BitmapDrawable localDrawable = new BitmapDrawable(ChattingMessageAdapter.this.activity.getResources(), msg.imgBit);
                            APICompatUtil.setBackground(this.imageIv, localDrawable);
                        } else {
                            APICompatUtil.setBackground(this.imageIv, null);
                        }
                    }
                }
                if (!ChattingMessageAdapter.this.readOnly) {
                    this.imageIv.setOnClickListener(new MediaClickListener(this, isLeft, msg));
                }
            }
            // Read-only rows cannot be tapped, and bindTags does nothing for them.
            if (ChattingMessageAdapter.this.readOnly) {
                this.imageIv.setClickable(false);
            }
            // Tags go on both the image and its container, without long-press handling.
            bindTags(position, msg, false, this.imageIv, this.imageLayout);
        }

        void showImageZoom(TbChatMessages chatMessages, String mid, String fromid, View imageView) {
            // The full bitmap for the zoom comes from CommonUtil.loadMsgBit and is shown in the
            // shared zoomImage.
            Bitmap bitmap = CommonUtil.loadMsgBit(chatMessages);
            BitmapDrawable drawable = new BitmapDrawable(ChattingMessageAdapter.this.activity.getResources(), bitmap);
            ChattingMessageAdapter.this.zoomImage.setImageDrawable(drawable);
            ChattingMessageAdapter.this.zoomImage.setX(0.0f);
            ChattingMessageAdapter.this.zoomImage.setY(0.0f);
            ChattingMessageAdapter.this.zoomImage.getLayoutParams().width = BitmapUtils.mScreenWidth;
            ChattingMessageAdapter.this.zoomImage.getLayoutParams().height = BitmapUtils.mScreenHeight;
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            int screenWidth = BitmapUtils.mScreenWidth;
            int screenHeight = BitmapUtils.mScreenHeight;
            int[] position = new int[2];
            ChattingMessageAdapter.this.zoomImage.getLocationOnScreen(position);
            int leftTarget = position[0];
            int topTarget = position[1];
            imageView.getLocationOnScreen(position);
            // The offsets measure how far the thumbnail sits from the zoom view's top-left corner.
            // With pivots at 0, translating by them puts the scaled view exactly over the
            // thumbnail.
            int leftDelta = position[0] - leftTarget;
            int topDelta = position[1] - topTarget;
            // start from the thumbnail bounds and animate to full screen
            ChattingMessageAdapter.this.zoomImage.setPivotX(0.0f);
            ChattingMessageAdapter.this.zoomImage.setPivotY(0.0f);
            ChattingMessageAdapter.this.zoomImage.setTranslationX(leftDelta);
            ChattingMessageAdapter.this.zoomImage.setTranslationY(topDelta);
            // Each scale is the thumbnail size over the screen size. For example, a 240-pixel-wide
            // thumbnail on a 1080-pixel screen gives 1 / (1080 / 240) ≈ 0.222. The animation then
            // grows it back to 1 over 300 ms.
            ChattingMessageAdapter.this.zoomImage.setScaleX(1.0f / ((float) screenWidth / width));
            ChattingMessageAdapter.this.zoomImage.setScaleY(1.0f / ((float) screenHeight / height));
            ChattingMessageAdapter.this.zoomImage.setVisibility(View.VISIBLE);
            ViewPropertyAnimator animator = ChattingMessageAdapter.this.zoomImage.animate();
            animator.setListener(new HideAnimationListener(this, chatMessages, mid, fromid));
            animator.setDuration(300L).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationX(0.0f).translationY(0.0f);
            animator.start();
            if (ChattingMessageAdapter.this.inquiryFragment != null) {
                // Positions from the list view index straight into items, and a row's child index
                // is its position minus the first visible position.
                int i_start = ChattingMessageAdapter.this.inquiryFragment.getPullToTopListView().getListView().getFirstVisiblePosition();
                int i_stop = ChattingMessageAdapter.this.inquiryFragment.getPullToTopListView().getListView().getLastVisiblePosition() + 1;
                ChattingMessageAdapter.this.imageViewMap.clear();
                for (int i = i_start; i < i_stop; i++) {
                    TbChatMessages m = (TbChatMessages) ChattingMessageAdapter.this.items.get(i);
                    int msgType = m.msgType;
                    // Only image rows go into the map, each found through its own layout id, keyed
                    // by msgid.
                    if (msgType == CoreCommonUtils.MSG_TYPE_LEFT_IMAGE) {
                        ImageView image = ChattingMessageAdapter.this.inquiryFragment.getPullToTopListView().getListView().getChildAt(i - i_start)
                                .findViewById(R.id.chat_message_content_left_picture_msg_iv);
                        ChattingMessageAdapter.this.imageViewMap.put(m.msgid, image);
                    } else if (msgType == CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE) {
                        ImageView image = ChattingMessageAdapter.this.inquiryFragment.getPullToTopListView().getListView().getChildAt(i - i_start)
                                .findViewById(R.id.chat_message_content_right_image);
                        ChattingMessageAdapter.this.imageViewMap.put(m.msgid, image);
                    }
                }
            }
        }

        private void bindImageBitmap(RelativeLayout.LayoutParams params, TbChatMessages chatMessage, boolean isLeft) {
            // A held bitmap sets the display size and is drawn at once. Without one, the thumbnail
            // size and a dark placeholder are used, and MessageImageUtil loads the url with this
            // row's spinner.
            if (chatMessage.imgBit == null) {
                params.width = chatMessage.thumbnailWidth;
                params.height = chatMessage.thumbnailHeight;
            } else {
                params.width = chatMessage.showWidth;
                params.height = chatMessage.showHeight;
            }
            this.imageIv.setLayoutParams(params);
            if (chatMessage.imgBit != null) {
                BitmapDrawable localDrawable = new BitmapDrawable(ChattingMessageAdapter.this.activity.getResources(), chatMessage.imgBit);
                APICompatUtil.setBackground(this.imageIv, localDrawable);
            } else {
                this.imageIv.setBackgroundResource(R.color.colorMediumBlack);
                MessageImageUtil.loadUrlImage(ChattingMessageAdapter.this.activity, ChattingMessageAdapter.this, this.loadingPb, chatMessage);
            }
        }

        private void bindRxCase(TbChatMessages msg) {
            // Empty content keeps the previous text. The records url goes into the tag that
            // onClick opens.
            if (!TextUtils.isEmpty(msg.content)) {
                this.rxCaseTv.setText(msg.content);
            }
            this.diagClickView.setTag(msg.medicalRecordsUrl);
        }

        private void bindDiagInfo(TbChatMessages msg, int position) {
            if (!TextUtils.isEmpty(msg.diag_name)) {
                this.diagNameTv.setText(msg.diag_name);
            }
            // The age comes from the adapter's inquiry detail, not from the message.
            this.diagAgeTv.setText(ChattingMessageAdapter.this.getPatientAge());
            int i = msg.diag_sex;
            // A sex of 1 shows male and 2 shows female. Other values leave the previous text.
            if (1 == i) {
                this.diagSexTv.setText(R.string.ddtl_male);
            } else if (2 == i) {
                this.diagSexTv.setText(R.string.ddtl_female);
            }
            if (!TextUtils.isEmpty(msg.diag_case)) {
                this.diagCaseTv.setText(msg.diag_case);
            }
        }

        private void bindTags(int position, TbChatMessages msg, boolean longClick, View... views) {
            // Read-only rows get neither tags nor long-press handling.
            if (!ChattingMessageAdapter.this.readOnly) {
                for (View itemView : views) {
                    ItemTag tag = (ItemTag) itemView.getTag();
                    // A new tag is made only when the view has none or points to another message
                    // or position, so a redraw of an unchanged row keeps its tag object.
                    if (tag == null || !tag.message.msgid.equals(msg.msgid) || tag.position != position) {
                        ItemTag itemTag = new ItemTag();
                        itemTag.position = position;
                        itemTag.message = msg;
                        itemView.setTag(itemTag);
                    }
                    if (longClick) {
                        itemView.setOnLongClickListener(this);
                    }
                }
            }
        }

        /**
         * Besides answering whether the message is outgoing, a match also triggers a redraw. An
         * unknown id returns false without redrawing.
         */
        protected boolean isRightMsgById(String chatId) {
            for (TbChatMessages msg : (List<TbChatMessages>) (List) ChattingMessageAdapter.this.items) {
                String id = msg.msgid;
                if (id != null && id.equals(chatId)) {
                    ChattingMessageAdapter.this.notifyDataSetChanged();
                    return CoreCommonUtils.isRightMsg(msg);
                }
            }
            return false;
        }

        protected void cancelUpload(View progressBar, TbChatMessages msg) {
            UploadTask uploadTask = UploadTaskManager.getInstance().getTask(msg.msgid);
            // A running task is cancelled by interrupting its future, and the message refresh is
            // posted to the progress bar's queue.
            if (uploadTask != null) {
                uploadTask.future.cancel(true);
                progressBar.setVisibility(View.GONE);
                progressBar.post(new RefreshMessageTask(this, msg));
            } else {
                // Without a task, the failure is recorded directly: the list's attachment state
                // with a refresh, a posted UI update, then the message fields and the database.
                progressBar.setVisibility(View.GONE);
                ChattingMessageAdapter.this.updateAttachment(msg.msgid, TbChatMessages.MS_UPLOAD_FAIL);
                ChattingMessageAdapter.this.activity.runOnUiThread(new StateUpdateTask(this, msg));
                msg.state = TbChatMessages.MS_FAILED;
                msg.attachmentState = TbChatMessages.MS_UPLOAD_FAIL;
                DbHelper.updateMsgStateAndAttachmentState(msg);
            }
        }

        private void bindFreeInquiry(TbChatMessages msg) {
        }

        private void bindLeftRxViews(View view) {
        }

        private void bindRightDiagViews(View view) {
        }

        public void bindRightTemplateViews(View view) {
        }
    }

    /**
     * Orders by datetime string with String.compareTo, then by rawMid, then mid, then id. Each
     * later key only settles ties in the earlier ones.
     */
    public class ChatMsgComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {
            TbChatMessages dbChatMessage1 = (TbChatMessages) lhs;
            TbChatMessages dbChatMessage2 = (TbChatMessages) rhs;
            long result = dbChatMessage1.datetime.compareTo(dbChatMessage2.datetime);
            if (0L == result) {
                result = dbChatMessage1.rawMid - dbChatMessage2.rawMid;
                if (0L == result) {
                    result = dbChatMessage1.mid - dbChatMessage2.mid;
                    if (0L == result) {
                        result = (int) (dbChatMessage1.id - dbChatMessage2.id);
                    }
                }
            }
            return (int) result;
        }
    }
}
