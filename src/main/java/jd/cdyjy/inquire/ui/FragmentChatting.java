/*
 * Runs the doctor-side chat screen for one inquiry. It loads the conversation from the local
 * database and from the history service, sends text, voice and image messages, and keeps track of
 * read receipts, drafts and a free-reply quota, updating the UI from local broadcasts, TCP
 * callbacks and EventBus events. The lifecycle sets the order: onCreate injects the repository,
 * registers on EventBus and creates the timer; onViewCreated binds views and builds the list,
 * voice and tips-bar helpers; onActivityCreated opens the session and posts loadInitialData 50 ms
 * later. startInquireSession proceeds only when loadInquireFromIntent has already set an
 * InquireBean with a positive diagnosis id, so that call must come first. Session flags such as
 * inquireActive, inBackground, listReady and the read-divider markers are shared by setup, history
 * loading and the broadcast handlers, and resetState and saveDraftOnExit tear them down.
 */
package jd.cdyjy.inquire.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.data.UserPreferences;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.dialog.ChattingDialogCallback;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;
import com.jd.healthy.nankai.doctor.app.widgets.JDLiteTipsView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.core.CoreServiceProxy;
import jd.cdyjy.inquire.upload.ChatImageUploadCallback;
import jd.cdyjy.inquire.upload.FileUploader;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.inquire.protocol.bean.PrescriptionResponse;
import app.doctor.util.PageStats;
import jd.cdyjy.inquire.ui.ChatList.AudioRecordUi;
import jd.cdyjy.inquire.ui.ChatList.ChatListHelper;
import jd.cdyjy.inquire.ui.ChatList.NewMessageTipsBar;
import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.inquire.ui.adapter.ChatMessageAdapter;
import jd.cdyjy.inquire.ui.audio.VoicePlayer;
import jd.cdyjy.inquire.ui.audio.AudioRecordController;
import jd.cdyjy.inquire.ui.util.toast.KbToastBuilder;
import jd.cdyjy.inquire.ui.util.toast.KbWinowToast;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;
import jd.cdyjy.inquire.ui.widget.ChattingRelativeLayout;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.ContentUriUtil;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.PermissionUtils;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.inquire.util.StringUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.http.protocol.TGetHistoryMsg;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;
import jd.cdyjy.jimcore.tcp.protocol.down.message_ack;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

@Deprecated
public class FragmentChatting extends BaseFragment implements View.OnClickListener, AudioRecordUi.SendVoiceMessageProxy,
    PullToTopLoadListView.IListStateListener, NewMessageTipsBar.ProxyFunction,
    ChattingRelativeLayout.OnKeyboardStateChangedListener, ChattingRelativeLayout.OnSizeChangedListener {

  // 一分钟
  private final static long oneMINUTE = 60 * 1000;
  /**
   * 1440 minutes times oneMINUTE (60,000 ms) gives 86,400,000 ms, one day.
   */
  private static final long ONE_DAY_MILISECONDS = 1440 * oneMINUTE;
  final String TAG = FragmentChatting.class.getSimpleName();
  /**
   * Key under which the InquireBean is stored inside the "inquireDetail" bundle;
   * applyInquireIntent writes it and loadInquireFromIntent reads it back.
   */
  public static final String INQUIRE_KEY = "KEY_INQUIRE";
  private final static int DEFAULT_TIP_TYPE = 1;
  public static final String NOTIFY_ADAPTER_TAG = "NotifyActivityChattingAdapter";
  // 超时消息
  private static final int MSG_TIMEOUT_FIRST = 1;
  // 超时消息
  private static final int MSG_TIMEOUT_SECOND = 2;
  // 刷新列表
  private static final int MSG_REFRESH_LIST = 3;
  // 加载初始数据
  private static final int MSG_LOAD_HISTORY = 4;
  // refresh数据。
  public static final int TYPE_REFRESH_DATA = 1;

  // 免费回复次数
  private static int FREE_REPLY_COUNT;

  private static final int DEFAULT_DURATION_MS = 300;

  /**
   * EventBus payload posted by postRefreshEvent and postReloadEvent and consumed by
   * onEventMainThread: TYPE_REFRESH ends the diagnosis UI, TYPE_RELOAD calls refreshDiagnosis.
   */
  public static final class UpdateDataEvent {
    /** 更新数据 **/
    public static final int TYPE_REFRESH = 1;
    /** 重载数据 **/
    public static final int TYPE_RELOAD = 2;

    /**
     * A value of 0 matches neither constant, so onEventMainThread ignores such an event.
     */
    int eventType = 0;

    public UpdateDataEvent(int eventType) {
      this.eventType = eventType;
    }
  }

  /**
   * Holds the fragment through a WeakReference, so delayed messages still queued do not keep the
   * fragment reachable; once it is collected, each message is dropped.
   */
  private static class ChatHandler extends Handler {
    private final WeakReference<FragmentChatting> activityRef;

    ChatHandler(FragmentChatting activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      FragmentChatting fragment = activityRef.get();
      if (fragment == null)
        return;
      // Both timeout codes share one branch: hide the loading indicator and show the global
      // timeout text.
      switch (msg.what) {
        case MSG_TIMEOUT_FIRST:
        case MSG_TIMEOUT_SECOND:
          fragment.hideLoading();
          fragment.showMessage(fragment.getString(R.string.ddtl_ui_msg_global_time_out));
          break;
        // Posted by scheduleRefreshMessage and scheduleRefreshDelayed; it only scrolls the list to
        // the bottom.
        case MSG_REFRESH_LIST:
          fragment.refreshChatList();
          break;
        // Posted 50 ms after onActivityCreated by scheduleRefresh, so the initial load runs after
        // the current main-thread work has finished.
        case MSG_LOAD_HISTORY:
          fragment.loadInitialData();
          break;
        default:
          break;
      }
    }
  }

  private final int defaultMode = 3;

  /**
   * Created in initPresenters during onViewCreated; most methods below dereference it without a
   * null check, so they may only run once the view exists.
   */
  ChatListHelper chatListManager;

  AudioRecordUi voicePresenter;

  private NewMessageTipsBar chatPanelHelper;

  /**
   * Set by loadInquireFromIntent from the "inquireDetail" bundle; startInquireSession refuses to
   * start unless its getDiagId() is greater than 0.
   */
  InquireBean inquireBean;
  // 聊天用户的InquireId
  String inquireId;
  // 当前聊天对象
  private TbContactInfo contactInfo;
  /**
   * Filled by the component injection in onCreate; endDiagnosis is its only user here.
   */
  @Inject
  InquireRepository inquireRepository;
  // 上次更新的时间
  long lastUpdateTime;
  // timer管理超时消息
  Timer timer;
  // 由inquireId生成的会话id
  String sessionId;
  /**
   * Read from the "type" extra, -1 when absent. Value 2 opens the chat read-only without the
   * bottom panel; value 1 enables the call-back button (service type 3) and the free-reply
   * counting.
   */
  private int inquireType;
  /**
   * Copied from the bean by setupFreeReplyCount; 1 together with diagnosis status 2 switches on
   * the free-reply quota in updateFreeReplyCount.
   */
  private int businessType;
  /**
   * Last history request started by requestHistory; resetState removes it from HttpTaskRunner and
   * clears it.
   */
  private TGetHistoryMsg historyRequest;
  private Intent launchIntent;
  String patientUid;// 当前聊天用户的USERID（小写）
  // 当前聊天Session的key
  private String sessionKey;

  private ChattingDialogCallback dialogCallback;

  /**
   * The prescription button shows an error toast unless this object and both its patient and
   * doctor parts are non-null.
   */
  private PrescriptionResponse.Data prescriptionData;

  /**
   * Inflated only on the first onCreateView and returned again on later calls, so a re-created
   * view keeps the same root and the listeners attached to it.
   */
  private ChattingRelativeLayout chattingLayout;

  /**
   * Any open instance is dismissed before showCallBackDialog creates a new one, so at most one
   * stays on screen.
   */
  Dialog callBackDialog;

  private Dialog otherDialog;

  @BindView(R.id.chatting_bottom_line2)
  View mBottomLine;

  @BindView(R.id.title_bar_text_msg)
  TextView mTitleUserName;

  @BindView(R.id.inquireDetail)
  TextView mInquireDetail;

  @BindView(R.id.leftTime)
  TextView mLeftTime;

  @BindView(R.id.leftTimeNotice)
  TextView mLeftTimeNotice;

  @BindView(R.id.leftTimeLayout)
  View mLeftTimeLayout;

  @BindView(R.id.chatting_end_diag)
  View mEndDiag;

  @BindView(R.id.call_back)
  View mCallBack;

  @BindView(R.id.chatting_prescription)
  View mPrescription;

  @BindView(R.id.chatting_prescription_txt)
  TextView mPrescriptionTxt;

  @BindView(R.id.chatting_prescription_not)
  View mPrescriptionNot;

  @BindView(R.id.chatting_prescription_support)
  TextView mPrescriptionSupport;

  @BindView(R.id.chatting_diag_tool)
  View mChattingDiagToolView;

  @BindView(R.id.activity_chatting_bottom_panal)
  ChattingBottomPanel mBottomExtensionPanelView;

  @BindView(R.id.stateLayout)
  View mStateLayout;

  @BindView(R.id.editTextMiddle)
  EditText mInputText;

  @BindView(R.id.sendRight)
  TextView mBtnSendMessage;

  @BindView(R.id.panel_title)
  Toolbar toolbar;

  @BindView(R.id.maskImage)
  ImageView mMaskImage;

  @BindView(R.id.rl_quick_reply_guide)
  View quickReplyGuideView;

  @BindView(R.id.free_reply_count_out_tip_layout)
  View mFreeReplyCountOutTipLayout;

  @BindView(R.id.free_reply_count_out_tip_tv)
  TextView mFreeReplyCountOutTipTv;

  @BindView(R.id.free_reply_count_remaining_tip_layout)
  View mFreeReplyCountRemainingTipLayout;

  @BindView(R.id.free_reply_count_remaining_tip_tv)
  TextView mFreeReplyCountRemainingTipTv;

  /**
   * Shown for 10 seconds from onViewCreated.
   */
  @BindView(R.id.jdlt_top_tip)
  JDLiteTipsView topTipsView;

  // 图片的localpath
  private String photoPath;

  // 是否已打开相机
  private boolean cameraPending = false;

  /**
   * Stored draft message restored from the recent contact by restoreDraft; saveDraftOnExit
   * compares the input text with it to update, keep or clear it.
   */
  private TbChatMessages draft;

  /**
   * True only after startInquireSession succeeds. It gates onLocalNotify, sendReadNotify,
   * shouldShowTips, the teardown in resetState and the draft saving in saveDraftOnExit, which
   * clears it again.
   */
  private boolean inquireActive = false;
  /** 处于后台时，阅读回执暂存，在onStart中发送 **/
  private boolean inBackground = false;

  /**
   * Read-receipt packets built by sendReadNotify while inBackground is true; onStart sends them in
   * insertion order and resetState discards them.
   */
  private final ArrayList<BaseMessage> pendingMessages = new ArrayList<>();

  /**
   * Doctor replies counted toward the free quota: it starts from the database count in
   * setupFreeReplyCount and grows by one for each acknowledged duo_message.
   */
  private int localReplyCount = 0;

  /**
   * False until loadInitialData completes. requestHistory and checkBreakSnippet pass !listReady as
   * the first-fetch flag, and resetState sets it back to false.
   */
  private boolean listReady = false;

  /**
   * Created in the field initializer, so its no-argument Handler binds to the looper of the thread
   * that constructs the fragment.
   */
  private final ChatHandler chatHandler = new ChatHandler(this);

  @SuppressLint("HandlerLeak")
  final Handler uiHandler = new ChattingHandler(this);

  /**
   * -1 means not loaded yet; loadReadState fills it, and onTipsClicked uses it as the load count.
   */
  private int minMidMsgId = -1;// 最小非空mid值
  /**
   * Mid of the oldest unread message; findBreakSnippetIndex inserts the "new messages" divider in
   * front of it.
   */
  private long minUnreadMid = -1;// 未读的最小mid
  /**
   * Largest read id; the divider is inserted only when this is above 0, that is, when some
   * messages were already read.
   */
  private long maxReadId = -1;// 已读的最大id
  /**
   * Ensures the divider is inserted at most once per session; startInquireSession resets it.
   */
  private boolean breakSnippetChecked = false;

  public boolean isInactive() {
    return !inquireActive;
  }

  public boolean isListReady() {
    return listReady;
  }

  public static final int EVENT_CODE_12 = 12;
  public static final int EVENT_CODE_13 = 13;
  public static final int EVENT_CODE_14 = 14;
  private static final int EVENT_CODE_17 = 17;
  private static final int EVENT_CODE_18 = 18;
  private static final boolean DEBUG_MODE = false;

  /**
   * msgType assigned to the divider messages built by createSnippetMessage.
   */
  private final static int TIP_TYPE_NOTICE = 11;

  /**
   * Static list shared by every instance; loadLocalMessages returns it instead of querying the
   * database for one hard-coded patient uid, provided it is not empty.
   */
  private static final List<TbChatMessages> MEMORY_MESSAGES = new ArrayList<>();

  /**
   * Calls initialize() at construction, so the base-class receiver and visibility state start
   * cleared before any lifecycle callback.
   */
  public FragmentChatting() {
    LogUtils.d("FragmentChatting", "init.FragmentChatting.constructor");
    initialize();
  }

  /**
   * Static so any component can post it. TYPE_REFRESH_DATA equals UpdateDataEvent.TYPE_REFRESH
   * (both 1), so subscribers run onDiagnosisEnded.
   */
  public static void postRefreshEvent() {
    de.greenrobot.event.EventBus.getDefault().post(new UpdateDataEvent(TYPE_REFRESH_DATA));
  }

  /**
   * Subscribers handle TYPE_RELOAD by calling refreshDiagnosis.
   */
  public static void postReloadEvent() {
    de.greenrobot.event.EventBus.getDefault().post(new UpdateDataEvent(UpdateDataEvent.TYPE_RELOAD));
  }

  /**
   * From API 23 the camera needs a runtime grant and CameraPermissionListener continues the flow;
   * older versions grant it at install time, so the camera opens directly.
   */
  private void openCameraWithPermission() {
    if (Build.VERSION.SDK_INT >= 23) {
      PermissionUtils.checkCameraPermission(getActivity(), new CameraPermissionListener(this));
    } else {
      openCamera();
    }
  }

  final void reloadDiagnosis() {}

  final void refreshDiagnosis() {}

  private void loadPatientInfo() {}

  private void refreshLeftTime() {}

  /**
   * Uses an empty adapter to mean "no anchor": the request then asks for the newest page.
   * Otherwise it anchors at the oldest loaded message so older history is fetched.
   */
  private void loadLatestHistory() {// 列表中没有消息时取第一页，否则从最早一条开始加载
    TbChatMessages first = null;
    if (!chatListManager.getAdapter().isEmpty()) {
      first = chatListManager.findFirstMessage();
    }
    requestHistory(null, first, true);
  }

  /**
   * The adapter is notified immediately, while the MSG_LOAD_HISTORY message is delayed 50 ms so
   * loadInitialData runs after onActivityCreated returns.
   */
  private void scheduleRefresh() {
    Message message = Message.obtain();
    message.what = MSG_LOAD_HISTORY;
    chatHandler.sendMessageDelayed(message, 50);
    chatListManager.notifyAdapterChanged();
  }

  /**
   * Works out the lower-case patient uid. The "uid" extra wins (for example "ABC" becomes "abc");
   * otherwise the bean's patient pin is formatted by PinUtils and lower-cased; if both are missing
   * it stays "". sessionKey comes from "value2" and may be null.
   */
  private void readIntentExtras() {
    if (launchIntent == null)
      return;
    patientUid = "";
    final String uid = launchIntent.getStringExtra("uid");
    if (!TextUtils.isEmpty(uid))
      patientUid = uid.toLowerCase();
    if (TextUtils.isEmpty(patientUid) && inquireBean != null && (!TextUtils.isEmpty(inquireBean.getPatientPin()))) {
      patientUid = inquireBean.getPatientPin();
      patientUid = PinUtils.formatPin(patientUid).toLowerCase();

    }
    sessionKey = launchIntent.getStringExtra("value2");
  }

  /**
   * Rebuilds the host activity's intent from inquireBean, which must be non-null: diagnosis status
   * 2 maps to type 1, anything else to type 2. The intent is then parsed, the session started and
   * the bottom panel state refreshed, in that order.
   */
  private void applyInquireIntent() {
    final Intent intent = getActivity().getIntent();
    // 首先载入问诊信息
    intent.putExtra("type", (inquireBean.getDiagStatus() == 2) ? 1 : 2);
    intent.putExtra("inquireId", inquireBean.getDiagId());
    Bundle bundle = new Bundle();
    bundle.putSerializable(FragmentChatting.INQUIRE_KEY, inquireBean);
    intent.putExtra("inquireDetail", bundle);
    loadInquireFromIntent(intent);

    // 开启聊天
    startInquireSession(intent);
    refreshDiagnosisState();
  }

  /**
   * buildPatientTitle returns null for an empty name, so the title text is then cleared.
   */
  private void updateTitle() {
    if (inquireBean != null) {
      mTitleUserName.setText(buildPatientTitle(inquireBean.getName(), inquireBean.getGender(), inquireBean.getAgeString()));
    }
  }

  /**
   * listenMode 1 is treated as earpiece mode and shows the earplug icon; any other value hides it.
   */
  private void updateVoiceMode() {
    // 听筒模式
    voicePresenter.setEarplugIconVisible(MyInfo.mConfig.listenMode == 1);
  }

  /**
   * Counterpart of initialize(): marks the fragment visible and registers the local receiver that
   * initialize() unregisters.
   */
  private void initChatData() {
    onBecomeVisible();
    registerLocalNotifyReceiver();
  }

  /**
   * Removes only the two timeout messages, so no timeout toast appears after a reset; queued
   * refresh and history messages are left alone.
   */
  private void cancelPendingMessages() {
    chatHandler.removeMessages(MSG_TIMEOUT_FIRST);
    chatHandler.removeMessages(MSG_TIMEOUT_SECOND);
  }

  /**
   * Needs patientUid and inquireId to be set already, which is why startInquireSession calls it
   * after readIntentExtras.
   */
  private void setupChatList() {
    chatListManager.setData(patientUid, null, inquireId, inquireBean);
    chatListManager.bindImageView(mMaskImage);
  }

  final void refreshChatList() {
    chatListManager.scrollToBottom();
  }

  final void onUnusedHook() {}

  /**
   * Goes through the handler instead of scrolling directly, so the scroll runs after the adapter
   * changes queued before it.
   */
  final void scheduleRefreshMessage() {
    chatHandler.sendEmptyMessage(MSG_REFRESH_LIST);// 直接刷新UI
  }

  /**
   * Sends every queued receipt, then scrolls and empties the queue only when something was queued;
   * with an empty queue nothing happens.
   */
  private void flushPendingMessages() {
    for (BaseMessage message : pendingMessages) {
      ServiceManager.getInstance().sendPacket(message);
    }
    if (!pendingMessages.isEmpty()) {
      scheduleRefreshMessage();
      pendingMessages.clear();
    }
  }

  /**
   * getReadMsgDiv writes into the two-element array: slot 0 becomes maxReadId and slot 1
   * minUnreadMid; a slot it leaves untouched stays -1.
   */
  private void loadReadState() {
    int[] params = new int[] {-1, -1};
    DbHelper.getReadMsgDiv(sessionId, params);
    maxReadId = params[0];
    minUnreadMid = params[1];
    minMidMsgId = DbHelper.getMinMidMsgId(sessionId);
  }

  /**
   * Returns the index of the first unread message and inserts a divider before it, or before the
   * time header just above it. Example: items [time, B(mid 5)], minUnreadMid 5, maxReadId 3 gives
   * a divider at 0, so the list is [divider, time, B] and the result is 1. If the match is the
   * first item (i = 0), nothing is inserted. No match returns -1 and leaves the check open for a
   * later load.
   */
  private int findBreakSnippetIndex() {
    if (breakSnippetChecked)
      return -1;
    // With no unread mid there is nothing to mark, so the check is closed for the rest of the
    // session.
    if (-1 == minUnreadMid) {
      breakSnippetChecked = true;
      return -1;
    }
    for (int i = 0; i < chatListManager.getAdapter().getItems().size(); i++) {
      TbChatMessages msg = (TbChatMessages) chatListManager.getAdapter().getItems().get(i);
      if (msg.mid == minUnreadMid && maxReadId > 0) {
        int index = i - 1;
        if (index >= 0) {
          TbChatMessages previous = (TbChatMessages) chatListManager.getAdapter().getItems().get(index);
          if (MessageType.CMD_TYPE_MSG_TIME == previous.mode)
            chatListManager.getAdapter().insertMessage(index, createSnippetMessage(msg.datetime));
          else
            chatListManager.getAdapter().insertMessage(i, createSnippetMessage(msg.datetime));
        }
        breakSnippetChecked = true;
        return i;
      }
    }
    return -1;
  }

  /**
   * The first run is after 5 s and then every 5 s until onDestroy cancels the timer; each call
   * adds another repeating task to the same Timer.
   */
  void startTimeoutTimer() {
    timer.schedule(new ChattingCountdownTimerTask(this), 5000, 5000);
  }

  /**
   * Used by the constructor and by resetState to drop the local receiver and visibility state.
   */
  private void initialize() {
    // 取消注册本地广播
    unregisterLocalReceiver();
    onBecomeInvisible();
  }

  /**
   * On Wi-Fi the remote messages load every time; otherwise only when more than 10 × 60 × 1000 =
   * 600,000 ms have passed since the time remembered for this patient uid. It then sets the
   * pull-to-load state, marks listReady and sends the read receipt.
   */
  private void loadInitialData() {
    // wifi下直接刷新，否则十分钟刷新一次
    if (NetworkUtils.isWifi(getContext()) || PreferencesUtils.checkExpiredAndRememberTime(patientUid, 10 * 60 * 1000)) {
      loadRemoteMessages();
    }
    // History exists if the database holds any message of this session older than the first one
    // shown; an empty list gives false.
    chatListManager.hasHistory = hasMessagesBefore(chatListManager.findFirstMessage());
    chatListManager.updateRefreshMode();
    if (chatListManager.getAdapter() != null)
      chatListManager.getAdapter().fetchPendingContacts();
    listReady = true;

    prepareLocalState();

    // 自动标记为已读
    markAsRead(0);
  }

  private void loadRemoteMessages() {}

  private void prepareLocalState() {}

  public String getPatientUid() {
    return patientUid;
  }

  /**
   * Run when leaving the chat. It stops audio, saves or clears the input draft, and publishes the
   * conversation's last message for the recent list. Everything after the audio stop and list
   * reset runs only while inquireActive is true, and clearing that flag makes a second call skip
   * it.
   */
  public void saveDraftOnExit() {
    AudioRecordController.getInstance().releaseResource();
    VoicePlayer.stopAll();
    // 更新最后一条消息
    TbChatMessages lastRealMessage = chatListManager.findLastRealMessage();
    chatListManager.reset();
    if (inquireActive) {
      inquireActive = false;
      String draft = mInputText.getText().toString();
      TcpUpMessageChat draftMsg = null;
      mInputText.setText(null);
      TbContacts c = AppConfig.getInstance().getRecentContact(sessionId, false);
      if (c != null) {
        c.unreadCount = 0;
        c.setATMe(false);
        // Stores the text/voice input mode only when it differs from the value already kept on the
        // contact, avoiding a needless write.
        boolean ui = mBottomExtensionPanelView.isTextMode();
        if (c.isTextInputMode() != ui) {// update UI input mode
          DbHelper.updateContactUIInputMode(sessionId, ui);
        }
        // save draft if have
        if (TextUtils.isEmpty(draft)) {
          if (this.draft != null || c.draft != null) {
            this.draft = null;
            c.draft = null;
            DbHelper.clearDraftAndSetLastMsgId(sessionId, lastRealMessage);
          }
        } else { // replace or save
          if (this.draft != null) { // update
            // Unchanged text only re-broadcasts the stored draft; the early return skips the
            // last-message update below.
            if (draft.equals(this.draft.content)) {
              InquireBroadcasts.sendMessageForward(App.getAppContext(), this.draft);
              return;
            }
            // The in-memory content changes only if the database update succeeds, yet updateDraft
            // and the forward broadcast run either way.
            if (DbHelper.updateDraftMsg(this.draft.msgid, draft))
              this.draft.content = draft;
            DbHelper.updateDraft(this.draft);
            InquireBroadcasts.sendMessageForward(App.getAppContext(), this.draft);
            return;
          }
          // New text without a stored draft becomes a fresh draft message whose id is linked to
          // the contact.
          draftMsg = QiPaFactory.createDraftMsg(draft, patientUid, sessionId, inquireId);
          c.draft = draftMsg.id;
        }
        // fill the contacts
        if (null != draftMsg && MyInfo.mMy != null) {
          lastRealMessage = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, draftMsg);
        }
        // With nothing to show, a clear broadcast is sent so listeners drop this session's last
        // message.
        if (lastRealMessage != null) {
          DbHelper.updateLastMsg(lastRealMessage, true);
          InquireBroadcasts.sendMessageForward(App.getAppContext(), lastRealMessage);
        } else
          InquireBroadcasts.sendClearLastMessage(App.getAppContext(), sessionId);
      } else if (lastRealMessage != null) {// 保存为最近联系人
        DbHelper.saveRecentContact(lastRealMessage);
      }
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // With no bean set beforehand this only shows the parameter-error toast, but the delayed
    // history load below is still posted.
    startInquireSession(launchIntent);
    scheduleRefresh();
  }

  /**
   * Restores the hidden-keyboard, adjust-resize window mode and scrolls to the bottom before
   * routing by request code. Code 1 comes from the finish-inquiry screen, 1014 from openCamera,
   * 1015 from the preview opened in handleCameraResult and 1013 from the gallery; the image codes
   * first require a logged-in user.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    getActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    refreshChatList();
    switch (requestCode) {
      case 1:
        // Only result code 1 from the finish-inquiry screen counts as the diagnosis having ended.
        if (resultCode == 1) {
          onDiagnosisEnded(data);
        }
        break;
      case 3:
        if (resultCode == Activity.RESULT_OK)
          refreshDiagnosis();
        break;
      case 1014:
        if (checkLoggedIn())
          handleCameraResult(data);
        break;
      case 1018:
        if (checkLoggedIn())
          dismissImagePreview(data);
        break;
      case 1015:
        if (checkLoggedIn())
          handleCameraImage(data);
        break;
      case 1007:
        handleFileResult(data);
        break;
      case 1013:
        if (checkLoggedIn())
          handleGalleryImages(data);
        break;
      default:
        break;
    }
  }

  /**
   * Returns true when the open function drawer consumed the back press; false leaves it to the
   * host.
   */
  public boolean onBackPressed() {
    if (mBottomExtensionPanelView.isFunctionDrawerShown()) {
      mBottomExtensionPanelView.hideFunctionDrawer(mBottomExtensionPanelView);
      return true;
    }
    return false;
  }

  /**
   * Switches the screen to its ended state: tools hidden, completion broadcast, end and
   * prescription buttons disabled, bottom panel removed, and the left-time area set to state 2.
   */
  private void onDiagnosisEnded(Intent data) {
    mChattingDiagToolView.setVisibility(View.GONE);
    InquireBroadcasts.sendInquireComplete(getContext());
    if (data != null) {
      data.getStringExtra("reason");
    }

    mEndDiag.setEnabled(false);
    setPrescriptionEnabled(false);

    if (mBottomExtensionPanelView != null) {
      mBottomExtensionPanelView.setVisibility(View.GONE);
      // With the panel gone, the bottom line stops being placed above it and is pinned to the
      // parent's bottom instead of losing its anchor.
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomLine.getLayoutParams();
      lp.removeRule(RelativeLayout.ABOVE);
      lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      mBottomLine.setLayoutParams(lp);
    }
    dispatchState(2);
  }


  /**
   * Sending runs on a new thread, leaving the main thread free while ImageSendTask works through
   * the list; a null or empty list starts nothing.
   */
  private void handleGalleryImages(Intent data) {
    if (data != null) {
      final ArrayList<ImageSelectUtils.ImageInfo> images = data.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
      if (images != null && !images.isEmpty()) {
        new Thread(new ImageSendTask(this, images)).start();
      }
    }
  }

  /**
   * Plays a reverse zoom from the full-screen mask back to the thumbnail of the selected image,
   * then hides the mask. With no thumbnail, or no intent, the mask is hidden at once; if the mask
   * is already hidden nothing happens.
   */
  private void dismissImagePreview(Intent intent) {
    if (intent != null) {
      TbChatMessages msg = (TbChatMessages) intent.getSerializableExtra("selectedImage");
      ImageView image = chatListManager.getAdapter().getImageViews().get(msg.msgid);
      if (image == null) {
        mMaskImage.setVisibility(View.GONE);
      } else if (mMaskImage.getVisibility() == View.VISIBLE) {
        int[] loc = new int[2];
        // 大小
        int w1 = image.getWidth();
        int h1 = image.getHeight();
        int w2 = mMaskImage.getWidth();
        int h2 = mMaskImage.getHeight();
        // 位移
        image.getLocationOnScreen(loc);
        int x1 = loc[0];
        int y1 = loc[1];
        mMaskImage.getLocationOnScreen(loc);
        int x2 = loc[0];
        int y2 = loc[1];

        // A top-left pivot makes scale and translation line up. Example: mask 1000×800 at (0,0),
        // thumbnail 100×80 at (20,500) gives scale 0.1 and translation (20,500), so the corners
        // meet.
        mMaskImage.setPivotX(0f);
        mMaskImage.setPivotY(0f);
        final ViewPropertyAnimator animator = mMaskImage.animate();
        animator.setDuration(300).scaleX(w1 / (float) w2).scaleY(h1 / (float) h2).alpha(0f).translationX(x1 - x2).translationY(y1 - y2);
        animator.setListener(new Animator.AnimatorListener() {

          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            mMaskImage.setVisibility(View.GONE);
            // The ViewPropertyAnimator from animate() belongs to the view and is reused, so the
            // listener removes itself so later animations of the mask do not fire it.
            animator.setListener(null);
          }

          @Override
          public void onAnimationCancel(Animator animation) {
            mMaskImage.setVisibility(View.GONE);
            animator.setListener(null);
          }
        });
        animator.start();
      }
    } else {
      mMaskImage.setVisibility(View.GONE);
    }
  }

  /**
   * Sends only the first image returned from the preview. Type 0 uses the local path, any other
   * type the thumbnail path. The message is marked upload-started in the database before being
   * shown, and the upload then runs.
   */
  private void handleCameraImage(Intent data) {
    if (data == null)
      return;
    final ArrayList<ImageSelectUtils.ImageInfo> images = data.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
    if (images != null && !images.isEmpty()) {
      final ImageSelectUtils.ImageInfo image = images.get(0);
      if (image.getImageType() == 0) {
        photoPath = image.getLocalPath();
      } else {
        photoPath = image.getThumbnailPath();
      }
      TcpUpMessageChat msg = (TcpUpMessageChat) QiPaFactory.createImgMsg(image, patientUid, sessionId, inquireId);
      // 开启发送
      DbHelper.updateMsgAttachmentStatus(msg.id, TbChatMessages.MS_UPLOAD_START);
      chatListManager.getAdapter().addFromBaseMessage(msg);
      uploadImage(photoPath, msg.id);
      scheduleRefreshMessage();
    }
  }

  /**
   * Opens the session described by inquireBean. It resets the read-divider state, reads the
   * patient uid and session key, registers the open session with MyInfo and the core service,
   * restores the draft, and sets up the toolbar, input mode and list. It then lays out the bottom
   * area by inquire type and loads local messages.
   */
  private void startInquireSession(Intent launchIntent) {
    boolean inquireValid = ((inquireBean != null && inquireBean.getDiagId() > 0));
    if (inquireValid) {
      inquireActive = true;
      inBackground = false;
      breakSnippetChecked = false;
      minUnreadMid = maxReadId = -1;
      minMidMsgId = -1;
      // A null argument keeps the intent already stored, so a later call can restart the session
      // from it.
      if (launchIntent != null)
        this.launchIntent = launchIntent;

      // 读取问诊信息并载入聊天会话
      readIntentExtras();
      initChatData();
      checkCameraPermission();

      MyInfo.setChattingSession(patientUid, sessionKey);
      CoreServiceProxy.openSessionDlg(patientUid, sessionKey);
      restoreDraft();
      getContacts();
      updateTitle();
      mBottomExtensionPanelView.armFocusSkip();
      mBottomExtensionPanelView.switchToTextMode();
      updateVoiceMode();
      setupChatList();

      // Type 2 is read-only: the left-time state is dispatched, the tools and the bottom panel are
      // hidden, and the bottom line is pinned to the parent's bottom.
      if (2 == inquireType) {// 不显示底部面板
        dispatchState(inquireType);
        mChattingDiagToolView.setVisibility(View.GONE);
        mEndDiag.setEnabled(false);
        setPrescriptionEnabled(false);

        if (mBottomExtensionPanelView != null) {
          mBottomExtensionPanelView.setVisibility(View.GONE);
          RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomLine.getLayoutParams();
          lp.removeRule(RelativeLayout.ABOVE);
          lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          mBottomLine.setLayoutParams(lp);
        }

      }

      else {
        mChattingDiagToolView.setVisibility(View.VISIBLE);
        setPrescriptionEnabled(false);
        mEndDiag.setEnabled(true);
        if (mBottomExtensionPanelView != null) {
          // Service type 3 also hides the input panel even while the diagnosis is active.
          if (inquireBean != null && 3 == inquireBean.getServiceType()) {
            mBottomExtensionPanelView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomLine.getLayoutParams();
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mBottomLine.setLayoutParams(lp);
          } else {
            mBottomExtensionPanelView.setVisibility(View.VISIBLE);
          }
        }

      }

      refreshDiagnosis();
      // Null anchor with count 0 loads every local message; when there are none, loadLatestHistory
      // asks the server.
      checkBreakSnippet(null, 0);
    } else {
      ToastUtils.showToast(getContext(), "问诊单参数异常");
      AppLog.debug(TAG, "问诊单参数异常");
    }
  }

  /**
   * Only asks for the permission on API 23 and above; older versions need no request.
   */
  private void checkCameraPermission() {
    if (Build.VERSION.SDK_INT >= 23) {
      PermissionUtils.checkCameraPermission(getActivity(), new ChattingPermissionListener(this));
    }
  }

  private TbContacts getContacts() {
    // Looks the contact up by patient uid and creates a placeholder contact when none exists.
    TbContacts contact = AppConfig.getInstance().getRecentContact(patientUid, false);
    // 没有则保存为最近联系人
    if (contact == null) {
      contact = saveRecentContact(null);
    }
    return contact;
  }

  /**
   * Sends the logged-in pin and the inquiry id as the diagnosis id; ChattingResponseListener
   * receives the outcome.
   */
  final void sendCallBackRequest() {
    CallBackProtocol net = new CallBackProtocol();
    CallBackProtocol.Param param = new CallBackProtocol.Param();
    param.pin = ClientUtils.getLoginHelper().getPin();
    param.diagId = inquireId;
    net.setParams(HttpType.APPID, HttpType.DATA_TYPE, param);
    net.setOnEventListener(new ChattingResponseListener(this, net));
    net.execute();
  }

  private void showCallBackDialog() {
    LogUtils.d(TAG, "callBack");
    if (callBackDialog != null) {
      callBackDialog.dismiss();
    }
    ChattingDialogClickListener clickListener = new ChattingDialogClickListener(this);
    ChattingDismissClickListener dismissListener = new ChattingDismissClickListener(this);
    callBackDialog = DialogUtil.showFixDialogWithOkCancel(getActivity(), getString(R.string.ddtl_call_back_again_tip),
        getString(R.string.ddtl_call_back_again), clickListener, getString(R.string.ddtl_call_back_ok), dismissListener,
        getString(R.string.ddtl_call_back_cancel));
  }

  // 根据不同情况显示不同问诊底面板
  private void refreshDiagnosisState() {
    // The call-back button appears only for service type 3 with inquire type 1. The countdown
    // timer starts unless diagnosis status is 11 or the chat is read-only (type 2).
    if (inquireBean != null) {
      dispatchState(inquireType);
      if (3 == inquireBean.getServiceType() && 1 == inquireType) {
        mCallBack.setVisibility(View.VISIBLE);
      } else {
        mCallBack.setVisibility(View.GONE);
      }
      if (inquireBean.getDiagStatus() != 11 && inquireType != 2) {
        startTimeoutTimer();
      }
    }
  }

  private void setupFreeReplyCount() {
    // Runs only for type 1, business type 1 and diagnosis status 2. The quota comes from the bean,
    // the count from the database, and the initial update does not add a reply.
    if (inquireBean != null && 1 == inquireType) {
      businessType = inquireBean.getBusinessType();
      if (businessType == 1 && inquireBean.getDiagStatus() == 2) {
        FREE_REPLY_COUNT = inquireBean.getFreeReplyCount();
        localReplyCount = countDoctorReplies();
        mFreeReplyCountOutTipTv.setText(getString(R.string.free_time_out_tip_template, FREE_REPLY_COUNT));
        updateFreeReplyCount(true);
      }
    }
  }


  /**
   * An empty path means the image could not be prepared, so the stored message is marked failed in
   * the database and nothing is uploaded.
   */
  void uploadImage(String filePath, String msgId) {
    // 没有路径说明图片处理失败，直接更新状态
    if (TextUtils.isEmpty(filePath)) {
      TbChatMessages message = DbHelper.getMsg(msgId);
      if (message != null) {
        message.state = TbChatMessages.MS_FAILED;
        message.attachmentState = TbChatMessages.MS_DOWNLOAD_FAIL;
        DbHelper.updateMsgStateAndAttachmentState(message);
      }
      return;
    }
    FileUploader.getInstance().uploadImage(msgId, filePath, new ChatImageUploadCallback(getActivity(), null));

  }

  /**
   * Continues only while an inquiry is running or a camera launch is pending. If the photo file
   * exists, it is announced to the media scanner and opened in the preview with request code 1015,
   * whose result goes to handleCameraImage.
   */
  private void handleCameraResult(Intent data) {
    if (AppConfig.getInstance().isInquiring || cameraPending) {
      if (new File(photoPath).exists()) {
        Intent intento = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = null;
        uri = Uri.fromFile((new File(photoPath)));
        intento.setData(uri);
        getContext().sendBroadcast(intento);
        ImageSelectUtils imageSelect = new ImageSelectUtils(getActivity());
        ArrayList<String> images = new ArrayList<>();
        images.add(photoPath);
        imageSelect.showActivityImageSelect(images, 1015);
      }
    }
  }

  /**
   * Resolves the picked content URI to a file path before handing both to sendFileMessage; a
   * missing intent or URI does nothing.
   */
  private void handleFileResult(Intent data) {
    if (data != null) {
      Uri uri = data.getData();
      if (uri != null) {
        sendFileMessage(ContentUriUtil.getRealPathFromURI(getActivity(), uri), uri);
      }
    }
  }

  private Activity getHostActivity() {
    return getActivity();
  }

  /**
   * Shows the record layout only when the panel contains the audioLeft view.
   */
  final void closeAudioPanel() {
    if (mBottomExtensionPanelView.findViewById(R.id.audioLeft) != null)
      mBottomExtensionPanelView.showRecordLayout();
  }

  private boolean checkLoggedIn() {
    // MyInfo.mMy null means no logged-in user: a toast is shown and false is returned so callers
    // abort.
    if (MyInfo.mMy == null) {
      showToastRes(R.string.ddtl_chatting_send_msg_err);
      return false;
    }
    return true;
  }

  /**
   * Refills the input with the draft linked to the recent contact. For chat messages, uids in
   * @-mentions are turned into names, emoticon codes are parsed, and the cursor goes to the end. A
   * draft id with no stored message is dropped from the contact in memory.
   */
  private void restoreDraft() {
    TbContacts contact = AppConfig.getInstance().getRecentContact(patientUid, true);
    if (contact != null && !TextUtils.isEmpty(contact.draft)) {
      TbChatMessages msg = DbHelper.getMsg(contact.draft);
      if (msg != null) {
        draft = msg;
        if (!TextUtils.isEmpty(msg.content)) {
          if (CoreCommonUtils.isChatMsg(msg))
            msg.content = CommonUtil.replaceATUidToName(msg.content);
          mInputText.setText(StringUtils.parseSmily(msg.content));
          mInputText.setSelection(msg.content.length());
        }
      } else {
        contact.draft = null;
        draft = null;
      }
    }
  }

  /**
   * Posts ChattingLeftTimeRunnable on the UI thread, so callers on any thread can switch the
   * bottom state by mode.
   */
  void dispatchState(final int mode) {
    runOnUi(new ChattingLeftTimeRunnable(FragmentChatting.this, mode));
  }

  /**
   * Must run after ButterKnife.bind and before setupViews, which passes the bound view to each
   * helper.
   */
  private void initPresenters() {
    voicePresenter = new AudioRecordUi(getHostActivity(), this);
    chatListManager = new ChatListHelper(getHostActivity(), this);
    chatPanelHelper = new NewMessageTipsBar(getHostActivity(), this);
  }

  @SuppressLint("NewApi")
  private void setupViews(View view) {
    toolbar.setNavigationIcon(R.drawable.ddtl_arrow_left);
    toolbar.setNavigationOnClickListener(new ChattingBackClickListener(this));
    // The guide is shown until onQuickReplyGuideViewClicked stores true under "quick_reply_guide".
    boolean guideShown = UserPreferences.getInstance().getBoolean("quick_reply_guide", false);
    quickReplyGuideView.setVisibility(guideShown ? View.GONE : View.VISIBLE);
    voicePresenter.initViews(view);
    chatListManager.initView(view);
    chatPanelHelper.initTipsBar(view);
    // The voice helper gets the list view after both helpers have inflated their parts.
    voicePresenter.setListView(chatListManager.getPullListView());
    mBottomExtensionPanelView.setFragmentManager(getFragmentManager());
    mBottomExtensionPanelView.setFunctionDrawerStateChangedListener(new FunctionDrawerListener(this));
    refreshDiagnosisState();
  }

  /** 设置软键盘发送处理 **/
  private void setupEditor(EditText editor) {
    // Single-line mode makes the Enter key trigger the send action instead of inserting a newline.
    editor.setImeOptions(EditorInfo.IME_ACTION_SEND);
    editor.setSingleLine(true);
    editor.setOnEditorActionListener(new SendOnEnterListener(this, editor));
  }

  /**
   * Replaces the input area with the quota-exhausted tip: the bottom line is moved above the tip
   * layout rather than above the hidden panel.
   */
  private void showFreeReplyOutTip() {
    mFreeReplyCountOutTipLayout.setVisibility(View.VISIBLE);
    mChattingDiagToolView.setVisibility(View.GONE);
    if (mBottomExtensionPanelView != null) {
      mBottomExtensionPanelView.setVisibility(View.GONE);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBottomLine.getLayoutParams();
      lp.removeRule(RelativeLayout.ABOVE);
      lp.addRule(RelativeLayout.ABOVE, mFreeReplyCountOutTipLayout.getId());
      mBottomLine.setLayoutParams(lp);
    }
  }


  /**
   * Enables the container and its text together so the text's state-dependent look follows the
   * button.
   */
  private void setPrescriptionEnabled(boolean enable) {
    mPrescription.setEnabled(enable);
    mPrescriptionTxt.setEnabled(enable);
  }

  // 有会话key时返回患者uid
  private String getPatientUidIfSession() {
    return TextUtils.isEmpty(sessionKey) ? null : patientUid;
  }

  /**
   * Builds a local divider message. Its time is 1 ms before lastTime, so it sorts just ahead of
   * that message; with an empty time the current server time is used. Sender and receiver are both
   * the patient and the content is empty.
   */
  private TbChatMessages createSnippetMessage(String lastTime) {
    TbChatMessages msg = new TbChatMessages();
    msg.msgid = MessageFactory.createMsgId();
    if (TextUtils.isEmpty(lastTime)) {
      msg.datetime = ServerTime.getServerTime();
    } else {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(DateTimeUtils.convertDateTime2TimeMsec(lastTime) - 1);
      msg.datetime = DateTimeUtils.date2String(calendar.getTime());
    }

    msg.to2 = msg.from2 = patientUid;
    msg.mode = MessageType.TYPE_MSG_DIVIDE_TIP;
    msg.msgType = TIP_TYPE_NOTICE;
    msg.content = "";
    return msg;
  }

  private void sendFileMessage(String path, Uri uri) {
    if (chatListManager.getAdapter() == null) {
      showMessage("文件发送失败，请退出聊天窗口重新尝试");
      return;
    }
  }

  /**
   * Same refresh as scheduleRefreshMessage, delayed by the given milliseconds.
   */
  public void scheduleRefreshDelayed(int millis) {
    chatHandler.sendEmptyMessageDelayed(MSG_REFRESH_LIST, millis);
  }

  /**
   * Counts right-side text, image and voice types as replies; countReplyMessages uses it.
   */
  private boolean isReplyMessage(TbChatMessages chatMessage) {
    return (chatMessage.msgType == CoreCommonUtils.MSG_TYPE_RIGHT_TEXT || chatMessage.msgType == CoreCommonUtils.MSG_TYPE_RIGHT_IMAGE || chatMessage.msgType == CoreCommonUtils.MSG_TYPE_RIGHT_VOICE);
  }

  /**
   * Creates the voice message, starts its upload with the adapter's listener and adds it to the
   * list. On the main thread it is added directly; from any other thread SaveMessageTask is posted
   * to the UI. With no adapter nothing is sent.
   */
  @Override
  public void sendVoice(String path, int duration) {
    if (chatListManager.getAdapter() != null) {
      TbChatMessages msg = QiPaFactory.upLoadChatFile(QiPaFactory.createVoiceMsg(path, duration, patientUid, sessionId, inquireId),
          chatListManager.getAdapter().newUpLoadListener());
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
        chatListManager.getAdapter().addMessage(msg);
        scheduleRefreshMessage();
      } else
        runOnUi(new SaveMessageTask(this, msg));
    }
  }

  /**
   * Skipped when the session is inactive or the list is null or empty. The patient uid comes from
   * the field, not the parameter. In the background the packet is only built and queued for
   * onStart; otherwise it is sent at once.
   */
  private void sendReadNotify(ArrayList<Long> mids, String type, String sessionType, String patientUid, String sessionId) {
    if (!inquireActive || mids == null || mids.size() <= 0)
      return;
    if (inBackground) {/* 应用在后台，暂时不发送消息 */
      BaseMessage message = (BaseMessage) ServiceManager.getInstance().createReadMsgNotifyPacket(this.patientUid, mids, sessionId);
      pendingMessages.add(message);
    } else {
      ServiceManager.getInstance().sendReadMsgNotifyPacket(this.patientUid, mids, sessionId);
    }
  }

  /**
   * On a press above the bottom panel's top edge, the keyboard and tips bar are hidden and focus
   * moves to the list. Returning false lets the touch continue to other handlers.
   */
  public boolean handleTouch(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (mBottomExtensionPanelView != null) {
        final float y = event.getY();
        final int[] loc = new int[2];
        mBottomExtensionPanelView.getLocationInWindow(loc);
        if (y < loc[1]) {
          // 隐藏键盘
          View focusView = getActivity().getCurrentFocus();
          CommonUtil.hideImm(App.getAppContext(), focusView);
          chatPanelHelper.slideOutTipsBar();
          chatListManager.getPullListView().requestFocus();
        }
      }
      voicePresenter.hideMutedNotice();
    }
    return false;
  }

  /**
   * Loads local messages older than msg (count 0 means no limit) and inserts those not yet listed
   * at the top. With no local messages it falls back to the server, and nothing is refreshed when
   * every message was already listed.
   */
  private void checkBreakSnippet(TbChatMessages msg, int count) {
    List<TbChatMessages> msgLists = null;
    msgLists = loadLocalMessages(patientUid, msg, count);
    if (msgLists == null || msgLists.isEmpty()) {
      loadLatestHistory();
      return;
    }
    ArrayList<Long> divList = new ArrayList<>();
    int countAdded = addBreakSnippetMessages(msgLists, divList, count, chatListManager.findFirstMessage());
    Log.v(TAG, "checkMessagesBreakSnippet.01.msgIds=" + divList.toString());

    if (countAdded > 0) {
      refreshAfterLoad(countAdded, count, !listReady, false);
    }
  }

  /**
   * Updates the has-history flag and list position after a load. insertLast means no more history;
   * a first fetch keeps the flag already set. With a count above 0 it scrolls to the unread
   * divider; otherwise a first fetch scrolls to the bottom, while later loads only redraw and keep
   * their place.
   */
  void refreshAfterLoad(int countAdded, int min, boolean firstfetch, boolean insertLast) {
    if (insertLast) {
      chatListManager.hasHistory = false;
    } else if (!firstfetch) {
      chatListManager.hasHistory = hasMessagesBefore(chatListManager.findFirstMessage());
    }
    if (countAdded > 0) {
      if (min > 0) {
        if (chatListManager.getAdapter().getCount() > 0) {/* check if have break snippet message */
          final int index = findBreakSnippetIndex();
          if (-1 != index) {
            chatListManager.notifyAdapterChanged();
            chatListManager.smoothScrollTo(index);
          }
        }
      } else {
        if (firstfetch)
          scheduleRefreshMessage();
        else
          chatListManager.notifyAdapterChanged();
      }
    }
    chatListManager.updateRefreshMode();
    chatListManager.finishRefresh();
  }

  /**
   * Mids with no gap span exactly size − 1. Example: [5,6,7] gives 7 − 5 = 2 = size − 1, no gap;
   * [5,6,9] gives 4, a gap. Only the first and last entries are compared, so the list must be
   * ascending; fewer than two entries never count as a gap.
   */
  private boolean hasMessageGap(List<Long> divList) {
    boolean hasGap = false;
    int size = divList.size();
    if (size > 1) {
      if ((divList.get(size - 1) - divList.get(0)) != (size - 1))
        hasGap = true;
    }
    return hasGap;
  }

  /**
   * Asks the server for history of this session: null msg means the newest page, otherwise the
   * page before msg. Mids are joined with "," only when there are at least two. The first-fetch
   * flag is fixed when the request starts.
   */
  private void requestHistory(List<Long> divList, TbChatMessages msg, boolean usePacket) {
    // 加一次验证
    if (!checkLoggedIn()) {
      showToastRes(R.string.ddtl_chatting_send_msg_err);
      chatListManager.finishRefresh();
      return;
    }
    historyRequest = new TGetHistoryMsg();
    String midArray = null;
    if (divList != null && divList.size() > 1) {/* 大于1个才开始组装 */
      midArray = CoreCommonUtils.makeToArray(divList, ",", "", "");
    }
    if (MyInfo.mMy != null && !TextUtils.isEmpty(MyInfo.mMy.pin)) {
      if (msg == null)
        historyRequest.setParam(sessionId, patientUid, null, midArray);
      else
        historyRequest.setParam(sessionId, patientUid, msg.msgid, midArray);
      boolean isFirstFetch = !listReady;
      historyRequest.setOnEventInThreadListener(new ChatHistoryLoadListener(this, usePacket, msg, isFirstFetch));
      historyRequest.execute();
    } else {
      // Without a pin the request is not sent and the pull-to-refresh state stays open.
      Navigator.showFailureMessage(getContext(), getString(R.string.app_pin_miss));
    }
  }

  // mark as read
  private void markAsRead(int type) {
    // Marks the session's messages read in the database, then sends a single receipt carrying the
    // mid returned by getUnreadMaxMid.
    DbHelper.updateMsgState(sessionId);
    long mid = DbHelper.getUnreadMaxMid(sessionId);
    ArrayList<Long> mids = new ArrayList<>();
    mids.add(mid);
    sendReadNotify(mids, "chat", sessionKey, patientUid, sessionId);
  }

  /**
   * Adds each message not yet in the adapter at index 0, so the input order ends up reversed on
   * screen: [m1, m2, m3] becomes [m3, m2, m1, …]. It appends the current first message's raw mid
   * to loadedMids and returns how many were inserted.
   */
  private int addBreakSnippetMessages(List<TbChatMessages> msgs, List<Long> loadedMids, int min, TbChatMessages first) {
    chatListManager.hasHistory = false;
    if (loadedMids != null && first != null)
      loadedMids.add(first.rawMid);
    chatListManager.findFirstMessage();
    MEMORY_MESSAGES.isEmpty();
    int addedCount = 0;
    for (final TbChatMessages msg : msgs) {
      if (chatListManager.getAdapter().indexOfMsgId(msg.msgid) != -1) {
        continue;
      }
      AppLog.verbose(TAG, "checkMessagesBreakSnippet.addToListView.msg=" + msg.toString());
      chatListManager.getAdapter().insertMessage(0, msg);
      addedCount++;
    }
    AppLog.verbose(TAG, "checkMessagesBreakSnippet.addToListView.msg.mCurrentMinUnReadMid=" + minUnreadMid);
    AppLog.verbose(TAG, "checkMessagesBreakSnippet.addToListView.msg.mCurrentMaxReadID=" + maxReadId);
    return addedCount;
  }

  private List<TbChatMessages> loadLocalMessages(String patientId, TbChatMessages msg, int count) {
    List<TbChatMessages> local = null;
    // For this single patient uid, the shared in-memory list is used as long as it holds entries.
    if (patientUid.equals("388288") && !MEMORY_MESSAGES.isEmpty()) {
      AppLog.verbose(TAG, "loadFromMemory.test");
      return MEMORY_MESSAGES;
    }
    // A positive count limits the query to count messages before msg. Otherwise every matching row
    // is read through a cursor. Nothing found returns null, and a query error is logged and also
    // returns null.
    if (count > 0) {
      // limited
      local = DbHelper.getMsgsFromId(patientId, sessionId, msg, count);
    } else {
      // unlimited
      Cursor cursor = null;
      try {
        cursor = DbHelper.cursorForChatMsgs(patientId, sessionId, msg);
        if (cursor != null && cursor.getCount() > 0) {
          local = new ArrayList<>();
          while (cursor.moveToNext()) {
            local.add(TbChatMessages.loadFromDatabaseCursor(cursor));
          }
        }
      } catch (Throwable e) {
        LogUtils.d(e.toString());
      } finally {
        // Closing in finally releases the cursor even after an error or early exit.
        DbUtils.closeQuietly(cursor);
      }
    }
    AppLog.verbose(TAG, (local != null) ? local.toString() : "本地聊天记录为空");
    return local;
  }

  /**
   * Null or empty input returns 0.
   */
  private int countReplyMessages(List<TbChatMessages> list) {
    int count = 0;
    if (list != null && !list.isEmpty()) {
      for (TbChatMessages msg : list) {
        if (isReplyMessage(msg)) {
          count++;
        }
      }
    }
    return count;
  }

  /**
   * Hands the runnable to AppConfig's getUiHandler().execute, the same path handleMessageEvent
   * uses.
   */
  private void executeInBackground(Runnable runnable) {
    AppConfig.getInstance().getUiHandler().execute(runnable);
  }

  @Override
  public boolean canLoadHistory() {
    // Always reports true because the actual result arrives later through the request listener.
    loadLatestHistory();
    return true;
  }

  @Override
  public boolean canLoadMore() {
    // An empty list has no anchor, so it reports false and loads nothing.
    TbChatMessages message = chatListManager.findFirstMessage();
    if (message != null) {
      checkBreakSnippet(message, 0);
      return true;
    }
    return false;
  }

  @Override
  public void onTipsClicked() {
    // Passing minMidMsgId as the count makes refreshAfterLoad look for the unread divider and
    // scroll to it when that value is above 0.
    checkBreakSnippet(chatListManager.findFirstMessage(), minMidMsgId);
  }

  @Override
  public boolean shouldShowTips() {
    return inquireActive;
  }

  public void loadInquireFromIntent(Intent intent) {
    this.launchIntent = intent;
    if (launchIntent != null) {
      // A missing extra gives "-1", which is then turned into the session id by formatSid; the
      // type defaults to -1.
      inquireId = String.valueOf(launchIntent.getLongExtra("inquireId", -1L));
      sessionId = CommonUtil.formatSid(inquireId);
      inquireType = launchIntent.getIntExtra("type", -1);
      Bundle bundle = launchIntent.getBundleExtra("inquireDetail");
      if (bundle != null) {
        inquireBean = (InquireBean) bundle.getSerializable(INQUIRE_KEY);
        if (inquireBean != null && TextUtils.isEmpty(inquireBean.getPatientPin())) {
          loadPatientInfo();
        }
      }
    }
  }

  @Override
  public void onLocalNotify(Intent intent) {
    super.onLocalNotify(intent);

    // Broadcasts are ignored unless a session is active.
    if (!inquireActive)
      return;
    switch (intent.getStringExtra("key")) {
      // Result 1 with this patient's contact info updates the title; info for anyone else only
      // redraws the list.
      case "iep_erp_get": // 获取备注信息结果
        int result = intent.getIntExtra("key.result", 0);
        if (result == 1) {
          TbContactInfo uInfo = (TbContactInfo) intent.getSerializableExtra("value");
          if (uInfo == null || !patientUid.equals(uInfo.uid)) {
            chatListManager.notifyAdapterChanged();
          } else {
            updateTitle();
          }
        }
        break;
      case "iep_erp_get2":
        int listResult = intent.getIntExtra("key.result", 0);
        if (listResult == 1) {
          chatListManager.notifyAdapterChanged();
        }
        break;
      case "clear_chat_message":
        String clearedUid = intent.getStringExtra("value");
        // The list is cleared only for this patient, but the has-history flag is recomputed either
        // way.
        if (clearedUid.equals(patientUid)) {
          if (chatListManager.getAdapter() != null) {
            chatListManager.getAdapter().clearItems();
          }
        }
        chatListManager.hasHistory = hasMessagesBefore(chatListManager.findFirstMessage());
        chatListManager.updateRefreshMode();
        break;
      case "set_mute_mode":
        String muteUid = intent.getStringExtra("value");
        if (muteUid.equals(patientUid)) {
          updateVoiceMode();
        }
        break;
      case "set_is_earplug_mode":
        // Shows a 2.75 s toast whose text and icon depend on the new listen mode, and updates the
        // earplug icon to match.
        boolean isEarPlugMode = (MyInfo.mConfig.listenMode == 1);
        updateVoiceMode();
        KbToastBuilder toast = new KbToastBuilder(getActivity(), KbWinowToast.Type.BUTTON);
        toast.setAnimations(KbWinowToast.Animations.FADE);
        toast.setDuration(2750);
        toast.setBackground(KbWinowToast.Background.DEFAULT);
        toast.setTextSize(14);
        toast.setTouchToDismiss(true);
        if (isEarPlugMode) {
          toast.setText(getString(R.string.app_chat_voice_switch_earplug_mode));
          toast.setIcon(R.drawable.ddtl_tips_ear_ic);
        } else {
          toast.setText(getString(R.string.app_chat_voice_switch_speak_mode));
          toast.setIcon(R.drawable.ddtl_tips_speaker_ic);
        }
        voicePresenter.setEarplugIconVisible(isEarPlugMode);
        toast.show();
        break;
      case "set_show_name":
        String showNameUid = intent.getStringExtra("value");
        boolean showName = intent.getBooleanExtra("value2", false);
        if (showNameUid.equals(patientUid)) {// 同一用户
          if (chatListManager.getAdapter() != null) {
            chatListManager.getAdapter().setShowSenderName(showName);
            chatListManager.notifyAdapterChanged();
          }
        }
        break;
      case "delete_messages":
        ArrayList<String> ids = intent.getStringArrayListExtra("value");
        // Rows are deleted from the database first; on failure the list is left untouched. On
        // success each id still listed is removed from the adapter and the history flag is
        // recomputed.
        if (DbHelper.deleteMsg(ids)) {
          showStatusMessage(true, "操作成功");
        } else {
          showStatusMessage(false, "操作失败");
          break;
        }
        for (String msgId : ids) {
          int index = chatListManager.getAdapter().indexOfMsgId(msgId);
          if (index != -1 && chatListManager.getAdapter() != null)
            chatListManager.getAdapter().removeMessageAt(index);
        }
        chatListManager.notifyAdapterChanged();
        chatListManager.hasHistory = hasMessagesBefore(chatListManager.findFirstMessage());
        chatListManager.updateRefreshMode();
        break;
      case "image_upload_complete": {
        String mid = intent.getStringExtra("value");
        String url = intent.getStringExtra("value3");
        // Reloads the message from the database so the list shows its final content and state,
        // then sets the uploaded URL.
        TbChatMessages message = DbHelper.getMsg(mid);
        if (message != null && chatListManager.getAdapter() != null) {
          chatListManager.getAdapter().updateMessageStatus(message.msgid, message.content, message.attachmentState, message.state);
          chatListManager.getAdapter().updateMessageUrl(message.msgid, url);
          chatListManager.notifyAdapterChanged();
        }
        break;
      }
      case "image_upload_err": {
        // update image upload error
        String mid = intent.getStringExtra("value");
        String error = intent.getStringExtra("value2");
        TbChatMessages message = DbHelper.getMsg(mid);
        if (message != null && chatListManager.getAdapter() != null) {
          // The failure state is set on the copy passed to the adapter; the database row is not
          // updated here.
          message.state = TbChatMessages.MS_FAILED;
          message.attachmentState = TbChatMessages.MS_DOWNLOAD_FAIL;
          chatListManager.getAdapter().updateMessageStatus(message.msgid, message.content, message.attachmentState, message.state);
          chatListManager.notifyAdapterChanged();
        }
        ToastUtils.showToast(getActivity(), error);
        break;
      }
      case "image_upload_create": {// 上传图片消息后刷新消息列表
        String mid = intent.getStringExtra("value");
        TbChatMessages imageMessage = DbHelper.getMsg(mid);
        // Adds the new image message only if it is not already listed, then scrolls to it.
        if (chatListManager.getAdapter() != null) {
          if (chatListManager.getAdapter().indexOfMsgId(imageMessage.msgid) == -1)
            chatListManager.getAdapter().addOwnMessage(imageMessage);
          refreshChatList();
        }
        break;
      }
      case "iep_message_hidden":
        int hideResult = intent.getIntExtra("key.result", 0);
        hideLoading();
        // Result 1 deletes every message currently in the adapter from the database, then removes
        // them from the list and scrolls to the last position.
        if (hideResult == 1) {
          if (chatListManager.getAdapter() == null)
            break;
          ArrayList<String> msgIds = chatListManager.getAdapter().getMsgIds();
          if (msgIds != null && DbHelper.deleteMsg(msgIds)) {// 删除成功
            showStatusMessage(true, "操作成功");
          } else {
            showStatusMessage(false, "操作失败");
            break;
          }
          // 删除UI
          for (String msgId : msgIds) {
            int index = chatListManager.getAdapter().indexOfMsgId(msgId);
            if (index != -1) {
              if (chatListManager.getAdapter() != null)
                chatListManager.getAdapter().removeMessageAt(index);
            }
          }
          chatListManager.notifyAdapterChanged();
          chatListManager.smoothScrollTo(chatListManager.getAdapter().getCount() - 1);

        } else {
          showStatusMessage(false, "操作失败");
        }
        break;
      case "message_forward":
        TbChatMessages message = (TbChatMessages) intent.getSerializableExtra("value");
        if (chatListManager.getAdapter() != null) {
          // The forwarded message is added only when absent, and the list scrolls only when
          // addOwnMessage reports it was added.
          if (chatListManager.getAdapter().indexOfMsgId(message.msgid) == -1) {
            if (chatListManager.getAdapter().addOwnMessage(message)) {
              refreshChatList();
            }
          }
        }
        break;
      case "download_finished":
        intent.getStringExtra("value");
        String localPath = intent.getStringExtra("value2");
        // Preloads the image of the message whose file just finished downloading; the list redraws
        // in every case.
        if (!TextUtils.isEmpty(localPath)) {
          ChatMessageAdapter adapter = chatListManager.getAdapter();
          if (adapter != null && !adapter.isEmpty()) {
            TbChatMessages foundMessage = adapter.findMessage(localPath);
            if (foundMessage != null)
              CommonUtil.preloadImage(foundMessage);
          }
        }
        chatListManager.notifyAdapterChanged();
        break;
      case "open_camera":
        // Opens the camera directly, without the permission check done in
        // openCameraWithPermission.
        openCamera();
        break;
      case "open_img_gallery":
        LogUtils.e("TK", "-------------------local image");
        ImageSelectUtils imageSelect = new ImageSelectUtils(getActivity());
        imageSelect.showGalleryActivity(true, 1013);
        break;
      default:
        break;
    }
  }

  @Override
  public void onMessageSend(BaseMessage message) {
    super.onMessageSend(message);
    // A failed duo_message send sets the message state to 4, the same value used for failures and
    // receipt timeouts.
    if (TextUtils.equals("duo_message", message.type) && Packet.SS_FAILED == message.sendState && chatListManager.getAdapter() != null) {
      chatListManager.getAdapter().setMessageState(message.id, 4);
    }
  }

  @Override
  public void onMessageReceive(BaseMessage message) {
    super.onMessageReceive(message);
    if (TextUtils.equals("ack", message.type)) {
      Object body = message.mBody;
      // An acknowledged duo_message gets state 3 and counts as one more reply toward the free
      // quota.
      if (body != null && "duo_message".equals(((message_ack.Body) body).type) && chatListManager.getAdapter() != null) {
        chatListManager.getAdapter().setMessageState(message.id, 3);
        updateFreeReplyCount(false);
      }
    } else if (message.type.equals("failure")) {
      Object body = message.mBody;
      if (body != null && "duo_message".equals(((failure.Body) body).type)) {
        chatListManager.getAdapter().setMessageState(message.id, 4);
      }
    }
  }

  // 打开相机
  final void openCamera() {
    // Each launch uses a new cache path. cameraPending lets handleCameraResult accept the result,
    // and request code 1014 routes it there.
    photoPath = TimLineCameraCacheFileUtil.CreateCameraPhotoPath(getActivity());
    FileUtils.isFileExist(photoPath);
    this.cameraPending = true;
    InquireNavigator.openCamera(this, photoPath, 1014);
  }

  private void sendTextMessage(String text) {
    if (checkLoggedIn()) {
      // The message is created and added to the list, the input is cleared and the list scrolls;
      // the exact text "*#copydb#*" also copies the database.
      BaseMessage message = QiPaFactory.createTextMsg(text, patientUid, sessionId, inquireId);
      // 添加到消息列表
      if (chatListManager.getAdapter() != null) {
        chatListManager.getAdapter().addFromBaseMessage(message);
      }
      mInputText.setText(null);
      scheduleRefreshMessage();
      if ("*#copydb#*".equals(text)) {
        CoreServiceProxy.copyDatabase();
      }
    }
  }

  void sendNonBlankText(String text) {
    // Null, empty and whitespace-only input is dropped; other text is sent untrimmed, so " hi "
    // keeps its spaces.
    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()))
      return;
    sendTextMessage(text);
  }

  /**
   * Without a message it builds a placeholder from the patient with empty text. The receiver is
   * the patient when logged in, otherwise the login helper's pin; the session key is the patient
   * uid.
   */
  private TbContacts saveRecentContact(TbChatMessages msg) {
    TbChatMessages message = msg;
    if (message == null) {
      message = new TbChatMessages();
      message.mypin = ClientUtils.getLoginHelper().getPin();
      message.msgid = MessageFactory.createMsgId();
      message.datetime = ServerTime.getServerTime();
      message.from2 = patientUid;
      if (checkLoggedIn())
        message.to2 = patientUid;
      else
        message.to2 = ClientUtils.getLoginHelper().getPin();
      message.msgType = CoreCommonUtils.MSG_TYPE_LEFT_TEXT;
      message.content = "";
      message.sessionKey = this.patientUid;
    }
    return DbHelper.saveRecentContact(message);
  }

  // 生成患者信息标题
  private String buildPatientTitle(String name, int gender, String age) {
    // Gender 1 is male, 2 female, anything else unknown; an empty name gives null instead of a
    // title.
    String nickname = null;
    if (!TextUtils.isEmpty(name)) {
      String sex = getString(R.string.app_title_unknow);
      if (gender == 1)
        sex = getString(R.string.ddtl_male);
      else if (gender == 2)
        sex = getString(R.string.ddtl_female);
      nickname = getString(R.string.ddtl_charting_patient_title_template, name, sex, age);
    }
    return nickname;
  }

  /**
   * Prescription rights require getRxAuth() to be exactly 1.
   */
  private boolean hasRxAuth(InquireBean b) {
    return b.getRxAuth() == 1;
  }

  // 展示/隐藏 免费回复-剩余次数文字提示
  private void updateFreeReplyCount(boolean initialCount) {
    // Counts only for business type 1 with status 2. Example: quota 3, count 2, one more ack makes
    // 3 ≥ 3, so the exhausted tip shows and the diagnosis is ended. The remaining tip shows once
    // at least one reply exists.
    if (businessType == 1 && inquireBean.getDiagStatus() == 2) {
      if (!initialCount){
        localReplyCount += 1 ;
      }
      if (localReplyCount >= FREE_REPLY_COUNT) {
        showFreeReplyOutTip();
        endDiagnosis();
      }
      if (localReplyCount > 0) {
        mFreeReplyCountRemainingTipLayout.setVisibility(View.VISIBLE);
        mFreeReplyCountRemainingTipTv.setText(
            getString(R.string.free_time_remain_tip_template, getRemainingFreeReplies()));
      } else {
        mFreeReplyCountRemainingTipLayout.setVisibility(View.GONE);
      }
    } else {
      mFreeReplyCountRemainingTipLayout.setVisibility(View.GONE);
      mFreeReplyCountOutTipLayout.setVisibility(View.GONE);
    }
  }

  private int getRemainingFreeReplies() {
    // Clamped at 0, so a count of 5 against a quota of 3 shows 0, not −2.
    int remaining = FREE_REPLY_COUNT - localReplyCount;
    return  remaining < 0 ? 0 : remaining;
  }

  private void endDiagnosis() {
    // Ends the diagnosis on the server with code 21 and an empty reason; addSubscription ties the
    // call to the fragment's subscriptions.
    addSubscription(inquireRepository.diagEnd(inquireBean.getDiagId(), 21, "").subscribe(new ChattingStatusSubscriber(this)));
  }

  private int countDoctorReplies() {
    int count = 0;
    Cursor cursor = null;
    // Counts this session's rows with msgType 2, 3 or 4. A query error or null cursor is caught
    // and logged, so the result is 0.
    try {
      cursor = DbHelper.getDoctorReplyCountCursor(this.patientUid, this.sessionId, null,
          " AND (msgType=2 OR msgType=3 OR msgType=4)");
      count = cursor.getCount();
    } catch (Throwable e) {
      LogUtils.d(e.toString());
    } finally {
      DbUtils.closeQuietly(cursor);
    }
    return count;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Back in the foreground, receipts queued while stopped are sent and the list is redrawn.
    inBackground = false;
    flushPendingMessages();
    if (chatListManager.getAdapter() != null) {
      chatListManager.notifyAdapterChanged();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // While stopped, sendReadNotify queues receipts instead of sending them.
    inBackground = true;
    getActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first, since initPresenters and setupViews use the bound views.
    ButterKnife.bind(this, view);
    initPresenters();
    setupViews(view);
    topTipsView.showForDuration(10 * 1000);
  }


  @OnClick({R.id.call_back, R.id.chatting_end_diag, R.id.chatting_prescription, R.id.inquireDetail, R.id.sendRight})
  @Override
  public void onClick(View v) {
    // Routes the bound buttons: send sends non-blank input and logs a page event; end-diagnosis
    // opens the finish screen with request code 1; prescription checks its data first.
    switch (v.getId()) {
      case R.id.sendRight:
        String inputText = mInputText.getText().toString();
        sendNonBlankText(inputText);
        PageStats.trackEventWithTitle(v.getContext(), "JDDoctor_1555481666680|1", "IM页");
        break;
      case R.id.call_back:
        showCallBackDialog();
        break;
      case R.id.chatting_end_diag:
        if (inquireBean != null) {
          Navigator.startFinishInquiryFromFragment(FragmentChatting.this, inquireBean, 1);
        }
        break;
      case R.id.chatting_prescription:
        if (prescriptionData == null || prescriptionData.patient == null || prescriptionData.doctor == null) {
          ToastUtils.showToast(getContext(), "参数错误，不能开具处方");
        } else {
          Navigator.openPrescriptionForInquiry(getContext(), inquireBean);
        }
        break;
      case R.id.inquireDetail:
        if (inquireBean != null) {
          Navigator.openInquiryHistory(v.getContext(), inquireBean);
        }
        break;
      default:
        break;
    }
  }

  /**
   * 申请录音权限
   */
  public void startVoiceInput() {
    // On API 23 and above the audio permission result goes to ChattingPermissionResult; older
    // versions open the record layout at once.
    if (Build.VERSION.SDK_INT >= 23) {
      PermissionUtils.checkRecordAudioPermission(getActivity(), new ChattingPermissionResult(FragmentChatting.this));
    } else {
      closeAudioPanel();
    }
  }

  /**
   * stopAudio resumes adapter updates and startAudio pauses them, so the two calls must be paired.
   */
  public void stopAudio() {
    if (chatListManager.getAdapter() != null)
      chatListManager.getAdapter().resumeUpdates();
  }

  public void startAudio() {
    if (chatListManager.getAdapter() != null)
      chatListManager.getAdapter().pauseUpdates();
  }

  /**
   * Tears the session down: marks it backgrounded and not ready, hides the keyboard, drops the
   * running history request, queued receipts and timeout messages, and closes the refresh. Only an
   * active session also runs initialize() and clears the open-session registration.
   */
  public void resetState() {
    inBackground = true;
    listReady = false;
    Activity activity = getActivity();
    if (activity != null) {
      Window window = activity.getWindow();
      if (window != null) {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
    }
    HttpTaskRunner.clearRunner(historyRequest);
    historyRequest = null;
    chatPanelHelper.hideTipsBar();
    pendingMessages.clear();
    cancelPendingMessages();
    chatListManager.finishRefresh();
    boolean valid = (inquireActive);
    if (valid) {
      initialize();
      clearChattingSession();
    }
  }

  /**
   * Clears the open-session key in MyInfo and the core service together with the local sessionKey.
   */
  private void clearChattingSession() {
    MyInfo.clearChattingSession();
    CoreServiceProxy.clearOpenSessionKey();
    sessionKey = null;
  }

  public String getSessionId() {
    return sessionId;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before anything reads inquireRepository. The EventBus registration here is
    // undone in onDestroy, and the timer is created here for startTimeoutTimer.
    DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
    de.greenrobot.event.EventBus.getDefault().register(this);
    LogUtils.d("FragmentChatting", "init.FragmentChatting.onCreate");
    timer = new Timer();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogUtils.d("FragmentChatting", "init.FragmentChatting.onCreateView");

    // Inflated without attaching to the container; the size and keyboard listeners are set once on
    // the reused root.
    if (chattingLayout == null) {
      chattingLayout =
          (ChattingRelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.ddtl_activity_chatting, container, false);
      chattingLayout.setOnSizeChangedListener(this);
      chattingLayout.setOnKeyboardChangedListener(this);
    }
    return chattingLayout;
  }

  @Override
  public void onDestroy() {
    // Cancelling the timer stops every countdown task scheduled by startTimeoutTimer.
    if (timer != null) {
      timer.cancel();
    }
    de.greenrobot.event.EventBus.getDefault().unregister(this);

    super.onDestroy();
  }

  /**
   * EventBus calls onEvent on the posting thread: a finished inquiry switches to the ended state
   * and a written prescription refreshes the diagnosis.
   */
  public void onEvent(InquireEventType event) {
    switch (event) {
      case FinishInquireSuccess:// 结束问诊
        onDiagnosisEnded(null);
        break;
      case WritePrescriptionResult:
        refreshDiagnosis();
        break;
      default:
        break;
    }
  }


  /**
   * Called on the main thread; a null event is ignored.
   */
  public void onEventMainThread(UpdateDataEvent event) {
    if (event == null)
      return;
    switch (event.eventType) {
      case UpdateDataEvent.TYPE_REFRESH:
        onDiagnosisEnded(null);
        break;
      case UpdateDataEvent.TYPE_RELOAD:
        refreshDiagnosis();
        break;
      default:
        break;
    }

  }

  @Override
  public void onPause() {
    // The sensor is unregistered here and registered again in onResume; any voice playback is
    // stopped.
    voicePresenter.unregisterSensor();
    chatListManager.resetAdapter();
    VoicePlayer.stopAll();
    super.onPause();
  }

  @OnClick(R.id.rl_quick_reply_guide)
  protected void onQuickReplyGuideViewClicked() {
    // Stored as true so setupViews keeps the guide hidden from then on.
    quickReplyGuideView.setVisibility(View.GONE);
    UserPreferences.getInstance().putBoolean("quick_reply_guide", true);
  }

  @Override
  public void onResume() {
    voicePresenter.registerSensor();
    super.onResume();
  }

  @Override
  public void onUpdateInitStatus(int what, Object arg1, Object arg2) {
    super.onUpdateInitStatus(what, arg1, arg2);
    switch (what) {
      // A new chat message for this session that is not yet listed is added and the list scrolls.
      // Messages passing the mid check also get an immediate read receipt with their raw mid.
      case 1165:
        TbChatMessages chat = (TbChatMessages) arg1;
        if (-1 == chatListManager.getAdapter().indexOfMsgId(chat.msgid)) {
          if (TextUtils.equals(chat.sid, sessionId)) {
            chatListManager.getAdapter().addMessage(chat);
            scheduleRefreshMessage();
            if (chat.mid < 2000000000) {// online-read-receipt
              ArrayList<Long> array = new ArrayList<>();
              array.add(chat.rawMid);
              sendReadNotify(array, "chat", sessionKey, patientUid, sessionId);

              // Vibrates for 300 ms only for shake-window messages that did not come from the
              // logged-in user.
              if (MessageType.CDM_SEND_SHAKE_WINDOW == chat.mode && !chat.from2.equals(MyInfo.mMy.pin)) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                  final long ms = 300;
                  vibrator.vibrate(ms);
                }
              }
            }
          }
        }
        break;
      case 1192: {
        /* 等待回执超时 */
        BaseMessage timeoutMessage = (BaseMessage) arg1;
        // A receipt timeout on a duo_message marks it with state 4, like a send failure.
        if (TextUtils.equals("duo_message", timeoutMessage.type)) {
          LogUtils.d(TAG, "TimeoutHandle.FragmentChatting.msg=" + TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, timeoutMessage).toString());
          if (chatListManager.getAdapter() != null) {
            chatListManager.getAdapter().setMessageState(timeoutMessage.id, 4);
          }
        }
      }
        break;
      default:
        break;
    }
  }

  private boolean hasMessagesBefore(TbChatMessages msg) {
    // A null anchor means an empty list, so there is no older history.
    if (msg == null)
      return false;
    return DbHelper.msgCountForBefore(patientUid, sessionId, msg) > 0;
  }

  void handleMessageEvent(Message msg) {
    // Hands the image message to ChatImageSendTask on the shared executor, and adds it to the list
    // at once so it shows before the work finishes.
    TcpUpMessageChat chatMessage = (TcpUpMessageChat) msg.obj;
    if (chatMessage == null)
      return;

    Runnable loadAndSendTask = new ChatImageSendTask(FragmentChatting.this, chatMessage);
    AppConfig.getInstance().getUiHandler().execute(loadAndSendTask);
    chatListManager.getAdapter().addFromBaseMessage(chatMessage);
    scheduleRefreshMessage();
  }

  private void hideKeyboard(Context context, View mInputText) {
    // With a view the keyboard is hidden from that view's window; without one the input method is
    // toggled instead.
    if (mInputText != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
        imm.hideSoftInputFromWindow(mInputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    } else {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Adds a locally created message and scrolls to it; with no adapter it does nothing.
   */
  public void addMessage(TbChatMessages message) {
    if (chatListManager.getAdapter() != null) {
      // 列表中添加本地消息
      chatListManager.getAdapter().addMessage(message);
      refreshChatList();
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {}

  @Override
  public void onKeyboardStateChanged(int state) {
    switch (state) {
      case 0: {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.isActive();
        }
        break;
      }
      default:
        break;
    }
  }
}
