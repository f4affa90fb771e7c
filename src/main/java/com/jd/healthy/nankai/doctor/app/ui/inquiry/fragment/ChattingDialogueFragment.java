/*
 * Runs one doctor–patient inquiry chat: onCreate reads the InquiryDetailEntity that newInstance
 * stored in the arguments, opens an IM session for its sid and creates a main-thread handler.
 * onViewCreated then binds the views, queries the first page of messages, sets up the history
 * finder, the voice recorder and the bottom panel, and asks the server for fresh inquiry detail.
 * Every button, label and panel state is derived from the mutable inquiryDetail and
 * remainingWelfareTimes through refreshViews. Screens opened for a result come back through
 * onActivityResult, which routes by request code to reload the detail, mark the inquiry finished,
 * or send a chosen or captured photo. Most methods dereference inquiryDetail, so they rely on
 * onCreate having found an entity in the arguments.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentDoctorListReponse;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.data.ChatMessageHelper;
import com.jd.healthy.nankai.doctor.app.data.IMCoreClient;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.util.event.StringHolder;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseFragment;
import com.jd.healthy.nankai.doctor.app.ui.chat.ChatHistoryFinder;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareSendingActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.BottomPanelFunctions;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation.MessageListHelper;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.JDLiteTipsView;
import com.jd.healthy.nankai.doctor.app.widgets.JDSendWelfareNoteView;
import com.jd.healthy.nankai.doctor.app.widgets.dialog.JDDialogFragment;
import com.jd.healthy.nankai.doctor.app.widgets.dialog.callback.DismissCallback;

import app.doctor.util.PageStats;
import app.doctor.util.InquiryLabels;

import app.util.DensityUtil;

import de.greenrobot.event.EventBus;

import rx.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.inquire.ui.InquireNavigator;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.PermissionUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class ChattingDialogueFragment extends BaseFragment {

    /**
     * Request code for the finish-inquiry screen; onActivityResult acts on it only when resultCode
     * is 1 (RESULT_FIRST_USER), not RESULT_OK, and then marks the inquiry finished locally.
     */
    public static final int REQUEST_CODE_FINISH_DIAG = 1;
    /**
     * Request code for the welfare-sending screen; a RESULT_OK reply makes loadInquiryDetail fetch
     * the detail again from the server.
     */
    public static final int REQUEST_CODE_WELFARE = 2;

    /**
     * Read from the arguments in onCreate and changed in place by handleFinishResult; refreshViews
     * and the button updaters redraw the screen from its fields.
     */
    InquiryDetailEntity inquiryDetail;
    /**
     * Patient pin normalised by PinUtils.formatPin; passed as the peer to every message query,
     * send and chat-opened call.
     */
    String patientPin;

    @BindView(R.id.tv_open_prescription)
    TextView openPrescriptionView;
    @BindView(R.id.tv_remain_welfare_times)
    TextView remainWelfareTimesView;
    @BindView(R.id.tv_call_back)
    TextView diagCallBackView;
    @BindView(R.id.tv_finish_diag)
    TextView finishDiagView;

    /**
     * Shows the inquiry status text and a coloured dot, both chosen in updateDiagStateIndicator.
     */
    @BindView(R.id.leftTimeNotice)
    TextView diagStateIndicatorView;
    @BindView(R.id.regCode)
    TextView regCodeTv;
    @BindView(R.id.dialogue_operation_bar)
    View bottomOperationBar;

    @BindView(R.id.iv_mask_image)
    ImageView maskImageView;
    @BindView(R.id.editTextMiddle)
    EditText inputTextBox;
    @BindView(R.id.activity_chatting_bottom_panel)
    ChattingBottomPanel bottomExtensionPanelView;

    @BindView(R.id.jdwn_welfare_send_note)
    JDSendWelfareNoteView sendWelfareNoteView;

    @BindView(R.id.jdlt_top_tip)
    JDLiteTipsView topTipsView;

    MessageListHelper messageListHelper;

    /**
     * Set before super.onDestroy() runs, so anything that checks it during teardown already sees
     * true.
     */
    boolean destroyed = false;
    /**
     * Seeded from restRightsNum in onCreate; consumeWelfareTime only lowers it while it is above
     * 0, so it never goes negative through this class.
     */
    int remainingWelfareTimes = 0;

    @Inject
    InquireRepository inquireRepository;

    /**
     * Written by takePhoto before the camera opens and read by handleCameraResult when request
     * 1014 returns; sendImageMessage also overwrites it with the path of the image being sent.
     */
    private String cameraPhotoPath;
    private jd.cdyjy.inquire.ui.ChatList.AudioRecordUi audioRecordUi;

    private IMCoreClient imCoreClient;

    /**
     * Cleared in onStart and set in onStop, so it tells whether the fragment is between those two
     * callbacks.
     */
    boolean stopped = false;

    /**
     * Holds the most recent confirm dialog from showNotice; each call replaces the reference.
     */
    MaterialDialog dialog;
    /** Shown while the appointment doctor list loads. */
    android.app.Dialog loadingDialog;

    /**
     * Built at field initialisation with this fragment and registered with imCoreClient for the
     * inquiry's sid in onCreate.
     */
    private IMCoreClient.OnChatMessageEventListener chatMessageListener = new ChatMessageEventListener(this);
    /**
     * Created in onCreate only when an entity was found; sendImageMessage and sendVoiceMessage
     * post their refresh runnables to it.
     */
    ChatMessageEventHandler chatMessageEventHandler;
    ChatHistoryFinder chatHistoryFinder;
    /**
     * Told when the first page of messages has loaded; the lost-message lookup starts then.
     */
    InitialLoadListener initialLoadListener = () -> chatHistoryFinder.start();

    interface InitialLoadListener {
        void onInitialLoadFinished();
    }
    /**
     * Attached to chatHistoryFinder in onViewCreated, before initialLoadListener can start the
     * finder.
     */
    private ChatHistoryFinder.OnFindLostChatMessageListener lostMessageListener = new LostChatMessageListener(this);

    /**
     * Runs on the main looper, so runnables posted from send paths execute on the UI thread; it
     * holds the fragment only through a WeakReference so queued work does not keep a destroyed
     * fragment reachable. Every Message reaching handleMessage falls to the default branch and is
     * ignored; its work comes from posted Runnables.
     */
    static class ChatMessageEventHandler extends Handler {

        private WeakReference<ChattingDialogueFragment> fragmentRef;

        public ChatMessageEventHandler(ChattingDialogueFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }

    }

    /**
     * Stores the entity under "inquiry_detail", the same key onCreate reads back, so a recreated
     * fragment gets it again from its arguments.
     */
    public static ChattingDialogueFragment newInstance(@NonNull InquiryDetailEntity inquiryDetailEntity) {
        Bundle args = new Bundle();
        args.putSerializable("inquiry_detail", inquiryDetailEntity);
        ChattingDialogueFragment fragment = new ChattingDialogueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills inquireRepository, which refreshInquiry needs later in onViewCreated.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            inquiryDetail = (InquiryDetailEntity) bundle.getSerializable("inquiry_detail");
        }
        // With no entity, patientPin, imCoreClient and the handler stay null and
        // remainingWelfareTimes stays 0.
        if (inquiryDetail != null) {
            patientPin = PinUtils.formatPin(inquiryDetail.patient.pin);
            imCoreClient = new IMCoreClient(getContext());
            // Binds the IM client to this inquiry's session id, so chatMessageListener receives
            // events for this chat.
            imCoreClient.setChatSession(inquiryDetail.sid, chatMessageListener);

            chatMessageEventHandler = new ChatMessageEventHandler(this);
            remainingWelfareTimes = inquiryDetail.restRightsNum;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chatting_dialogue_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any bound view is touched; initChildViews and refreshViews below use
        // the bound fields.
        ButterKnife.bind(this, view);
        // The finder is created here but only started by initialLoadListener once the first
        // message page has loaded.
        chatHistoryFinder = new ChatHistoryFinder(inquiryDetail);
        chatHistoryFinder.setOnFindLostChatMessageListener(lostMessageListener);
        initContact();
        initChildViews(view);
        // Fetches current detail from the server; its result goes to RegCodeSubscriber, unlike
        // loadInquiryDetail which uses ChattingDetailSubscriber for the same request.
        refreshInquiry();
        // The set of panel functions depends on the inquiry's businessType.
        bottomExtensionPanelView.setFunctionEntityList(new BottomPanelFunctions(inquiryDetail.businessType));
        bottomExtensionPanelView.setParentFramgent(this);
    }

    private void initContact() {
        // Null anchor, direction 0 and queryNewer false make fetchMessages query with
        // queryDirection 2 for the first page.
        fetchMessages(inquiryDetail.sid, null, 0, false);
        TbContactInfo tbContactInfo = new TbContactInfo();
        tbContactInfo.mShowName = inquiryDetail.doctor.name;
        // Registers the doctor as a contact in AppConfig with the shown name, the lower-cased pin
        // as uid and a formatted avatar URL.
        tbContactInfo.uid = inquiryDetail.doctor.pin.toLowerCase();
        tbContactInfo.avatar = CoreCommonUtils.formatImgUrl(inquiryDetail.doctor.avatar);
        AppConfig.getInstance().putContactInfo(tbContactInfo);
    }

    private void initChildViews(@NonNull View view) {
        // The list helper reports pull-to-top load state through PullToTopLoadStateListener, which
        // holds this fragment.
        messageListHelper = new MessageListHelper(getActivity(), new PullToTopLoadStateListener(this));
        messageListHelper.initListView(view);
        messageListHelper.addMessage(patientPin, null, String.valueOf(inquiryDetail.diagId), inquiryDetail);
        messageListHelper.bindImageView(maskImageView);

        audioRecordUi = new jd.cdyjy.inquire.ui.ChatList.AudioRecordUi(getActivity(), new VoiceSendProxy(this));
        audioRecordUi.initViews(view);
        // The proximity sensor listener that registerSensor adds, without the speaker-mode toast.
        audioRecordUi.initSensor(false);

        initPanel();

        sendWelfareNoteView.setOnSendWelfareClickListener(new WelfareNoteClickListener(this));

        refreshViews();
        topTipsView.showForDuration(10_000);
    }

    private void initPanel() {
        // Hands the panel the fragment manager and three listeners, each constructed with this
        // fragment, for drawer state, function clicks and input-mode changes.
        bottomExtensionPanelView.setFragmentManager(getFragmentManager());
        bottomExtensionPanelView.setFunctionDrawerStateChangedListener(new FunctionDrawerListener(this));
        bottomExtensionPanelView.setOnPanelFunctionClickListener(new PanelFunctionListener(this));
        bottomExtensionPanelView.setOnInputModeChangeListener(new InputModeChangeListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // Reports the chat as opened for this patient and session each time the fragment becomes
        // visible.
        ChatMessageHelper.onChatOpened(patientPin, inquiryDetail.sid);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        // Posts the session id on the EventBus when the fragment stops, so subscribers learn which
        // chat was left.
        EventBus.getDefault().post(new StringHolder(inquiryDetail.sid));
    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so the proximity sensor listener is active
        // only while the fragment is resumed.
        audioRecordUi.registerSensor();
        super.onResume();
    }

    @Override
    public void onPause() {
        audioRecordUi.unregisterSensor();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
        // The IM client is released after super.onDestroy(); it was created in onCreate for the
        // session.
        imCoreClient.release();
    }

    final void takePhoto() {
        // The photo path is generated first and kept in cameraPhotoPath, because request 1014
        // returns without data and handleCameraResult finds the photo by this path.
        cameraPhotoPath = TimLineCameraCacheFileUtil.CreateCameraPhotoPath(getActivity());
        FileUtils.isFileExist(cameraPhotoPath);
        InquireNavigator.openCamera(this, cameraPhotoPath, 1014);
    }

    final void openWelfareSending() {
        WelfareSendingActivity.startForResult(this, inquiryDetail, REQUEST_CODE_WELFARE);
    }

    final void scrollToBottom() {
        messageListHelper.scrollToBottom();
    }

    private void smoothScrollToPosition(int position) {
        messageListHelper.smoothScrollTo(position);
    }

    /**
     * On API 23 and above the outcome arrives through SdCardPermissionResultHandler; below that,
     * audio permission is granted at install, so the panel switches to record mode at once.
     */
    public void checkRecordPermission() {
        // android 6.0+ 后动态权限
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionUtils.checkRecordAudioPermission(getActivity(), new SdCardPermissionResultHandler(this));
        } else {
            bottomExtensionPanelView.switchToRecordMode();
        }
    }

    /**
     * 从网络拉取基本信息
     */
    private void loadInquiryDetail() {
        // An empty diagId maps to 0; otherwise it is parsed with Long.valueOf, which throws
        // NumberFormatException on non-numeric text. For example "1024" calls enterInquiryIM(1024,
        // patient id), while "" calls enterInquiryWithPatientId.
        long diagId = (!TextUtils.isEmpty(inquiryDetail.diagId)) ? Long.valueOf(inquiryDetail.diagId) : 0;
        Observable<InquiryDetailEntity> call = (diagId > 0) ? inquireRepository.enterInquiryIM(diagId, inquiryDetail.patient.id) : inquireRepository.enterInquiryWithPatientId(inquiryDetail.patient.id);

        // Only a non-null observable is subscribed; addSubscription registers the subscription
        // with the base fragment.
        if (call != null) {
            addSubscription(call.subscribe(new ChattingDetailSubscriber(this)));
        }
    }

    /**
     * Same id parsing and request choice as loadInquiryDetail; only the subscriber handling the
     * result differs.
     */
    private void refreshInquiry() {
        long inquiryId = (!TextUtils.isEmpty(inquiryDetail.diagId)) ? Long.valueOf(inquiryDetail.diagId) : 0;
        Observable<InquiryDetailEntity> call = (inquiryId > 0) ? inquireRepository.enterInquiryIM(inquiryId, inquiryDetail.patient.id) : inquireRepository.enterInquiryWithPatientId(inquiryDetail.patient.id);

        if (call != null) {
            addSubscription(call.subscribe(new RegCodeSubscriber(this)));
        }
    }

    final void consumeWelfareTime() {
        // Counts down only for an inquiry whose status is in the health-advice group and while a
        // count remains; for example 3 becomes 2 and the label is rebuilt, while at 0 nothing
        // changes.
        boolean isCompleted = InquiryLabels.isHealthAdviceType(inquiryDetail.diagStu);
        if (isCompleted && remainingWelfareTimes > 0) {
            remainingWelfareTimes--;
            updateWelfareTimes(isCompleted);
        }
    }

    final void refreshViews() {
        // All derived views hang on whether diagStu falls in the health-advice group; the welfare
        // note is hidden for ongoing inquiries and for businessType 7, and otherwise shown for
        // 5_000.
        boolean isCompleted = InquiryLabels.isHealthAdviceType(inquiryDetail.diagStu);
        updateWelfareTimes(isCompleted);
        updateDiagStateIndicator(isCompleted);
        updateButtons(isCompleted);
        if (!isCompleted || inquiryDetail.businessType == 7) {
            sendWelfareNoteView.hide();
        } else {
            sendWelfareNoteView.showForDuration(5_000);
        }
    }

    private void updateDiagStateIndicator(boolean isCompleted) {
        // "已完成" means completed and "进行中" means in progress; each state also gets its own dot
        // drawable.
        diagStateIndicatorView.setText(isCompleted ? "已完成" : "进行中");
        if (isCompleted) {
            diagStateIndicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ddtl_circle_chatting_online), null, null, null);
        } else {
            diagStateIndicatorView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ddtl_circle_contact_online), null, null, null);
        }
    }

    private void updateWelfareTimes(boolean isCompleted) {
        // The label is visible only for a completed inquiry with at least one remaining use.
        remainWelfareTimesView.setVisibility((isCompleted && remainingWelfareTimes > 0) ? View.VISIBLE : View.GONE);
        // At 0 the text is not rebuilt; the view is GONE then, so its old text is not seen.
        if (remainingWelfareTimes > 0) {
            String remainWelfareTimes;
            // Counts above 999 are capped in the label, so 1500 shows as "999+".
            if (remainingWelfareTimes <= 999) {
                remainWelfareTimes = String.valueOf(remainingWelfareTimes);
            } else {
                remainWelfareTimes = "999+";
            }
            // The number starts at index 5 because the prefix "患者还有 " is four characters plus a
            // space; for 12 the bold 16dip spans cover [5, 7), and for "999+" they cover [5, 9).
            String sourceString = String.format(Locale.CHINA, "患者还有 %s 次追问机会", remainWelfareTimes);
            SpannableStringBuilder styledContent = new SpannableStringBuilder(sourceString);
            styledContent.setSpan(new AbsoluteSizeSpan(16, true), 5, 5 + remainWelfareTimes.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            styledContent.setSpan(new StyleSpan(Typeface.BOLD), 5, 5 + remainWelfareTimes.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            remainWelfareTimesView.setText(styledContent);
        }
    }

    private void updateButtons(boolean isCompleted) {
        // serviceType 3 marks a callback service; its button appears only once the inquiry is
        // completed.
        boolean isCallbackChecked = (3 == inquiryDetail.serviceType);

        int diagCallbackVisibility = (isCallbackChecked && isCompleted) ? View.VISIBLE : View.GONE;
        diagCallBackView.setVisibility(diagCallbackVisibility);
        updatePrescriptionButton();
        // The finish button and the bottom operation bar are shown only while the inquiry is not
        // completed.
        int diagFinishVisibility = (isCompleted ? View.GONE : View.VISIBLE);
        finishDiagView.setVisibility(diagFinishVisibility);
        bottomOperationBar.setVisibility((isCompleted ? View.GONE : View.VISIBLE));
    }

    @OnClick(R.id.tv_open_prescription)
    protected void onOpenPrescriptionClicked() {
        // Same empty-to-0 parsing as the other diagId uses; the patient object is passed on to the
        // prescription screen.
        long diagId = !TextUtils.isEmpty(inquiryDetail.diagId) ? Long.valueOf(inquiryDetail.diagId) : 0;
        Navigator.openPrescriptionFromPatient(this, diagId, inquiryDetail.patient);
    }

    private void updatePrescriptionButton() {
        // The button is enabled only when all four conditions hold. The label and size depend on
        // rxStu alone: 2 gives the normal text at 16sp, 4 the not-supported text at 12sp, and any
        // other value the cannot-prescribe text at 12sp.
        boolean isEnabled = inquiryDetail.doctor.rxStu == 2/* 医生有开方权限 */
                && inquiryDetail.hasRx != 1 /* 当前没处方 */
                && inquiryDetail.rxAuth == 1 /* 患者有处方权限 */
                && inquiryDetail.diagStu == 2; // 进行中
        openPrescriptionView.setEnabled(isEnabled);

        if (inquiryDetail.doctor.rxStu == 2) {
            openPrescriptionView.setText(R.string.ddtl_chatting_prescription);
            openPrescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (inquiryDetail.doctor.rxStu == 4) {
            openPrescriptionView.setText(R.string.ddtl_chatting_prescription_not_support);
            openPrescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            openPrescriptionView.setText(R.string.ddtl_chatting_prescription_can_not);
            openPrescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 3 and REQUEST_CODE_WELFARE both reload the detail on RESULT_OK; 1013 (gallery) and
        // 1015 (camera photo preview) both send an image and skip null data; 1014 ignores
        // resultCode and data.
        switch (requestCode) {
            case REQUEST_CODE_FINISH_DIAG:
                if (resultCode == 1) {
                    handleFinishResult(data);
                }
                break;
            case REQUEST_CODE_WELFARE:
                if (resultCode == Activity.RESULT_OK) {
                    loadInquiryDetail();
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    loadInquiryDetail();
                }
                break;
            case 1013:
                // 选择图片
                if (data != null) {
                    handleImageResult(data);
                }
                break;
            // The camera returns no data here, so handleCameraResult checks whether a file now
            // exists at cameraPhotoPath to tell a taken photo from a cancelled one.
            case 1014:
                // 拍照
                handleCameraResult();
                break;
            case 1015:
                if (data != null) {
                    handleImageResult(data);
                }
                break;
        }
    }

    final void loadAppointmentDoctors() {
        // The loading dialog is kept in a field so dismissLoading can close it after the doctor
        // list request started on the next line.
        loadingDialog = com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog.show(getActivity(), null);
        addSubscription(inquireRepository.getAppointmentDoctorList(inquiryDetail.patient.id).subscribe(new AppointmentDoctorListSubscriber(this)));
    }

    final void dismissLoading() {
        // Clearing the field afterwards makes a second dismissLoading call pass null.
        com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog.dismissSafely(loadingDialog);
        loadingDialog = null;
    }

    private void handleFinishResult(Intent data) {
        // Sets the finished status locally without asking the server; refreshViews then hides the
        // finish button and operation bar according to the new status.
        inquiryDetail.diagStu = 11; // 已结束
        refreshViews();
    }

    private void handleImageResult(@NonNull Intent data) {
        // Only the first selected image is used; imageType 0 sends the local path, while any other
        // type sends the thumbnail path.
        ArrayList<ImageSelectUtils.ImageInfo> imageInfos = data.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
        if (imageInfos != null && !imageInfos.isEmpty()) {
            ImageSelectUtils.ImageInfo imageInfo = imageInfos.get(0);
            String imagePath;
            if (imageInfo.getImageType() == 0) {
                imagePath = imageInfo.getLocalPath();
            } else {
                imagePath = imageInfo.getThumbnailPath();
            }
            // With no usable path the user gets a toast asking to pick again, shown only while the
            // fragment still has a context.
            if (TextUtils.isEmpty(imagePath)) {
                if (getContext() != null) {
                    ToastUtils.show(getContext(), "无法读取您选择的照片，请重新选择");
                }
            } else {
                sendImageMessage(imageInfo, imagePath);
            }
        }
    }

    private void handleCameraResult() {
        // When the photo exists, a media-scanner broadcast adds it to the device gallery, and the
        // image selector opens with request 1015, whose result goes back through
        // handleImageResult; when no file exists, nothing happens.
        if (new File(cameraPhotoPath).exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(cameraPhotoPath)));
            getContext().sendBroadcast(intent);

            ImageSelectUtils imageSelectUtils = new ImageSelectUtils(getActivity());
            ArrayList<String> picPaths = new ArrayList<>();
            picPaths.add(cameraPhotoPath);
            imageSelectUtils.showActivityImageSelect(this, picPaths, 1015);
        }
    }

    @OnClick(R.id.tv_finish_diag)
    protected void onEndDiagClicked() {
        // The finish screen reports back under REQUEST_CODE_FINISH_DIAG, handled by
        // handleFinishResult when resultCode is 1.
        long diagId = !TextUtils.isEmpty(inquiryDetail.diagId) ? Long.valueOf(inquiryDetail.diagId) : 0;
        Navigator.startFinishInquiryById(this, diagId, inquiryDetail.serviceType, REQUEST_CODE_FINISH_DIAG);
    }

    @OnClick(R.id.tv_call_back)
    protected void onDiagCallBackClicked() {
        // The request carries the logged-in doctor's pin and the diagId as text; the listener is
        // given the protocol instance along with the fragment.
        CallBackProtocol callBackProtocol = new CallBackProtocol();
        CallBackProtocol.Param param = new CallBackProtocol.Param();
        param.pin = ClientUtils.getLoginHelper().getPin();
        param.diagId = String.valueOf(inquiryDetail.diagId);
        callBackProtocol.setParams(HttpType.APPID, HttpType.DATA_TYPE, param);
        callBackProtocol.setOnEventListener(new CallBackListener(this, callBackProtocol));
        callBackProtocol.execute();
    }

    @OnClick(R.id.patientDetailImg)
    protected void onPatientDetailClicked(View view) {
        Navigator.openInquiryByEntity(view.getContext(), inquiryDetail);
    }

    @OnClick(R.id.btn_send)
    protected void onSendMessageButtonClick(View view) {
        // Only text that is non-blank after trimming is sent, and the trimmed text is what goes
        // out: "  hi " sends "hi", while "   " sends nothing and keeps the input. A sent message
        // is added to the list, scrolled into view, cleared from the input and tracked.
        String inpuContent = inputTextBox.getText().toString();
        if (!TextUtils.isEmpty(inpuContent) && !TextUtils.isEmpty(inpuContent.trim())) {
            BaseMessage message = ChatMessageHelper.sendTextMessage(inpuContent.trim(), patientPin, inquiryDetail.sid, inquiryDetail);
            messageListHelper.addReceivedMessage(message);
            scrollToBottom();
            inputTextBox.setText(null);
            // 点击埋点
            PageStats.trackEventWithTitle(view.getContext(), "JDDoctor_1555481666680|1", "IM页");
        }
    }

    /**
     * queryNewer true maps to queryDirection 1 and false to 2, while direction is passed through
     * unchanged; the subscriber receives the anchor so it can tell the first page (null anchor)
     * from later pages.
     */
    final void fetchMessages(@NonNull String sid, TbChatMessages nearbyMessage, int direction, boolean queryNewer) {
        int queryDirection;
        if (queryNewer) {
            queryDirection = 1;
        } else {
            queryDirection = 2;
        }
        ChatMessageHelper.queryMessages(patientPin, sid, nearbyMessage, queryDirection, direction)
                .subscribe(new LoadMoreMessagesSubscriber(this, nearbyMessage));
    }

    protected void sendImageMessage(@NonNull ImageSelectUtils.ImageInfo imageInfo, @NonNull String imagePath) {
        // The sent image's path replaces cameraPhotoPath. The message is added to the adapter and
        // its progress set before the upload starts, so it shows in the list at once; the refresh
        // runnable is posted to the main-looper handler and runs after the current UI work.
        cameraPhotoPath = imagePath;
        TcpUpMessageChat tcpUpMessageChat = ChatMessageHelper.buildImageMessage(imageInfo, patientPin, inquiryDetail.sid, inquiryDetail);
        messageListHelper.getAdapter().addFromBase(tcpUpMessageChat);
        messageListHelper.updateMessageProgress(tcpUpMessageChat.id, 2, 8);
        ChatMessageHelper.uploadImage(tcpUpMessageChat, imagePath, new FileTransferListenerAdapter(this))
                .subscribe(new SendChatMessageSubscriber(this, tcpUpMessageChat));
        chatMessageEventHandler.post(new RefreshChatRunnable(this));
    }

    void sendVoiceMessage(@NonNull String voiceUrl, long duration) {
        // Follows the same add-then-upload order as sendImageMessage, but with a
        // ResendChatMessageSubscriber and a DelayedRefreshRunnable.
        TcpUpMessageChat tcpUpMessageChat = ChatMessageHelper.buildVoiceMessage(voiceUrl, duration, patientPin, inquiryDetail.sid, inquiryDetail);
        messageListHelper.getAdapter().addFromBase(tcpUpMessageChat);
        messageListHelper.updateMessageProgress(tcpUpMessageChat.id, 2, 8);
        ChatMessageHelper.uploadVoice(tcpUpMessageChat, voiceUrl, new FileDownloadListenerAdapter(this))
                .subscribe(new ResendChatMessageSubscriber(this, tcpUpMessageChat));
        chatMessageEventHandler.post(new DelayedRefreshRunnable(this));
    }

    private void loadChatMessages(@NonNull String patientPin, TbChatMessages anchorMsg, int everyAnumber) {
        // The field this.patientPin is passed as the first argument and the parameter of the same
        // name as the second; inside this method the bare name means the parameter.
        ChatMessageHelper.loadHistoryMessages(this.patientPin, patientPin, anchorMsg, everyAnumber)
                .subscribe(new LoadHistoryMessagesSubscriber(this, anchorMsg));
    }

    final void handleSysMessage(@NonNull TbChatMessages tbChatMessages) {
        // Only "sys" messages count. One reporting diag_stu 11 while the local status is not yet
        // in the health-advice group triggers a detail reload; once the local status is in that
        // group, further such messages are ignored.
        if ("sys".equals(tbChatMessages.render)) {
            if (tbChatMessages.diag_stu == 11 && !InquiryLabels.isHealthAdviceType(inquiryDetail.diagStu)) {
                loadInquiryDetail();
            }
        }
    }

    public void showAppointmentDoctors(AppointmentDoctorListReponse body) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("guahao_data", body);
        bundle.putSerializable("inquirydetail_data", inquiryDetail);
        // The doctor list dialog is shown only while the hosting activity exists and is not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            JDDialogFragment.Builder builder = new JDDialogFragment.Builder(getActivity().getSupportFragmentManager());
            builder.setGravity(4);
            // Height is 47 dp per row for the doctors plus two extra rows, minus 1; for example 3
            // doctors give (3 + 2) * 47 - 1 = 234 dp before conversion to pixels.
            int alertMinHeight = (body.data.size() + 2) * 47 - 1;
            builder.setHeight(DensityUtil.dip2px(getContext(), alertMinHeight));
            builder.setFragmentClass(GuaHaoFragment.class);
            builder.setArguments(bundle);
            builder.setDismissCallback((DismissCallback) null);
            builder.setTag("guahao_info");
            builder.build().show();
        }
    }

    public void showNotice(String tip) {

        // The dialog is stored in the field and made non-cancelable, so back presses and outside
        // touches leave it open until its button is used.
        dialog = CustomDialogs.createConfirmDialog(getContext(), "提示", tip, "", "知道了", null, new DismissDialogClickListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    final void showRequestFailed() {
        // Passes the failure display to runOnUi as a runnable that holds this fragment.
        runOnUi(new ShowRequestFailedRunnable(this));
    }
}
