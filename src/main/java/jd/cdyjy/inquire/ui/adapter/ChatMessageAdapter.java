/*
 * Backs the chat screen's message list. It keeps TbChatMessages in the inherited items list and
 * adds date-time header rows wherever DateTimeUtils.compareDatetimeBetween3Minutes reports a gap
 * between real messages. It gives each message type its own row layout, which the VHMore holder
 * fills with text, pictures, voice, template cards, send state, avatars and menus. Upload and
 * download listeners write attachment state to the database and post UI refreshes. Listeners are
 * looked up again by msgid and re-attached to newer message objects, so progress carries across
 * list reloads, while playingMsgId, lastPlayingView and audioPlaying hold voice playback state
 * shared by all rows.
 */
package jd.cdyjy.inquire.ui.adapter;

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
import android.util.ArrayMap;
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

import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor;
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
import jd.cdyjy.inquire.ui.ActivityChatting;
import jd.cdyjy.inquire.ui.ChatList.ChatListHelper;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.ui.audio.VoicePlayer;
import jd.cdyjy.inquire.ui.audio.SpeexPlayController;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.LineRenderer;
import jd.cdyjy.inquire.ui.widget.voiceVisualizer.VisualizerView;
import jd.cdyjy.inquire.upload.ChatImageUploadCallback;
import jd.cdyjy.inquire.upload.FileUploader;
import jd.cdyjy.inquire.upload.MainThreadUploadCallback;
import jd.cdyjy.inquire.upload.UploadTask;
import jd.cdyjy.inquire.upload.UploadTaskManager;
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

public class ChatMessageAdapter extends BaseListAdapter {
	
	/**
	 * The what value that sendRefreshMessage posts to handler.
	 */
	public final static int MSG_REFRESH = 7;

	/**
	 * Overlay that startImageZoom animates out from a tapped picture's bounds. It must be set
	 * through setZoomView before any picture is opened, because startImageZoom uses it without a
	 * null check.
	 */
	ImageView zoomView;

	/**
	 * Voice row last started. While it is non-null, starting or stopping playback first clears
	 * isAudioPlaying on playingMsgId.
	 */
	View lastPlayingView = null;
	private View currentView = null;
	
	/**
	 * Fetched in init only when not in select mode. enableSpeakerphone and disableSpeakerphone use
	 * it without a check, so they must only run outside select mode.
	 */
	private AudioManager audioManager;
	/**
	 * Voice-call stream volume read by the last enableSpeakerphone call, which disableSpeakerphone
	 * writes back; it is 0 before the first read.
	 */
	private int savedVolume;
	
	String userId;
	/**
	 * toId decides which messages addOwnMessage accepts and how bindAvatar wires other people's
	 * avatars. When it is empty, userId is matched instead.
	 */
	String toId;
	/**
	 * Parsed as a long when the right-side diagnosis card is tapped; a value that cannot be parsed
	 * makes that tap do nothing.
	 */
	private String inquireId;

	/**
	 * Supplies the patient gender for default avatars and the age shown on diagnosis cards, and is
	 * passed on when opening the inquiry history.
	 */
	private InquireBean inquireBean;

	/**
	 * Maximum width of own text bubbles, chosen in init from the screen width.
	 */
	private int maxItemWidth;
	
	/**
	 * Upload callback bound to one message and, optionally, to one progress view. The terminal
	 * callbacks persist the new attachment state and post a runnable to the UI thread. Progress is
	 * only posted while a view is bound.
	 */
	public class ChatFileUpLoadListener extends MainThreadUploadCallback{
		ChatMessageAdapter adapter() {
			return ChatMessageAdapter.this;
		}
		public ChatFileUpLoadListener(){
		}		
		View view;
		TbChatMessages message;
		public  void setView(View view){
			this.view=view;
		}
		/**
		 * On cancel the message becomes failed with the upload-cancel attachment state, is saved,
		 * and is shown and broadcast. The listener is then detached and the task removed from
		 * UploadTaskManager, so bindUploadProgress cannot re-attach it later.
		 */
		@Override
		public void onCancel(String msgid) {
			super.onCancel(msgid);
			if (message != null) {
				message.state = TbChatMessages.MS_FAILED;
				message.attachmentState = TbChatMessages.MS_UPLOAD_CANCEL;
				DbHelper.updateMsgAttachment(message);
				activity.runOnUiThread(new UploadCancelRunnable(this));
				InquireBroadcasts.sendSharePhoto(activity, message);
				if (message.upLoadProgressListener != null) {
					message.upLoadProgressListener = null;
					UploadTaskManager.getInstance().removeTask(message.msgid);
				}
			}
			}

		@Override
		public void onSuccess(String msgid, String extra, String url) {
			super.onSuccess(msgid, extra, url);
			if (message != null) {
				// Turns elapse from a start time in ms into whole seconds through integer
				// division, e.g. a start of 1,000,000 and a current time of 1,004,500 give 4.
				message.elapse = (System.currentTimeMillis() - message.elapse) / 1000;
				message.attachmentState = TbChatMessages.MS_UPLOAD_SUCCESS;
				DbHelper.updateMsgAttachment(message);
				// content and url both take the uploaded url and are saved before the outgoing
				// packet is built from the message.
				message.content = url;
				message.url = url;
				DbHelper.updateMsgContent(message);
				QiPaFactory.sendChatPacket(message.convertTbMSGToTcpUpChatMessage());
				activity.runOnUiThread(new UploadSuccessRunnable(this));
			}
			}
		public void setMessage(TbChatMessages message){
			this.message=message;
		}
		public TbChatMessages getMessage(){
			return message;
		}
		
		@Override
		public void handleProgress(long current, long total, boolean isUpload) {
			if (view!=null) {
				activity.runOnUiThread(new UploadProgressRunnable(this, current, total));
			}
		}

		@Override
		public void onFailure(String msgid) { 
			super.onFailure(msgid);
			if (message != null) {
				message.state = TbChatMessages.MS_FAILED;
				message.attachmentState = TbChatMessages.MS_UPLOAD_FAIL;
				DbHelper.updateMsgAttachment(message);
				activity.runOnUiThread(new UploadFailRunnable(this));
				InquireBroadcasts.sendSharePhoto(activity, message);
				if (message.upLoadProgressListener != null) {
					message.upLoadProgressListener = null;
					UploadTaskManager.getInstance().removeTask(message.msgid);
				}
			}

		}
	}
	/**
	 * Download callback for a voice file. Success hands the local path to updateVoiceState with
	 * true; cancel or failure hands over null and false. Progress events are ignored.
	 */
	private class ChatVoiceDownLoadListener extends AbstractDownloadListener {
		private TbChatMessages message;
		public void setMessage(TbChatMessages message) {
			this.message = message;
		}
		public TbChatMessages getMessage() {
			return message;
		}
		@Override
		public void onSuccess(String msgid, String filePath) {
			super.onSuccess(msgid, filePath);
			if (message != null) {
				updateVoiceState(message, filePath, true);
			}
		}
		@Override
		public void onCancel(String msgid) {
			super.onCancel(msgid);
			if (message != null) {
				updateVoiceState(message, null, false);
			}
		}
		@Override
		public void onFailure(String msgid, String error) {
			super.onFailure(msgid, error);
			if (message != null) {
				updateVoiceState(message, null, false);
			}
		}

		@Override
		public void onProgressMain(long current, long total, boolean isUpload) {
		}
		@Override
		public void onProgressChanged(long current, long total, boolean isUpload) {

		}
	}
	/**
	 * Download callback bound to one message and a progress view. Terminal callbacks save the new
	 * state and refresh the bound view on the UI thread.
	 */
	public class ChatFileDownLoadProgress extends AbstractDownloadListener {
		private View view;
		public void setView(View view) {
			this.view = view;
		}
		public View getView() {
			return view;
		}
		private TbChatMessages message;
		@Override
		public void onProgressMain(long current, long total, boolean isUpload) {
			// Only a ProgressBar gets the value. message.progress is kept as well, so
			// bindDownloadListener can restore it when the row is rebound.
			if (view == null) return;
			if (view instanceof ProgressBar) {
				// Percentage in float math, e.g. 512 of 2048 gives 25. With total 0 the division
				// yields NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
				int progress = (int)(1.0f * current / total * 100);
				if (message != null) {
					message.progress = progress;
				}
				((ProgressBar) view).setProgress(progress);
			}
		}

		public TbChatMessages getMessage() {
			return message;
		}

		@Override
		public void onSuccess(String msgid, String filePath) {
			super.onSuccess(msgid, filePath);
			if (message != null) {
				message.attachmentState = TbChatMessages.MS_DOWNLOAD_SUCCESS;
				message.state = TbChatMessages.MS_READ;
				long current = System.currentTimeMillis();
				// elapse held the start time in ms set by downloadFile; it now holds whole seconds
				// taken.
				message.elapse = (current - message.elapse) / 1000;
				message.localPath = filePath;
				DbHelper.updateMsgAttachment(message);
				refreshView(view);
			}
		}

		public void setMessage(TbChatMessages message) {
			this.message = message;
		}
		@Override
		public void onCancel(String msgid) {
			super.onCancel(msgid);
			if (message != null) {
				// A cancelled download goes back to the download-tips state with progress 0, so
				// the row can offer the download again.
				message.attachmentState = TbChatMessages.MS_DOWNLOAD_TIPS;
				message.state = TbChatMessages.MS_READ;
				message.progress = 0;
				DbHelper.updateMsgStateAndAttachmentState(message);
				refreshView(view);
			}
		}

		@Override
		public void onFailure(String msgid, String error) {
			super.onFailure(msgid, error);
			if (message != null) {
				message.attachmentState = TbChatMessages.MS_DOWNLOAD_FAIL;
				message.state = TbChatMessages.MS_READ;
				message.progress = 0;
				DbHelper.updateMsgStateAndAttachmentState(message);
				refreshView(view);
			}
		}
		@Override
		public void onProgressChanged(long current, long total, boolean isUpload) {

		}
	}
	/**
	 * Tag put on row views so that a long click can find its message and list position.
	 * setItemTags replaces it when either of them changes.
	 */
	public static class ItemTag {
		TbChatMessages message;
		int position;
	}
	
	private LayoutInflater inflater;
	  
	/**
	 * Gender 1 selects the male cartoon portrait; any other value selects the female one.
	 */
	private int getDefaultAvatarRes(){
		return inquireBean.getGender() == 1 ? R.drawable.ic_cartoon_male_portrait : R.drawable.ic_cartoon_female_portrait;
	}
	
	/**
	 * Scans from the top and returns the first message that CoreCommonUtils.isRealMsg accepts, or
	 * null when no message passes.
	 */
	private TbChatMessages findFirstRealMessage()
	{
		for (int i=0;i<=getCount()-1;i++)
		{
			TbChatMessages msg=(TbChatMessages)items.get(i);
			if (CoreCommonUtils.isRealMsg(msg))
			{
				return msg;
			}
		}
		return null;
	}
	
	
	/**
	 * Set only by the constructors. In select mode rows show checkboxes and get no tap, long-click
	 * or voice handlers, and audioManager is not fetched.
	 */
	private boolean selectMode=false;
	/**
	 * Left null by the second constructor; every use in this class checks for null first.
	 */
	private ChatListHelper chatList;
	
	/**
	 * Must run before bindData. Above 720 px of screen width, e.g. 1080, bubbles use the larger
	 * width dimension; at 720 or less they use the smaller one.
	 */
	private void init(){
		if (this.inflater == null) {
			this.inflater = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		if (!selectMode)
			this.audioManager = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		 
		if(BitmapUtils.mScreenWidth > 720)
		{
			maxItemWidth = (int) activity.getResources().getDimension(R.dimen.ddtl_max_chat_item_w);
		}
		else
		{
			maxItemWidth = (int) activity.getResources().getDimension(R.dimen.ddtl_max_chat_item_w_min);
		}
		
		selfAvatarClickListener=new SelfAvatarClickListener(this);

	}
	
	/**
	 * init runs before bindData so the inflater and listeners exist before any data is bound.
	 * bindData creates avatarClickListener only when meUserid is non-null.
	 */
	public ChatMessageAdapter(Activity activity,String meUserid,String toId,String toDoc,boolean selectMode,ChatListHelper cl,InquireBean inquireBean) {
		super(activity);
		this.selectMode = selectMode;
		this.chatList=cl;
		init();
		bindData(meUserid,toId,toDoc,inquireBean);
	}
	
	/**
	 * Reads the voice-call volume before switching, so disableSpeakerphone can put it back.
	 * Routing and volume are only changed when the speaker is currently off.
	 */
	private void enableSpeakerphone()
	{
		savedVolume=audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		
		if (!audioManager.isSpeakerphoneOn())
		{
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,savedVolume, Integer.MIN_VALUE);
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// The view type is taken from the message through CoreCommonUtils.formatMessageType, not
		// from msg.msgType as stored.
		TbChatMessages msg = (TbChatMessages)items.get(position);

		return CoreCommonUtils.formatMessageType(msg).msgType;
	}

	@Override
	public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}

	/**
	 * Returns false and adds nothing when a message with the same msgid is already listed; this is
	 * the duplicate guard behind addMessage, appendMessage and insertMessage. Otherwise it
	 * precomputes the display data each type needs, and for chat-view types it resolves the
	 * sender's avatar.
	 */
	private boolean prepareMessage(TbChatMessages msg)
	{
		if (indexOfMsgId(msg.msgid)!=-1)
			return false;
			
		switch(msg.msgType){
			case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL: {
				msg.tipMsg = CommonUtil.formatTipMsg(msg);
				break;
			}
			case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
			case CoreCommonUtils.MSG_TYPE_LEFT_TEXT: {
				CommonUtil.formatTxt(msg);
				break;
			}
			case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
			case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE: {
				prepareImage(msg);
				break;
			}
			case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
			case CoreCommonUtils.MSG_TYPE_LEFT_VOICE: {
				// random spectrum data for the voice visualizer
				Random rand = new Random();
				// Each of the 1024 entries is rand.nextInt(10) + 2, so lies in 2 to 11. The values
				// are random rather than taken from the audio, and are made again each time the
				// message is prepared.
				msg.mFFtData = new byte[1024];
				for (int i = 0; i < 1024; i++) {
					msg.mFFtData[i] = (byte) (rand.nextInt(10) + 2);
				}
				break;
			}
			default:
				break;
		}
		if (CommonUtil.isChatViewMsg(msg.msgType))
		{
			updateContactAvatar(msg);
		}
		return true;
	}

	/**
	 * True only for a chat message from the other side whose type is exactly "voice".
	 */
	final boolean isIncomingVoiceMsg(TbChatMessages msg)
	{
		return msg != null && CoreCommonUtils.isChatMsg(msg) && !CoreCommonUtils.isRightMsg(msg)
				&& !TextUtils.isEmpty(msg.type) && "voice".equals(msg.type);
	}

	private void disableSpeakerphone()
	{
		// Does nothing when the speaker is already off. Otherwise it switches to the
		// in-communication mode (in-call before Honeycomb) and restores savedVolume.
		if (audioManager.isSpeakerphoneOn())
		{
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_IN_CALL);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,savedVolume, 0);
		}
	}

	private String getPatientAge()
	{
		return inquireBean.getAgeString();
	}

	/**
	 * Makes updateContactAvatar queue unknown sender ids in chatList again instead of fetching
	 * each one at once.
	 */
	public void clearDeferredFlag()
	{
		this.deferNewContacts=false;
	}
	/**
	 * While paused, the holder's bindData returns at once, so rows keep whatever they showed
	 * before.
	 */
	public void pauseUpdates()
	{
		updatesPaused=true;
	}
	public void resumeUpdates()
	{
		updatesPaused=false;
	}
	/**
	 * Re-attaches a running transfer to a possibly new instance of the same message. The listener
	 * comes from the task registry by msgid, progress and state are copied from the message it
	 * last updated, and it is then pointed at this instance so later callbacks update what the
	 * list shows.
	 */
	public void refreshTransferProgress(TbChatMessages msg) {
		final int attachmentState =  msg.attachmentState;
		// An attachment state of 8 follows the upload path and 3 the download path; any other
		// state changes nothing.
		if (8 == attachmentState) {
			if (msg.upLoadProgressListener == null) {
				UploadTask task = UploadTaskManager.getInstance().getTask(msg.msgid);
				if (task != null) {
					msg.upLoadProgressListener  = task.listener;
				}
			}
			if (msg.upLoadProgressListener != null) {
				ChatFileUpLoadListener l = (ChatFileUpLoadListener) msg.upLoadProgressListener;
				TbChatMessages m = l.getMessage();
				if (m != null) {
					msg.progress = m.progress;
					msg.attachmentState = m.attachmentState;
					msg.state = m.state;
				}
				l.setMessage(msg);
			}
		} else if (3 == attachmentState){
			if (msg.downLoadProgressListener == null) {
				DownloadTask task = CallRegistry.getInstance().get(msg.msgid);
				if (task != null) {
					msg.downLoadProgressListener  = task.listener;
				}
			}
			if (msg.downLoadProgressListener != null) {
				ChatFileDownLoadProgress l = (ChatFileDownLoadProgress) msg.downLoadProgressListener;
				TbChatMessages m = l.getMessage();
				if (m != null) {
					msg.attachmentState = m.attachmentState;
					msg.state = m.state;
					msg.progress = m.progress;
				}
				l.setMessage(msg);
			}
		}
	}

	public void prepareImage(TbChatMessages msg)
	{
		// Resolves a smiley resource id (-1 when none, as bindImageItem checks) and starts
		// preloading the picture.
		msg.smilyMsgResId=CommonUtil.getSmilyMsgResId(msg);
		CommonUtil.preloadImage(msg);
	}
	
	/**
	 * Sends one batched contact request for all sender ids queued in chatList, then clears the
	 * queue. Setting deferNewContacts first makes later unknown senders fetch one by one instead
	 * of queuing.
	 */
	public void fetchPendingContacts()
	{
		deferNewContacts=true;
		if (chatList!=null && !chatList.messageIds.isEmpty())
		{
			CoreServiceProxy.getErpDetailInfos(chatList.messageIds, true, "NotifyActivityChattingAdapter", false, true);
			chatList.messageIds.clear();
		}
		notifyDataSetChanged();
	}
	
	 
	/**
	 * Orders items with msgComparator. Lists of 0 or 1 items are skipped, and any exception thrown
	 * while sorting is caught and not propagated.
	 */
	public synchronized void sortMessages()
	{
		int len=items.size();
		if (len>1)
			try {
				 Collections.sort(items, msgComparator);
			} catch (Exception e) {
				e.toString();
			}
	}

	public void stopAllAudio(){
		// Calls stopAudio for every left or right voice message, whether or not it is playing.
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg != null) {
				if (CoreCommonUtils.MSG_TYPE_LEFT_VOICE == msg.msgType || CoreCommonUtils.MSG_TYPE_RIGHT_VOICE == msg.msgType)
					stopAudio(msg);
			}
		}
	}
	public void sendRefreshMessage() {
		// Posting MSG_REFRESH through handler lets code off the UI thread ask for a refresh.
		if (handler != null) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}
	public void setMessageUrl(String msgid, String url) {
		// Only the first message with this msgid is updated; the list is notified only on a match.
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.url = url;
				notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Only rejects null; duplicates are filtered later by prepareMessage inside addMessage, so
	 * true does not mean the message was added.
	 */
	public boolean addMessageIfNew(TbChatMessages msg)
	{
		if (msg!=null)
		{
			addMessage(msg);
			return true;
		}
		else return false;
	}
	/**
	 * Compares against the first real message in the list, not the neighbouring one. An empty list
	 * or a message that is not real never needs a header.
	 */
	public boolean needsTimeHeader(TbChatMessages msg)
	{
		boolean isRealMsg=CoreCommonUtils.isRealMsg(msg);
		if (isRealMsg)
		{
			String  curMsgDateTime = msg.datetime;
			if (getCount()==0)
				return false;
			else
			{
				TbChatMessages tmp=findFirstRealMessage();
				if (tmp!=null && !DateTimeUtils.compareDatetimeBetween3Minutes(tmp.datetime, curMsgDateTime))
				{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * A known contact gets its chat avatar url formatted. For an unknown sender, deferNewContacts
	 * set means fetch this id at once; otherwise the id is queued in chatList for
	 * fetchPendingContacts, or dropped when chatList is null.
	 */
	public void updateContactAvatar(TbChatMessages msg)
	{
		TbContactInfo userInfo=AppConfig.getInstance().getContactInfo(msg.from2);
		if (userInfo==null)
		{
			if (this.deferNewContacts)
			{
				CoreServiceProxy.getErpDetailInfo(msg.from2, true, "NotifyActivityChattingAdapter", false, true);
			}
			else
			{
				if (chatList!=null)
					chatList.messageIds.add(msg.from2);
			}
		} 
		else 
		{
			userInfo.mChatAvatar=CommonUtil.formatAvatarUrl(userInfo.avatar);
		}
	}
	
	/**
	 * Both lists are reused and hold only the message at pos afterwards: its msgid in msgIds and
	 * its mid as a string in mids.
	 */
	private void recordMsgIds(int pos)
	{
		if (mids==null)
			mids = new ArrayList<String>();
		else
			mids.clear();
		
		TbChatMessages msg=(TbChatMessages)items.get(pos);
		if (msgIds==null)
			msgIds = new ArrayList<String>();
		else
			msgIds.clear();
		
		msgIds.add(msg.msgid);
		mids.add(String.valueOf(msg.mid));
		
	}

	private ArrayList<String > mids;
	private ArrayList<String> msgIds;
	public ChatFileUpLoadListener newUpLoadListener()
	{
		return new ChatFileUpLoadListener();
	}
	
	/**
	 * Returns false when items is null, when no message matches, or when the match is already
	 * MS_SENT, so a sent message is never moved to another state here.
	 */
	public boolean setMessageState(String msgId,int msgState)
	{
		if (items==null)
			return false;
		
		for (TbChatMessages m : (List<TbChatMessages>) (List) items)
		{
			if (m.msgid!=null && m.msgid.equals(msgId))
			{
				if (m.state==TbChatMessages.MS_SENT)
					return false;
				
				m.state=msgState;
				notifyDataSetChanged();
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断音频是否播放中
	 */
	boolean audioPlaying = false;
	public boolean isAudioPlaying() {
		return audioPlaying;
	}
	/**
	 * 停止语音播放
	 * @param msg
	 */
	private void stopAudio(TbChatMessages msg){
		// Clears the play flag of whichever message playingMsgId names, then of msg and of the
		// adapter, and asks for a refresh. Any exception is reported through TCrashLog together
		// with the serialized message.
		try {
			CoreCommonUtils.isRightMsg(msg);
			if (this.lastPlayingView != null) {
				updateAudioPlaying(playingMsgId, false);
			}
			msg.isAudioPlaying=false;
			audioPlaying=false;
			sendRefreshMessage();
		} catch (Exception e) {
			TCrashLog crashLog = new TCrashLog(e.toString() + " msg = " + SerializeUtils.serialize(msg));
			crashLog.execute();
		}
	}
	
	/**
	 * True only for the final index of a list with at least two items; position 0 never counts as
	 * last.
	 */
	private boolean isLastPosition(int pos)
	{
		if (pos>0 && pos==(this.items.size()-1))
			return true;
		else 			
			return false;
	}
	
	/**
	 * Accepts msg only when msg.to2 equals toId, or equals userId when toId is empty. In that case
	 * userId must be non-null.
	 */
	public boolean addOwnMessage(TbChatMessages msg){
		if (msg==null)
			return false;
		if (TextUtils.isEmpty(this.toId))
		{
			if (!this.userId.equals(msg.to2)) return false;
		}
		else
		if (!this.toId.equals(msg.to2)) return false;

		addMessage(msg);
		return true;
		
	}
	public void updateMessageContent(String msgid, String content) {
		// First match only; the list is notified only on a match.
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.content = content;
				notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Removes a message and, when nothing else needs it, the time header just before it. The
	 * header is kept when the next row is a real message within three minutes, e.g. [T, A, B] with
	 * B near A keeps T. Otherwise index preIndex is removed twice: T first, then A, which has
	 * shifted into its place. The list is not notified.
	 */
	public void removeMessageAt(int position) {
		int preIndex = position - 1;
		int nextIndex = position + 1;
		
		TbChatMessages curMsg = (TbChatMessages)items.get(position);
		boolean isShowTimeMsg = true;
		if (nextIndex < items.size()) {
			TbChatMessages nextMsg = (TbChatMessages)items.get(nextIndex);
			if (MessageType.CMD_TYPE_MSG_TIME != nextMsg.mode && DateTimeUtils.compareDatetimeBetween3Minutes(curMsg.datetime, nextMsg.datetime)) {
				isShowTimeMsg = false;
			}
		}
		if (preIndex >= 0 && preIndex < items.size()) {
			TbChatMessages preMsg = (TbChatMessages)items.get(preIndex);
			// the preceding time header goes together with the message
			if (MessageType.CMD_TYPE_MSG_TIME == preMsg.mode && isShowTimeMsg) {
				items.remove(preIndex);
				items.remove(preIndex);
			} else {
				items.remove(position);
			}
		} else {
			items.remove(position);
		}
	}
	/**
	 * playingMsgId is set by startAudioAnimation. playingPosition picks the one row that
	 * setAudioAnimation animates; at -1 no row matches.
	 */
	String playingMsgId = null;
	int playingPosition = -1;
	/**
	 * Records the last menu built by showItemMenu: 0 for text, 1 for voice, 2 for a file or
	 * picture link, 3 for a file without a url.
	 */
	int menuType = 0;
	public void setInquireBean(InquireBean inquireBean) {
		this.inquireBean = inquireBean;
	}
	/**
	 * Filled by startImageZoom with the picture views of visible image rows, keyed by msgid, and
	 * cleared first each time.
	 */
	public ArrayMap<String,ImageView> imageViewsByMsgId= new ArrayMap<>();

	public ArrayMap<String,ImageView> getImageViews() {
		return this.imageViewsByMsgId;
	}
	/**
	 * avatarClickListener is only created when userId is non-null. bindAvatar attaches it when
	 * toId is empty.
	 */
	public void bindData(String userId,String toId,String inquireId,InquireBean inquireBean)
	{
		this.userId=userId;
		this.toId=toId;
		this.inquireId = inquireId;
		this.inquireBean = inquireBean;
		if (userId!=null)
		{
			avatarClickListener=new TextCheckClickListener(this);
		}
	}

	public void appendMessage(TbChatMessages msg) {
		// Same steps as addMessage: the header check looks back from the current end of the list.
		if (prepareMessage(msg))
		{
			if (needsTimeHeaderAt(msg, getItems().size())) {
				addItem(MessageFactory.createTimeMsg(msg));
			}
			addItem(msg);
		}
	}

	/**
	 * Returns early when the view's tag already equals the url, which avoids reloading on every
	 * rebind. Own avatars load from the url; for anyone else the url is not used and the
	 * patient-gender default is shown.
	 */
	private void loadAvatar(String avatarUrl, final ImageView avatarView,String from) {
		String imgTag = (String) avatarView.getTag();
		if (!TextUtils.isEmpty(imgTag) && imgTag.equals(avatarUrl)) return;
		avatarView.setTag(avatarUrl);
		if (from.equals(MyInfo.mMy.pin))
			ImageLoader.getInstance().loadCircular(avatarView, avatarUrl, R.drawable.certify_default_avatar);
		else
			ImageLoader.getInstance().loadCircular(avatarView, null, getDefaultAvatarRes());
	}

	/**
	 * Leaves chatList null, so contact ids are not queued and image views are not recorded.
	 */
	public ChatMessageAdapter(Activity activity,String meUserid,String toId,String toDoc,boolean selectMode,InquireBean inquireBean) {
		super(activity);
		this.selectMode = selectMode;
		init();
		bindData(meUserid,toId,toDoc,inquireBean);

	}

	/**
	 * Every listed message must have a non-null msgid, because equals is called on each item's own
	 * msgid.
	 */
	public int indexOfMsgId(String msgid)
	{
		int count = getCount() ;

		for (int i=0;i<count;i++) {
			TbChatMessages msg=(TbChatMessages)getItem(i);

			if (msg.msgid.equals(msgid))
				return i;
		}
		return -1;
	}
	public ArrayList<String> getMsgIds()
	{
		return msgIds;
	}
	
	
	/**
	 * Walks back from startPos - 1 and returns the datetime of the nearest real message. If none
	 * is found, e.g. startPos 0, it returns msg's own datetime.
	 */
	private String findDatetimeBefore(int startPos,TbChatMessages msg)
	{
		int pos=startPos;
		while (pos>0)
		{
			pos--;
			TbChatMessages tmpMsg =(TbChatMessages)items.get(pos);
			if (CoreCommonUtils.isRealMsg(tmpMsg))
				return tmpMsg.datetime;
		}
		return msg.datetime;
	}

	void markGifLoaded(String url)
	{
		// Flags every left or right image message whose url equals this one, not only the first.
		for (TbChatMessages msg : (List<TbChatMessages>) (List) getItems()) {
			if ((msg.msgType == CoreCommonUtils.MSG_TYPE_LEFT_IMAGE || msg.msgType == CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE) && url.equals(msg.url)) {
				msg.isGifLoad = true;
			}
		}
	}

	/**
	 * Unknown contacts get a "default" tag, so a later loadAvatar with a real url does not match
	 * it and still loads. Own avatars open selfAvatarClickListener. Others open
	 * avatarClickListener when toId is empty; otherwise taps do nothing and long clicks are
	 * consumed.
	 */
	private void bindAvatar(TbChatMessages msg,ImageView avatarView,String from)
	{
		if (avatarView != null && from!=null)  
		{
			TbContactInfo contact=AppConfig.getInstance().getContactInfo(msg.from2);
			if (contact==null)
			{
				avatarView.setTag("default");
				if (from.equals(MyInfo.mMy.pin))
					avatarView.setImageResource(R.drawable.certify_default_avatar);
				else
					avatarView.setImageResource(getDefaultAvatarRes());
			}
			else
			{
				if (!TextUtils.isEmpty(contact.avatar) && TextUtils.isEmpty(contact.mChatAvatar))
					contact.mChatAvatar=CommonUtil.formatAvatarUrl(contact.avatar);
				loadAvatar(contact.mChatAvatar, avatarView,from);
			}
			if (from.equals(MyInfo.mMy.pin))
			{
				avatarView.setOnLongClickListener(null);
				avatarView.setOnClickListener(selfAvatarClickListener);
			}
			else 
			{
				if (TextUtils.isEmpty(toId))
				{
					avatarView.setOnClickListener(avatarClickListener);
					avatarView.setOnLongClickListener(null);
				}
				else
				{
					avatarView.setOnClickListener(new NoopClickListener(this));
					avatarView.setOnLongClickListener(new ConsumeLongClickListener(this));
				}
			}
		}
	}

	//动画样式
	void startAnimation(ImageView imageView, int animRes) {
		// Stops any running frame animation before swapping the image. animRes must be an
		// animation-list drawable, since the cast below fails on anything else.
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable instanceof AnimationDrawable) {
			AnimationDrawable d = (AnimationDrawable)drawable;
			if (d != null && d.isRunning()) {
				d.stop();
			}
		}
		imageView.setImageResource(animRes);
		AnimationDrawable animationRocketDrawable = (AnimationDrawable) imageView.getDrawable();
		animationRocketDrawable.start();
	}

	private int getPrevMsgType( int pos,TbChatMessages msg)
	{
		// Returns -1 at position 0, where no previous row exists.
		TbChatMessages prev=pos>=1?(TbChatMessages) items.get(pos-1):null;
		return prev==null?-1:prev.msgType;
	}

	/**
	 * When true, updateContactAvatar fetches unknown senders one by one; when false it queues
	 * their ids in chatList.
	 */
	private boolean deferNewContacts=false;
	private boolean updatesPaused=false;
	private View.OnClickListener avatarClickListener;
	private View.OnClickListener selfAvatarClickListener;
	/**
	 * Inflates a fresh row for each call, with one layout per type; the right physical type shares
	 * the right diagnosis layout. Types not listed return null.
	 */
	@Override
	protected View createView(int position, ViewGroup parent) {
		
		int viewType=getItemViewType(position);
		
		View view;
		LayoutInflater layoutInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		switch (viewType) {
		case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_system, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_RX:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_rx, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_right_text_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_right_image_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_right_voice_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_DIAG:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_diag, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_RX:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_rx, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_left_text_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_left_image_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_left_voice_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_DIAG:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_diag, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_TIP_DIVIDE:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_recent, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_DATE_TIME:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_time_msg, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHYSICAL:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_left_template_physical, parent,false);
			break;
		case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL:
			view = layoutInflater.inflate(R.layout.ddtl_chatting_msg_item_right_template_diag, parent,false);
			break;
		default:
			view = null;
			break;
		}
		return view;
	}
	
	@Override
	protected VH createViewHolder(int viewType) {
		// Every view type uses the same holder class; its initView picks the widgets for each
		// type.
		return new VHMore();
	}
	
	public void updateMessageStatus(String msgid, String content, int attachmentState, int msgState) {
		// Sets content, state and attachment state on the first match and notifies.
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.content = content;
				msg.state = msgState;
				msg.attachmentState = attachmentState;
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	public void updateMessageUrl(String msgid, String url) {
		// Unlike the other setters it does not notify; it rebuilds the thumbnail url with
		// CoreCommonUtils.formatDownloadThumbnailUrl.
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.url = url;
				CoreCommonUtils.formatDownloadThumbnailUrl(msg);
				break;
			}
		}
	}
	
	public void updateAttachmentState(String msgid, int attachmentState) {
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.attachmentState = attachmentState;
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	public void updateAudioPlaying(String msgid, boolean play) {
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.isAudioPlaying = play;
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	public void updateElapse(String msgid, long elapse) {
		for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
			if (msg.msgid != null && msg.msgid.equals(msgid)) {
				msg.elapse = elapse;
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * Inserts msg at position with a header built from the first real message in the list, not
	 * from msg. Trace: items [T0, A] and position 0. T0 is not a real message, so offset is 1 and
	 * the header goes to index 1, giving [T0, H, A]. msg then goes to index 0, giving [msg, T0, H,
	 * A]. position must be a valid index whenever the list is non-empty.
	 */
	public void insertMessage(int position, TbChatMessages msg) {
		if (prepareMessage(msg)) {
			if (needsTimeHeader(msg)) {
				TbChatMessages existing= findFirstRealMessage();
				TbChatMessages tmp = MessageFactory.createTimeMsg(existing);
				int offset = 0;
				if (getCount() > 0) {
					int tmpPos = position;
					TbChatMessages curMsg = (TbChatMessages) items.get(tmpPos);
					boolean isRealMsg = CoreCommonUtils.isRealMsg(curMsg);
					if (!isRealMsg) ++offset;
				}
				insertItem(position + offset, tmp);
			}
			insertItem(position, msg);
		}
	}
	
	/**
	 * Index 0 always needs a header. Otherwise msg is compared with the nearest earlier real
	 * message, e.g. 10:00 before and 10:05 now means a new header.
	 */
	public boolean needsTimeHeaderAt(TbChatMessages msg, int dataIndex) {
		boolean isRealMsg = CoreCommonUtils.isRealMsg(msg);
		if (isRealMsg) {
			String currentMsgTime = msg.datetime;
			if (dataIndex == 0) {
				// 第一条消息，需要显示时间
				return true;
			}
			String timeBefore = findDatetimeBefore(dataIndex, msg);
			return !DateTimeUtils.compareDatetimeBetween3Minutes(timeBefore, currentMsgTime);
		}
		return false;
	}
	
	/**
	 * dataIndex is the current size, so the check looks back from the end of the list; a new
	 * header is added just before msg.
	 */
	public void addMessage(TbChatMessages msg) {
		if (prepareMessage(msg))
		{
			if (needsTimeHeaderAt(msg, getItems().size())) {
				addItem(MessageFactory.createTimeMsg(msg));
			}
			addItem(msg);
		}
	}
	
	@Deprecated
	public TbChatMessages addFromBaseMessage(BaseMessage m)
	{
		// Converts a protocol message using the current user's pin, adds it through addMessage,
		// and returns it even when it was rejected as a duplicate.
		TbChatMessages msg=TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, m);
		addMessage(msg);
		return msg;
	}
	
	public void setShowSenderName(boolean showSenderName) {
		this.showSenderName = showSenderName;
	}

	private boolean showSenderName=false;

	/**
	 * Public so that callers can sort message lists in the same order as sortMessages.
	 */
	public ChatMsgComparator msgComparator=new ChatMsgComparator();

	public Handler handler=new RefreshHandler(this);

	/**
	 * Shared by every image row, so a listener is not created per bind.
	 */
	private RequestListener<GifDrawable> smileyLoadListener = new SmileyLoadListener(this);
	private RequestListener<GifDrawable> gifLoadListener = new GifLoadListener(this);

	/**
	 * An empty url or a url with no cached bitmap in BitmapUtils shows the given default; nothing
	 * is fetched from the network here.
	 */
	private void loadAvatarImage( ImageView avatarView, String url,int defaultAvatar) {
		if(TextUtils.isEmpty(url)){
			avatarView.setImageResource(defaultAvatar);
			return;
		}
		Bitmap bitmap=BitmapUtils.get(url);
		if (bitmap==null){
			avatarView.setImageResource(defaultAvatar);
		}else{
			avatarView.setImageBitmap(bitmap);
		}
	}
	public void release() {
	}
	
	/**
	 * Linear search by msgid; every item's msgid must be non-null, as in indexOfMsgId.
	 */
	public TbChatMessages findMessage(String msgId)
	{
		int count=this.getCount();
		for (int j = 0; j < count; j++) 
		{
			TbChatMessages message =(TbChatMessages) this.getItem(j);
			if (message.msgid.equals(msgId))
				return message;
		}
		return null;
	}

	private void showConfirmDialog(final TbChatMessages msg, String message,View v) {
		// MessageActionDialogListener receives msg and v and handles what OK or cancel does.
		DialogUtil.showDialogWithOkCancel(activity, message, new MessageActionDialogListener(this, msg, v));
	}
	/**
	 * An empty url ends as MS_DOWNLOAD_FILE_NULL without a download. Otherwise elapse stores the
	 * start time in ms for ChatFileDownLoadProgress.onSuccess to turn into seconds, the start
	 * state is saved, and the download begins with a listener bound to v. Exceptions are logged,
	 * not thrown.
	 */
	protected void downloadFile(TbChatMessages msg, View v) {
		if (msg == null) return;
		try {
			String url=msg.url;
			if (TextUtils.isEmpty(url)) {
				msg.attachmentState = TbChatMessages.MS_DOWNLOAD_FILE_NULL;
				msg.state = TbChatMessages.MS_READ;
				sendRefreshMessage();
				return;
			}
			msg.elapse = System.currentTimeMillis();
			msg.attachmentState = TbChatMessages.MS_DOWNLOAD_START;
			DbHelper.updateMsgAttachmentStatus(msg.msgid, msg.attachmentState);
			sendRefreshMessage();
			int position = indexOfMsgId(msg.msgid);
			if (position != -1) {
				isLastPosition(position);
			}
			ChatFileDownLoadProgress progress = new ChatFileDownLoadProgress();
			progress.setView(v);
			progress.setMessage(msg);
			DownloadManager.getInstance().download(msg.msgid, msg.url, progress);
		}catch(Exception e){
			LogUtils.e("ChattingMessageAdapter2","chatFileDownload.Exception="+e.toString());
		}
	}

	private void refreshView(View view) {
		// runOnUiThread runs at once when already on the UI thread and otherwise queues the
		// runnable.
		activity.runOnUiThread(new RefreshViewRunnable(this, view));
	}
	
	private void updateVoiceState(final TbChatMessages msg, String filePath,boolean success) {
		activity.runOnUiThread(new VoiceStateRunnable(this, msg, success, filePath));
	}
	
	/**
	 * Clears the previously playing row, marks this voice message read in memory and in the
	 * database, then downloads the voice file from a url built from msg.content. Playback itself
	 * starts from updateVoiceState once the download ends.
	 */
	private void playVoiceMessage(TbChatMessages msg,boolean isLeft,View audioLayout)
	{
		if (this.lastPlayingView != null) {
			updateAudioPlaying(playingMsgId, false);
		}
		this.lastPlayingView = audioLayout;
		msg.isAudioPlaying = true;
		msg.attachmentState = TbChatMessages.MS_AUDIO_READ;
		DbHelper.updateMsgAttachmentStatus(msg.msgid,TbChatMessages.MS_AUDIO_READ);
		sendRefreshMessage();
		
		ChatVoiceDownLoadListener listener = new ChatVoiceDownLoadListener();
		listener.setMessage(msg);
		DownloadManager.getInstance().download(msg.msgid, StringUtils.handleVoiceFileUrl(msg.content), listener);
	}
	
	final void playAudioWithVisualizer(TbChatMessages msg,boolean isLeft,View audioLayout,String path,boolean stopAny)
	{
		// listenMode 1 goes through disableSpeakerphone and any other value through
		// enableSpeakerphone. With stopAny set, any current Speex playback is stopped first.
		if (MyInfo.mConfig.listenMode == 1) {
			disableSpeakerphone();
		} else {
			enableSpeakerphone();
		}
		if (stopAny)
			SpeexPlayController.getInstance().stop();
		// The visualizer is looked up in the parent of audioLayout by side, so audioLayout must
		// sit in a row holding the matching visualizer id.
		ViewGroup parentView = (ViewGroup)audioLayout.getParent();
		
		VisualizerView visual;
		
		if (isLeft)
		{
			visual=parentView.findViewById(R.id.leftVisualizer);
		}
		else
		{
			visual=parentView.findViewById(R.id.rightVisualizer);
		}
		
		VoicePlayer player=new VoicePlayer(audioLayout.getContext(),audioLayout,path,visual,VoicePlayer.defaultFormat);
		setupVisualizer(visual,isLeft);
		player.setOnAudioTrackPlayListener(new AudioPlayListener(this, isLeft, msg));
		player.play();
		
	}
	
	/**
	 * Only the row at playingPosition animates, and only while audioPlaying is set; every other
	 * row shows the first frame of its side.
	 */
	private void setAudioAnimation(ImageView voiceImageView,boolean isLeft,int pos)
	{
		if (playingPosition == pos && isAudioPlaying()) {
			
			if (isLeft){
				startAnimation(voiceImageView, R.drawable.ddtl_animation_audio_file_play_left);
			} else{
				startAnimation(voiceImageView, R.drawable.ddtl_animation_audio_file_play_right);
			}
			
		} else {
			if (isLeft) {
				resetAnimation(voiceImageView, R.drawable.ddtl_audio_file_play_left_1);
			} else {
				resetAnimation(voiceImageView, R.drawable.ddtl_audio_file_play_right_1);
			}
		}
	}
	
	/**
	 * Like startAnimation but shows a still image, stopping any running frame animation first.
	 */
	void resetAnimation(ImageView imageView, int resourceId) {
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable instanceof AnimationDrawable) {
			AnimationDrawable d = (AnimationDrawable)drawable;
			if (d != null && d.isRunning()) {
				d.stop();
			}
		}
		imageView.setImageResource(resourceId);
	}

	/**
	 * Plays straight from localPath when that file exists. An empty path or a missing file leads
	 * to playVoiceMessage, which downloads first.
	 */
	void onVoiceClick(View view,TbChatMessages item,boolean stopAny) {
		boolean left = !CoreCommonUtils.isRightMsg(item);
		if (TextUtils.isEmpty(item.localPath))
		{
			playVoiceMessage(item,left,view);
		}
		else
		{
			File file = new File(item.localPath);
			if (file.exists()) {
				playAudioWithVisualizer(item, left, view, item.localPath, stopAny);
			}
			else
			{
				playVoiceMessage(item,left,view);
			}
		}
	}
	
	/**
	 * view must be an ImageView whose new drawable is an animation list. It also records view and
	 * msgId as the playing row.
	 */
	private void startAudioAnimation(View view, Boolean left,String msgId) {
		
		if (view == null) return;
		
		int resId = left ? R.drawable.ddtl_animation_audio_play_left : R.drawable.ddtl_animation_audio_play_right;
		view.clearAnimation();
		((ImageView)view).setImageResource(resId);
		AnimationDrawable animationRocketDrawable = (AnimationDrawable) ((ImageView)view).getDrawable();
		animationRocketDrawable.start();
		
		this.lastPlayingView = view;
		playingMsgId = msgId;
	}
	/**
	 * Does nothing unless the image currently shows a frame animation; otherwise it stops it and
	 * shows the last still frame of its side.
	 */
	private void stopAudioAnimation(View view,Boolean left) {
		ImageView image=(ImageView)view;
		Drawable d=image.getDrawable();
		
		if (d instanceof AnimationDrawable)
		{
			AnimationDrawable animation = (AnimationDrawable) image.getDrawable();
			int resId = left ? R.drawable.ddtl_sound_left_04 : R.drawable.ddtl_sound_right_04;
			animation.stop();
			image.clearAnimation();
			image.setImageResource(resId);
		} 
		
	}
	
	/**
	 * Left side draws 4 px anti-aliased lines in medium gray, right side in opaque white.
	 */
	private void setupVisualizer(VisualizerView visualizer,boolean isLeft) {
		Paint paint = new Paint();
		paint.setStrokeWidth(4f);
		paint.setAntiAlias(true);
		if (isLeft)
		{
			paint.setColor(activity.getResources().getColor(R.color.colorMediumGray));
		}
		else
		{
			paint.setColor(Color.argb(255, 255, 255,255));
		}
		
		visualizer.setRenderer(new LineRenderer( 2,paint,false));
	}

	public void setZoomView(ImageView zoomView) {
		this.zoomView = zoomView;
	}

	/**
	 * Android's adapter contract requires every getItemViewType value to fall in 0 to 14 for this
	 * count; createView handles fifteen types.
	 */
	@Override
	public int getViewTypeCount() {
		return 15;
	}
	
	/**
	 * Holder shared by every row type. initView looks up only the widgets of the row's type, so
	 * fields of other types stay null; helpers such as setLoadingVisible and setSendFailVisible
	 * check for that.
	 */
	class VHMore extends VH implements View.OnClickListener, View.OnLongClickListener {
		ChatMessageAdapter adapter() {
			return ChatMessageAdapter.this;
		}

		TextView physicalOrgView;
		TextView sysTipView;
		ImageView sendFailView;
		ProgressBar sendProgressBar;
		TextView timeView;
		ImageView avatarView;
		TextView contentView;
		ProgressBar loadingBar;
		ImageView pictureView;
		View pictureLayout;
		View audioLayout;
		ImageView voiceIcon;
		VisualizerView visualizer;
		ImageView unreadTip;
		TextView playTime;
		TextView nameView;
		CheckBox checkBox;
		TextView diagName;
		TextView diagGender;
		TextView diagAge;
		TextView diagCase;
		View diagClick;
		View physicalClick;
		View physicalInfo;
		TextView rxCase;
		TextView physicalDate;
		
		/**
		 * 40% of the screen width in px converted to dip, e.g. 432 px on a 1080 px screen; voice
		 * bubbles add their duration-based width to this.
		 */
		final float audioBaseWidth = DensityUtil.px2dip(activity, BitmapUtils.mScreenWidth * 0.4f);
		
		private final int typeA=0;
		private final int typeB=1;
		private final int typeC=2;
		private final int typeD=3;
		private final int typeE=4;

		private VHMore() {
			super();
		}

		/**
		 * Finds the running upload by msgid when the message has no listener yet, binds the
		 * progress view to it, and gives it this message only if it has none. The stored progress
		 * is then shown at once.
		 */
		private void bindUploadProgress(TbChatMessages item, View progressView) {
			if (item.upLoadProgressListener == null) {
				UploadTask task = UploadTaskManager.getInstance().getTask(item.msgid);
				if (task != null) {
					item.upLoadProgressListener = task.listener;
				}
			}
			if (item.upLoadProgressListener != null) {
				ChatFileUpLoadListener l = (ChatFileUpLoadListener) item.upLoadProgressListener;
				l.setView(progressView);
				TbChatMessages m = l.getMessage();
				if (m == null) {
					l.setMessage(item);
				}
				if (progressView != null)
					((ProgressBar)progressView).setProgress(item.progress);
			}
		}
		/**
		 * Finds the running download by msgid, binds the view to it, and hands it this message
		 * only when it already held one, restoring the stored progress in that case.
		 */
		private void bindDownloadListener(TbChatMessages item, View progressView) {
			if (item.downLoadProgressListener == null) {
				DownloadTask task = CallRegistry.getInstance().get(item.msgid);
				if (task != null) {
					item.downLoadProgressListener = task.listener;
				}
			}
			if (item.downLoadProgressListener != null) {
				ChatFileDownLoadProgress l = (ChatFileDownLoadProgress) item.downLoadProgressListener;
				
				l.setView(progressView);
				TbChatMessages m = l.getMessage();
				if (m != null) {
					l.setMessage(item);
					if (progressView != null)
						((ProgressBar)progressView).setProgress(item.progress);
				}
			}
		}
		private void initTimeHeader(View converView)
		{
			timeView =converView.findViewById(R.id.chat_message_item_image_sendtime_tv);
		}
		
		private void initPictureLeft(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_left_checkbox);
			nameView = convertView
					.findViewById(R.id.chat_message_user_name);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_left_iv);
			pictureLayout = convertView.findViewById(R.id.chat_message_content_left_picture_msg_rl);
			pictureView = convertView
					.findViewById(R.id.chat_message_content_left_picture_msg_iv);
			loadingBar = convertView
					.findViewById(R.id.chat_message_content_left_picture_msg_loading_pb);
		}
		
		
		private void initTextLeft(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_left_checkbox);
			nameView = convertView
					.findViewById(R.id.chat_message_user_name_left_tv);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_left_iv);
			contentView = convertView
					.findViewById(R.id.chat_message_content_left_tv);
			contentView.setOnLongClickListener(this);
			ViewCompat.setElevation(contentView, 2);
			
			// In select mode the text loses autolinking and link movement handling.
			if (ChatMessageAdapter.this.selectMode)
			{
				contentView.setAutoLinkMask(0);
				contentView.setMovementMethod(null);
			}
		}
		private void initDiagLeft(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_left_checkbox);
			nameView = convertView.findViewById(R.id.chat_message_user_name);
			avatarView = convertView.findViewById(R.id.chat_message_user_avatar_left_iv);
			diagName = convertView.findViewById(R.id.left_item_diag_name);
			diagGender = convertView.findViewById(R.id.left_item_diag_gendar);
			diagAge = convertView.findViewById(R.id.left_item_diag_age);
			diagCase = convertView.findViewById(R.id.left_item_diag_case);
			diagClick = convertView.findViewById(R.id.left_item_diag_click);
			diagClick.setOnClickListener(this);
			convertView.findViewById(R.id.left_item_diag_info_rl).setOnClickListener(this);
		}
		
		private void layoutRightVoice(TbChatMessages msg)
		{
			// Width from the duration through CommonUtil.getVoiceLayoutWith with 60 as its last
			// argument, converted from px to dip and added to audioBaseWidth. Upload progress is
			// rebound with no view, so the bubble shows none.
			float audioWidth = CommonUtil.getVoiceLayoutWith(BitmapUtils.mScreenWidth, msg.duration, 60);

			float ax = DensityUtil.px2dip(activity, audioWidth);
			
			float width = ax + audioBaseWidth;
			
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) audioLayout
					.getLayoutParams();
			params.width = (int) (width);
			audioLayout.setLayoutParams(params);
			bindUploadProgress(msg, null);
		}
		private void initVoiceLeft(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_left_checkbox);
			nameView = convertView
					.findViewById(R.id.chat_message_user_name);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_left_iv);
			audioLayout = convertView
					.findViewById(R.id.chat_message_audio_left_ll);
			ViewCompat.setElevation(audioLayout, 5);
			voiceIcon = convertView
					.findViewById(R.id.voicePlay);
			visualizer=convertView.findViewById(R.id.leftVisualizer);

			unreadTip = convertView
					.findViewById(R.id.chat_message_audio_unread_tip_left_iv);
			playTime = convertView
					.findViewById(R.id.chat_message_audio_playtime_left_tv);
		}
		private void initImageRight(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_right_image_checkbox);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_right_iv);
			pictureView = convertView.findViewById(R.id.chat_message_content_right_image);
			pictureLayout = convertView.findViewById(R.id.chat_message_content_right_image_rl);

			loadingBar = convertView
					.findViewById(R.id.chat_message_right_image_send_pb);
			sendFailView = convertView
					.findViewById(R.id.chat_message_right_send_fail_iv);
		}
		private void initRightDiagTemplateAlt(View convertView)
		{
		}
		private void initTextRight(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_right_text_checkbox);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_right_iv);
			contentView = convertView
					.findViewById(R.id.chat_message_content_right_tv);
			contentView.setOnLongClickListener(this);
			 contentView.setMaxWidth(maxItemWidth);
			 ViewCompat.setElevation(contentView, 2);
			
			if (ChatMessageAdapter.this.selectMode)
			{
				contentView.setAutoLinkMask(0);
				contentView.setMovementMethod(null);
			}
			
			sendFailView = convertView
					.findViewById(R.id.chat_message_right_send_fail_iv);
			sendProgressBar = convertView
					.findViewById(R.id.chat_message_right_send_pb);
		}
		private void initDiagRight(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_right_audio_checkbox);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_right_iv);
			rxCase = convertView.findViewById(R.id.item_right_rx_case);
			sendFailView = convertView
					.findViewById(R.id.chat_message_right_send_fail_iv);
			sendProgressBar = convertView
					.findViewById(R.id.chat_message_right_send_pb);
			diagClick = convertView.findViewById(R.id.right_item_diag_click);
			diagClick.setOnClickListener(this);
		}
		private void initVoiceRight(View convertView)
		{
			checkBox=convertView.findViewById(R.id.chat_message_right_audio_checkbox);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_right_iv);
			audioLayout = convertView
					.findViewById(R.id.chat_message_audio_right_ll);
			ViewCompat.setElevation(audioLayout, 5);

			voiceIcon = convertView
					.findViewById(R.id.chat_message_audio_right_iv);
			visualizer=convertView.findViewById(R.id.rightVisualizer);

			playTime = convertView
					.findViewById(R.id.chat_message_audio_playtime_right_tv);
			sendFailView = convertView
					.findViewById(R.id.chat_message_right_send_fail_iv);
			sendProgressBar = convertView
					.findViewById(R.id.chat_message_right_send_pb);
		}
		private void initSysTip(View convertView)
		{
			sysTipView = convertView
					.findViewById(R.id.chatting_msg_item_sys_tip);
			sysTipView.setMovementMethod(null);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (R.id.left_item_diag_click != id && R.id.left_item_diag_info_rl != id) {
				if (R.id.right_item_diag_click == id) {
					if (!TextUtils.isEmpty((String)v.getTag())) {
						try {
							Navigator.openPouchByDiagId(activity, Long.parseLong(inquireId));
						} catch (Exception e) {
						}
					}
				} else if (R.id.left_item_physical_click == id || R.id.left_item_physical_info_rl == id) {
					String url = (String)v.getTag();
					if (!TextUtils.isEmpty(url)) {
						try {
							WebDescriptor webDescriptor = new WebDescriptor(url, activity.getString(R.string.ddtl_physical_report_title), false);
							webDescriptor.setShowTitle(true);
							Navigator.openWebViewByParams(activity, webDescriptor);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				Navigator.openInquireHistory(v.getContext(), inquireBean);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// Rows whose view carries an ItemTag open the item menu; without one the list is just
			// refreshed. The event is always consumed.
			ItemTag tag = (ItemTag) v.getTag();
			if (tag != null) {
				showItemMenu(v, tag.position);
			} else {
				ChatMessageAdapter.this.notifyDataSetChanged();
			}
			return true;
		}

		private void setSendProgressVisible(boolean visible) {
			if (sendProgressBar == null) return;
			sendProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		private void bindTextContent(TbChatMessages msg,int pos)
		{
			// Text and smiley formatting are redone only when the tag shows another message or
			// position, so rebinding the same row does not format the text again.
			ItemTag tag = (ItemTag) contentView.getTag();
			if (tag == null || !tag.message.msgid.equals(msg.msgid) || tag.position != pos) {
				contentView.setText(msg.smileyMsg);
				setItemTags(pos, msg, true, contentView);
				SmileyHelper.apply(activity, contentView);
			}
		}
		
		@Override
		public void initView(View convertView,int type) {
			// The int argument is used as a list position, from which the view type is worked out
			// again.
			int viewType=getItemViewType(type);
			
			switch (viewType) {
			case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL:
				initSysTip(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_RX:
				initDiagRight(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
				initTextRight(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
				initImageRight(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
				initVoiceRight(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_DIAG:
				initRightDiagTemplateAlt(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_RX:
				initLeftRxTemplate(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
				initTextLeft(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
				initPictureLeft(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
				initVoiceLeft(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_DIAG:
				initDiagLeft(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_DATE_TIME:
				initTimeHeader(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHYSICAL:
				initPhysical(convertView);
				break;
			case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL:
				initRightDiagTemplate(convertView);
				break;
			default:
				break;
			}
			
		}

		private void setImageLoadingVisible(TbChatMessages msg){
			// Smiley images always hide the loading bar. Other images hide it unless sending, and
			// while sending its visibility is left unchanged.
			if (-1!=msg.smilyMsgResId)
				loadingBar.setVisibility(View.GONE);
			else {
				if (msg.state != TbChatMessages.MS_SENDING) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		}
		
		
		/**
		 * Re-uploads from localPath when the file still exists and marks the message as sending; a
		 * missing path or file shows a toast. activity must be an ActivityChatting.
		 */
		private void resendVoice(TbChatMessages msg)
		{
			if (!TextUtils.isEmpty(msg.localPath))
			{
				if (FileUtils.isFileExist(msg.localPath))
				{
					msg.state = TbChatMessages.MS_SENDING;
					DbHelper.updateMsgStateAndAttachmentState(msg);
					QiPaFactory.upLoadChatFile(msg, newUpLoadListener());
					
				}
				else
				{
					((ActivityChatting)activity).showToast(R.string.ddtl_voice_not_found);
				}				
			}
			else
			{
				((ActivityChatting)activity).showToast(R.string.ddtl_voice_not_found);
			}
			
		}
		
		private void setSendFailVisible(boolean visible) {
			if (sendFailView == null) return;
			sendFailView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		
		private void bindLeftVoice(TbChatMessages msg)
		{
			// The unread dot stays visible until the attachment state is MS_AUDIO_READ, which
			// playVoiceMessage sets.
			if (msg.attachmentState != TbChatMessages.MS_AUDIO_READ) {
				unreadTip.setVisibility(View.VISIBLE);
			} else {
				unreadTip.setVisibility(View.GONE);
			}
			
			// Same width rule as layoutRightVoice, but with the left row's RelativeLayout
			// parameters. The icon is stored on the message as its audioAnimation view.
			float audioWidth = CommonUtil.getVoiceLayoutWith(BitmapUtils.mScreenWidth, msg.duration, 60);

			float ax = DensityUtil.px2dip(activity, audioWidth);
			
			float width = ax + audioBaseWidth;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioLayout
					.getLayoutParams();
			params.width = (int) (width);
			audioLayout.setLayoutParams(params);
			msg.audioAnimation = voiceIcon;
		}

		private void bindCommon(TbChatMessages msg)
		{
			// Applies the layout every type needs first; send state and avatar are then bound for
			// every message that reaches here.
			int msgType=msg.msgType;
			
			switch (msgType) {
			case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
			case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
			{
				setImageLoadingVisible(msg);
				break;
			}
			case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
			{
				layoutRightVoice(msg);
				break;
			}
			case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
			{
				bindLeftVoice(msg);
				break;
			}
			default:
				break;
			}
			updateSendState(msg);

			bindAvatar(msg, avatarView, msg.from2);

		}
		
		/**
		 * Takes the message and possibly its header out of the list, gives it a fresh server time,
		 * saves and sends it, then adds it again at the end. The removal must come first, because
		 * addMessage drops a msgid that is still listed.
		 */
		private void sendTextMessage(TbChatMessages msg,int pos)
		{
			addWithTimeHeader(msg, pos);
			msg.state = TbChatMessages.MS_SENDING;
			msg.datetime = ServerTime.getServerTime();
			DbHelper.updateMsg(msg);
			QiPaFactory.sendChatPacket(msg.convertTbMSGToTcpUpChatMessage());
			addMessage(msg);
			if (chatList!=null)
				chatList.scrollToBottom();
		}
		
		private void updateSendState(TbChatMessages msg)
		{
			int msgType=msg.msgType;
			
			// only own picture, text and voice messages show send state
			if (msgType == CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE || msgType == CoreCommonUtils.MSG_TYPE_RIGHT_TEXT || msgType == CoreCommonUtils.MSG_TYPE_RIGHT_VOICE) {
				// Own images show loadingBar while sending or uploading; own text and voice show
				// sendProgressBar instead.
				switch (msg.state) {
				case TbChatMessages.MS_SENDING:
				case TbChatMessages.MS_UPLOADING: {
					if (CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE == msg.msgType) {
						setLoadingVisible(true);
					} else {
						setSendProgressVisible(true);
						setLoadingVisible(false);
					}
					setSendFailVisible(false);
					break;
				}
				case TbChatMessages.MS_SENT:
				case TbChatMessages.MS_RECEIVED: {
					setSendProgressVisible(false);
					setSendFailVisible(false);
					break;
				}
				case TbChatMessages.MS_FAILED: {
					setSendFailVisible(true);
					setSendProgressVisible(false);
					break;
				}
				default: {
					setSendProgressVisible(false);
					setSendFailVisible(false);
					break;
				}

				}
			}
		}
		/**
		 * Duration is shown with a trailing double quote, e.g. 12 gives 12". Outside select mode a
		 * tap plays the voice; the audio layout gets the item tag and long-click menu.
		 */
		private void bindVoiceItem(boolean left, TbChatMessages msg, int position) {

			playTime.setText(msg.duration + "\"");
			this.visualizer.setLeft(left);
			this.visualizer.updateData(msg.mFFtData);
			setAudioAnimation(voiceIcon, left, position);
			if (!selectMode)
			{
				audioLayout.setOnClickListener(new VoiceClickListener(this, left, msg));
			}
			setItemTags(position, msg, true, audioLayout);
		}
		
		/**
		 * The card's case text is set only when non-empty; the click view carries rx_id, which
		 * onClick checks before opening the pouch.
		 */
		private void bindRxCase(TbChatMessages msg,int pos)
		{
			if (!TextUtils.isEmpty(msg.diag_case)) {
				rxCase.setText(msg.diag_case);
			}
			diagClick.setTag(msg.rx_id);
		}
		
		/**
		 * Speaker mode stores 1, earpiece mode stores 2, then a broadcast reports the change.
		 */
		void setListenMode(boolean speakerphoneMode)
		{
			if (speakerphoneMode)
			{
				MyInfo.mConfig.listenMode = 1;
			}
			else
			{
				MyInfo.mConfig.listenMode = 2;
			}
			InquireBroadcasts.sendSetEarplugMode(activity);
		}
		
		/**
		 * Removes msg, plus the header just before it when no following message shares it, that
		 * is, when msg is last or the next message is not within three minutes.
		 */
		private void addWithTimeHeader(TbChatMessages msg,int pos)
		{
			TbChatMessages prev=pos>0?(TbChatMessages) items.get(pos-1):null;
			TbChatMessages next=pos<items.size()-1?(TbChatMessages) items.get(pos+1):null;
			if (prev!=null && prev.mode==MessageType.CMD_TYPE_MSG_TIME)
			{
				if (next!=null)
				{
					if (!DateTimeUtils.compareDatetimeBetween3Minutes(msg.datetime, next.datetime))
					{
						removeItem(prev);
					}
				}
				else
				{
					removeItem(prev);
				}
			}
			removeItem(msg);
			
		}

		/**
		 * Both the button and the info area open the report url that bindPhysical puts in their
		 * tags.
		 */
		public void initPhysical(View convertView) {
			checkBox=convertView.findViewById(R.id.chat_message_left_checkbox);
			avatarView = convertView
					.findViewById(R.id.chat_message_user_avatar_left_iv);
			physicalDate = convertView.findViewById(R.id.tv_physical_date);
			physicalOrgView = convertView.findViewById(R.id.tv_physical_org);
			physicalClick = convertView.findViewById(R.id.left_item_physical_click);
			physicalInfo = convertView.findViewById(R.id.left_item_physical_info_rl);
			physicalClick.setOnClickListener(this);
			physicalInfo.setOnClickListener(this);
		}

		/**
		 * A stale position refreshes the list instead. File messages, those with a name, get the
		 * file menu, or the error-file menu when there is no url. Text gets the plain or
		 * picture-link menu, and voice gets the voice menu with the listen-mode entry first.
		 * Height is a screen fraction, e.g. 1920 / 3.5 gives 548.
		 */
		private void showItemMenu(View view, int pos) {
			if (pos >= items.size()) {
				ChatMessageAdapter.this.notifyDataSetChanged();
				return;
			}
			final TbChatMessages msg = (TbChatMessages)items.get(pos);
			int height = -1;

			String[] arr=null;
			if (!TextUtils.isEmpty(msg.name))
			{
					if (TextUtils.isEmpty(msg.url))
					{
						menuType = 3;
						arr = activity.getResources().getStringArray(R.array.ddtl_list_dialog_err_file_message);
					}
					else
					{
						menuType = 2;
						arr = activity.getResources().getStringArray(R.array.ddtl_list_dialog_file_message);
					}
						height = (int) (BitmapUtils.mScreenHeight / 3.5);
						
			}
			else 
				if (msg.type==null || msg.type.equals("text"))
				{
					if (CoreCommonUtils.isIncludePictureLinkLable(msg.content)) {
						menuType = 2;
						arr = activity.getResources().getStringArray(R.array.ddtl_list_dialog_file_message);
						height = (int) (BitmapUtils.mScreenHeight / 2.9);
					} else {
						menuType = 0;
						arr = activity.getResources().getStringArray(R.array.ddtl_list_dialog_message);
						height = (int) (BitmapUtils.mScreenHeight / 2.9);
					}
				} else if (msg.type.equals("voice")) {
					menuType = 1;
					arr = activity.getResources().getStringArray(R.array.ddtl_list_dialog_voice_message);
					int listenMode = MyInfo.mConfig.listenMode;
					if (listenMode == 1) {
						arr[0] = "扬声器模式";
					} else if (listenMode == 2) {
						arr[0] = "听筒模式";
					}
					height = (int) (BitmapUtils.mScreenHeight / 3.5);
				}
			
			ListDialog dialog = new ListDialog(activity, ViewGroup.LayoutParams.MATCH_PARENT, height, new ItemActionListener(this, msg, pos));
			List<String> items = new ArrayList<String>();
			
			// Own failed messages get a resend entry at the top.
			if (CoreCommonUtils.isRightMsg(msg) && TbChatMessages.MS_FAILED == msg.state) {
				items.add("重发");
			}
			Collections.addAll(items, arr);
			TbContactInfo info=AppConfig.getInstance().getContactInfo(msg.from2);
			
			if (!TextUtils.isEmpty(userId))
			{
				if (info!=null)
				{
					dialog.setTitle(info.mShowName);
				}
				else
					dialog.setTitle(userId);
				dialog.setTitle("选项");
			}
			else
			{
				TextUtils.isEmpty(toId);
			}
			dialog.setItems(items);
			dialog.show();
		}

		/**
		 * Images and voice whose upload has not succeeded are uploaded again; otherwise, and for
		 * text, the message is sent again through sendTextMessage.
		 */
		final void resendMessage(TbChatMessages msg, int position) {
			if (CoreCommonUtils.isImgMsg(msg)) {
				if (msg.attachmentState != TbChatMessages.MS_UPLOAD_SUCCESS) {
					uploadImageMessage(msg);
					ChatMessageAdapter.this.notifyDataSetChanged();
				} else {
					sendTextMessage(msg, position);
				}
			} else if (CoreCommonUtils.isTextChatMsg(msg)) {
				sendTextMessage(msg, position);
			} else if (CoreCommonUtils.isVoiceMsg(msg)) {
				if (msg.attachmentState != TbChatMessages.MS_UPLOAD_SUCCESS) {
					resendVoice(msg);
					ChatMessageAdapter.this.notifyDataSetChanged();
				} else {
					sendTextMessage(msg, position);
				}
			}
		}

		private void setLoadingVisible(boolean visible) {
			if (loadingBar == null) return;
			loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		/**
		 * Reads the message at the position argument; the item argument is not used. Tips return
		 * after their text, headers after their time, and other rows get common, per-type, name
		 * and select-mode binding. Exceptions are logged with the message rather than thrown.
		 */
		@SuppressLint("NewApi")
		@Override
		public void bindData(Object item,int type)// 填充每项数据在View
		{
			if (updatesPaused) return;
			TbChatMessages msg=(TbChatMessages) items.get(type);
			try{
				if (!TextUtils.isEmpty(msg.tipMsg) && sysTipView!=null)
				{
					sysTipView.setText(msg.tipMsg);
					return;
				}
				
				int msgType=msg.msgType;
				
				switch (msgType) {
				case CoreCommonUtils.MSG_TYPE_TIP_GLOBAL:
				case CoreCommonUtils.MSG_TYPE_TIP_DIVIDE:
					return;
				case CoreCommonUtils.MSG_TYPE_DATE_TIME:
				{
					this.timeView.setText(msg.showDatetime);
					return;
				}
				default:
					break;
				}
				// 填充字体、图片、声音相关

				bindCommon(msg);
				
				switch (msg.msgType) {
				case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_RX:
				case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_RX:
				{
					bindRxCase(msg, type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_RIGHT_TEXT:
				case CoreCommonUtils.MSG_TYPE_LEFT_TEXT:
				{
					bindTextContent(msg,type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE:
				{
					bindImageItem(false, msg, type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_RIGHT_VOICE:
				{
					bindVoiceItem(false, msg, type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_DIAG:
				case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_DIAG:
				{
					bindDiag(msg, type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_LEFT_IMAGE:
				{
					bindImageItem(true, msg, type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_LEFT_VOICE:
				{
					bindVoiceItem(true, msg, type);
					break;
				}
				case CoreCommonUtils.MSG_TYPE_LEFT_TEMPLATE_PHYSICAL:
				case CoreCommonUtils.MSG_TYPE_RIGHT_TEMPLATE_PHYSICAL:
				{
					bindPhysical(msg);
					break;
				}
				default:
					break;
				}
				// Sender names show on incoming text, image and voice rows only when toId is
				// non-null and setShowSenderName(true) was called.
				if (CoreCommonUtils.MSG_TYPE_LEFT_IMAGE==msg.msgType || CoreCommonUtils.MSG_TYPE_LEFT_TEXT==msg.msgType || CoreCommonUtils.MSG_TYPE_LEFT_VOICE==msg.msgType)
				{
					if (toId!=null && showSenderName)
					{
						nameView.setVisibility(View.VISIBLE);
						nameView.setText(AppConfig.getInstance().getShowName(msg.from2));
					}
					else
					{
						nameView.setVisibility(View.GONE);
					}
				}
				
				// Outside select mode the fail icon starts a resend. In select mode the checkbox
				// mirrors msg.checked and carries the message in its tag.
				if (!selectMode){
					if (sendFailView != null){
						sendFailView.setOnClickListener(new SendFailClickListener(this, msg, type));
					}
				}
				else
				{
					checkBox.setVisibility(View.VISIBLE);
					checkBox.setChecked(msg.checked);
					checkBox.setTag(msg);
					checkBox.setOnClickListener(new CheckBoxClickListener(this));
				}
				
			} catch (Exception e) {
				LogUtils.e("ChattingMessageAdapter","--ChattingMessageAdapter--fillViewItem--e:"+e.toString());
				LogUtils.e("ChattingMessageAdapter","--ChattingMessageAdapter--fillViewItem--item:"+msg.toString());
			}
		}

		/**
		 * Uploads from thumbnailPath when set, otherwise from localPath. A missing file in either
		 * case shows a toast. activity must be an ActivityChatting.
		 */
		private void uploadImageMessage(TbChatMessages msg)
		{
			if (!TextUtils.isEmpty(msg.thumbnailPath))
			{
				if (FileUtils.isFileExist(msg.thumbnailPath))
				{
					String thumbnailPath = msg.thumbnailPath;
					msg.state = TbChatMessages.MS_SENDING;
					DbHelper.updateMsgStateAndAttachmentState(msg);
					FileUploader.getInstance().upload(msg.msgid, thumbnailPath, new ChatImageUploadCallback(activity, null));
				}
				else
				{
					((ActivityChatting)activity).showToast(R.string.ddtl_pic_not_found);
				}
			}
			else if (!TextUtils.isEmpty(msg.localPath))
			{
				String localPath = msg.localPath;
				if (FileUtils.isFileExist(localPath))
				{
					msg.state = TbChatMessages.MS_SENDING;
					DbHelper.updateMsgStateAndAttachmentState(msg);
					FileUploader.getInstance().upload(msg.msgid, localPath, new ChatImageUploadCallback(activity, null));
				}
				else
				{
					((ActivityChatting)activity).showToast(R.string.ddtl_pic_not_found);
				}
			}
			else
			{
				((ActivityChatting)activity).showToast(R.string.ddtl_pic_not_found);
			}
		}

		/**
		 * Sizes are reset to wrap-content first so a recycled row does not keep the last picture's
		 * size. Smileys load from a resource and get no tap handler. Delivered pictures load from
		 * url, with gif size limits taken from ext; sending or failed ones show the local bitmap
		 * or thumbnail size.
		 */
		@SuppressLint({ "NewApi", "DefaultLocale" })
		private void bindImageItem(boolean left,TbChatMessages item,int pos)
		{

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
			params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			pictureView.setLayoutParams(params);
			
			if (-1!=item.smilyMsgResId)
			{
				APICompatUtil.setBackground(pictureView, null);
				APICompatUtil.setBackground(pictureLayout, null);
				ImageLoader.getInstance().loadResource(pictureView, item.smilyMsgResId, R.drawable.ddtl_image_error, smileyLoadListener);
				pictureView.setOnClickListener(null);

			}
			else 
			{
					if (item.state != TbChatMessages.MS_SENDING && item.state != TbChatMessages.MS_FAILED) {
						String imgExUrl=item.url;
						
						if (TextUtils.isEmpty(imgExUrl))
						{
							APICompatUtil.setBackground(pictureView, null);
							// An empty url returns before the click listener and tags are set.
							return;
						}
						
						if (CoreCommonUtils.isGifImg(imgExUrl)) {
							pictureView.setImageBitmap(null);
							APICompatUtil.setBackground(pictureView, null);
							int[] arr = CoreCommonUtils.getImageProp(item.ext);
							ImageLoader.getInstance().loadWithSizeLimit(pictureView, item.url, true, R.drawable.ddtl_image_error, arr, gifLoadListener);
						} else {
							bindPictureView(params, item, left);
						}
					} else {
						String url = item.url;
						if (!TextUtils.isEmpty(url) && CoreCommonUtils.isGifImg(url)) {
							pictureView.setImageBitmap(null);
							APICompatUtil.setBackground(pictureView, null);
							int[] arr = CoreCommonUtils.getImageProp(item.ext);
							ImageLoader.getInstance().loadWithSizeLimit(pictureView, item.url, true, R.drawable.ddtl_image_error, arr, gifLoadListener);
						} else {
							if (item.imgBit==null)
							{
								params.width = item.thumbnailWidth;
								params.height = item.thumbnailHeight;
							}
							else{
								params.width = item.showWidth;  
								params.height = item.showHeight; 
							}
							pictureView.setLayoutParams(params);
							
							if (item.imgBit!=null)
							{
								Drawable drawable = new BitmapDrawable(activity.getResources(), item.imgBit);
								APICompatUtil.setBackground(pictureView, drawable);
							}
							else
							{
								APICompatUtil.setBackground(pictureView, null);
							}							
						}
					}
					
					if (!selectMode)
						pictureView.setOnClickListener(new ImageClickListener(this, left, item));
			}
			
			if (selectMode)
				pictureView.setClickable(false);
			
			setItemTags(pos, item, false, pictureView,pictureLayout);
		}

		/**
		 * Places the overlay over the tapped view and animates it to full screen in 300 ms.
		 * Example: a 270x480 view on a 1080x1920 screen gives scale 1 / (1080 / 270) = 0.25 on
		 * both axes, and the translation is the view's screen position minus the overlay's.
		 */
		void startImageZoom(final TbChatMessages msg, final String tempUrl, final String url,View view){
			Bitmap b =  CommonUtil.loadMsgBit(msg);
			Drawable drawable = new BitmapDrawable(activity.getResources(), b);
			zoomView.setImageDrawable(drawable);
			zoomView.setX(0);
			zoomView.setY(0);
			zoomView.getLayoutParams().width = BitmapUtils.mScreenWidth;
			zoomView.getLayoutParams().height = BitmapUtils.mScreenHeight;
			
			int w = view.getWidth();
			int h = view.getHeight();
			
			int sw = BitmapUtils.mScreenWidth;
			int sh = BitmapUtils.mScreenHeight;
			int[] location = new int[2];
			
			zoomView.getLocationOnScreen(location);
			int startX = location[0];
			int startY = location[1];
			
			view.getLocationOnScreen(location);
			int endX = location[0];
			int endY = location[1];
			
			zoomView.setPivotX(0);
			zoomView.setPivotY(0);
			
			zoomView.setTranslationX(endX - startX);
			zoomView.setTranslationY(endY - startY);
			zoomView.setScaleX(1 / ((float)sw / w));
			zoomView.setScaleY(1 / ((float)sh / h));
			zoomView.setVisibility(View.VISIBLE);
			
			ViewPropertyAnimator animator = zoomView.animate();
			
			animator.setListener(new ImageAnimatorListener(this, msg, tempUrl, url));
			
			animator.setDuration(300).scaleX(1).scaleY(1).alpha(1).translationX(0).translationY(0);
			animator.start();
			
			// remember the visible image views of picture messages
			if (chatList != null) {
				// Child i - pos1 of the list view is taken as the row for position i, and the
				// picture view of each image row is stored under its msgid.
				int pos1 = chatList.getPullListView().getListView().getFirstVisiblePosition();
				int pos2 = chatList.getPullListView().getListView().getLastVisiblePosition() + 1;
				imageViewsByMsgId.clear();
				for (int i = pos1; i < pos2; i++) {
					TbChatMessages msgForGallery = (TbChatMessages)items.get(i);
					if (CoreCommonUtils.MSG_TYPE_LEFT_IMAGE == msgForGallery.msgType) {
						ImageView imageView = chatList.getPullListView().getListView().getChildAt(i - pos1).findViewById(R.id.chat_message_content_left_picture_msg_iv);
						imageViewsByMsgId.put(msgForGallery.msgid, imageView);
					} else if (CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE == msgForGallery.msgType) {
						ImageView imageView = chatList.getPullListView().getListView().getChildAt(i - pos1).findViewById(R.id.chat_message_content_right_image);
						imageViewsByMsgId.put(msgForGallery.msgid, imageView);
					}
				}
			}
		}

		/**
		 * Without a decoded bitmap the view gets thumbnail size, a dark background and a url load
		 * through MessageImageUtil that uses loadingBar; with one it uses the display size and the
		 * bitmap as background.
		 */
		private void bindPictureView(RelativeLayout.LayoutParams params, TbChatMessages item, boolean left)
		{
			if (item.imgBit == null)
			{
				params.width = item.thumbnailWidth;
				params.height = item.thumbnailHeight;
			}
			else{
				params.width = item.showWidth;
				params.height = item.showHeight;
			}

			pictureView.setLayoutParams(params);
			ViewCompat.setElevation(pictureView, 2);
			if (item.imgBit!=null)
			{
				Drawable drawable = new BitmapDrawable(activity.getResources(), item.imgBit);
				APICompatUtil.setBackground(pictureView, drawable);
			}
			else
			{
				pictureView.setBackgroundResource(R.color.colorMediumBlack);
				MessageImageUtil.loadUrlImage(activity, null, loadingBar, item);
			}
			
		}

		/**
		 * Gender 1 and 2 set text; any other value, like an empty name or case, leaves the view's
		 * text unchanged.
		 */
		private void bindDiag(TbChatMessages item,int pos)
		{
			if (!TextUtils.isEmpty(item.diag_name)) {
				diagName.setText(item.diag_name);
			}
		
			diagAge.setText(getPatientAge());

			final int gender = item.diag_sex;
			if (1 == gender) {
				diagGender.setText(R.string.ddtl_male);
			} else if (2 == gender) {
				diagGender.setText(R.string.ddtl_female);
			}
			if (!TextUtils.isEmpty(item.diag_case)) {
				diagCase.setText(item.diag_case);
			}
		}
		/**
		 * Empty date or organisation shows "-". The report url goes into both clickable views'
		 * tags for onClick.
		 */
		private void bindPhysical(TbChatMessages item) {
			physicalDate.setText(activity.getString(R.string.ddtl_physical_date_template, TextUtils.isEmpty(item.physicalDate)?"-":item.physicalDate));
			physicalOrgView.setText(activity.getString(R.string.ddtl_physical_org_template, TextUtils.isEmpty(item.physicalOrg)?"-":item.physicalOrg));
			physicalClick.setTag(item.medicalRecordsUrl);
			physicalInfo.setTag(item.medicalRecordsUrl);
		}
		/**
		 * Nothing is tagged in select mode. A tag is replaced only when its msgid or position
		 * differs. The flag, when true, makes this holder the long-click listener of the views.
		 */
		private void setItemTags(final int pos, TbChatMessages item, boolean unregisterLongClick, final View... views) {
			if (!selectMode)
				for (View view : views) {
					ItemTag tag = (ItemTag)view.getTag();
					if (tag == null || !tag.message.msgid.equals(item.msgid) || tag.position != pos) {
						tag = new ItemTag();
						tag.position = pos;
						tag.message = item;
						view.setTag(tag);
					}
					if (unregisterLongClick)
						view.setOnLongClickListener(this);
				}
		}

		/**
		 * Refreshes the whole list when msgid is listed and returns whether that message is one of
		 * our own.
		 */
		protected boolean notifyMessageChanged(String msgid) {
			for (TbChatMessages msg : (List<TbChatMessages>) (List) items) {
				if (msg.msgid != null && msg.msgid.equals(msgid)) {
					ChatMessageAdapter.this.notifyDataSetChanged();
					return CoreCommonUtils.isRightMsg(msg);
				}
			}
			return false;
		}

		/**
		 * A running task is cancelled with interruption and finished in a posted runnable. With no
		 * task the message is marked failed right here, with state 6 applied to the list first.
		 */
		protected void cancelUpload(View view, TbChatMessages msg) {
			UploadTask task = UploadTaskManager.getInstance().getTask(msg.msgid);
			if (task != null) {
				task.future.cancel(true);
				view.setVisibility(View.GONE);
				view.post(new CancelUploadRunnable(this, msg));
			} else {
				view.setVisibility(View.GONE);
				updateAttachmentState(msg.msgid, 6);
				activity.runOnUiThread(new CancelRefreshRunnable(this, msg));
				msg.state = TbChatMessages.MS_FAILED;
				msg.attachmentState = TbChatMessages.MS_UPLOAD_FAIL;
				DbHelper.updateMsgStateAndAttachmentState(msg);
			}
		}
	
		private void initLeftRxTemplate(View convertView)
		{
		}

		private void initRightDiagTemplateAlt2(View convertView)
		{
		}
	
		public void initRightDiagTemplate(View convertView)
		{
		}
	}

	/**
	 * Orders messages by datetime string, then rawMid, then mid, then id, all ascending. Example:
	 * equal datetimes with rawMid 5 and 7 give -2, so the first stays first.
	 */
	public class ChatMsgComparator implements Comparator<Object> {
		@Override
		public int compare(Object msg1, Object msg2) {

			TbChatMessages m1 = (TbChatMessages) msg1;
			TbChatMessages m2 = (TbChatMessages) msg2;
			// String comparison, so datetimes only sort in time order if they share one
			// fixed-width format.
			long datetimeResult = m1.datetime.compareTo(m2.datetime);
			if (0 == datetimeResult) {
				// 服务端时间相同, 使用服务端rawSeqid排序,升序
				datetimeResult = m1.rawMid - m2.rawMid;
				if (0 == datetimeResult) {
					// 服务端时间相同, 使用服务端排序号排序,升序
					datetimeResult = m1.mid - m2.mid;
					if (0 == datetimeResult)
						datetimeResult = (int)(m1.id - m2.id);
				}
			}
			return (int) datetimeResult;
		}
	}

}
