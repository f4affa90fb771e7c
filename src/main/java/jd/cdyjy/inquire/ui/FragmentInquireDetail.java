/*
 * Shows the detail of one consultation order. onCreate reads the order id, list item, read flag,
 * position and appointment time from the fragment arguments. Once the views are found,
 * refreshDetail requests the order detail, and bindInquireDetail fills patient fields, a picture
 * grid, a remaining-time label, the prescribe button and one bottom panel per diagnosisStatus.
 * Clicks either send a status change, open the reject or finish screen (whose results come back
 * through onActivityResult and trigger a reload), show a call-back confirmation dialog, or open
 * the prescription screen. The Timer made in onCreate drives the countdown and is cancelled in
 * onDestroy.
 */
package jd.cdyjy.inquire.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.DividerGridItemDecoration;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

import app.doctor.util.PageStats;
import jd.cdyjy.inquire.bean.DiagnosisOrder;
import jd.cdyjy.inquire.bean.InquireListResponse;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.diagnosis.protocol.CallBackProtocol;
import jd.cdyjy.inquire.diagnosis.protocol.DiagDetailProtocol;
import jd.cdyjy.inquire.diagnosis.protocol.SetDiagStuProtocol;
import jd.cdyjy.inquire.ui.adapter.InquireDetailPictureRecyclerAdapter;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

@Deprecated
public class FragmentInquireDetail extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for the reject screen. onActivityResult treats result 1 as a completed
     * rejection and result 2 as a failure that carries an optional message.
     */
    public static final int REQUEST_REJECT_INQUIRE = 1;
    /**
     * Request code for the finish screen. Any result code for it reloads the detail and asks the
     * list to refresh.
     */
    private static final int REQUEST_FINISH_INQUIRE = 2;

    private View rootView;
    private TextView patientNameText;
    private TextView patientSexText;
    private TextView patientAgeText;
    private TextView inquireDatetimeText;
    private TextView inquireTypeText;
    private TextView illnessDescriptionText;
    private TextView drugAllergyText;
    private TextView foodAllergyText;
    private TextView familyIllnessHistoryText;
    private TextView ownIllnessHistoryText;
    private TextView habitText;
    private TextView heightText;
    private TextView weightText;
    TextView overTimeText;//有些不显示问诊剩余时间

    private View bottomContainer;
    private TextView callBackText;
    private TextView finishInquireText;
    private TextView prescribeText;
    private View prescribeBgView, prescribeNoSupportView;
    private View refusedLayout, cancelLayout, backLayout, completeLayout;
    private TextView refusedReasonText, cancelReasonText, backReasonText, completeReasonText;
    private View inquiringLayout;
    private View actionLayout;
    private View actionRejectView;
    TextView actionInquireView;

    private RecyclerView picturesRecycler;
    private InquireDetailPictureRecyclerAdapter pictureAdapter;

    String inquireId;
    InquireListResponse.Item item;
    /**
     * Set in bindInquireDetail from the order timeout, converted from minutes to milliseconds. It
     * feeds the remaining-time text.
     */
    long remainingMillis;
    /**
     * One Timer per fragment creation. It is cancelled in onDestroy, and a cancelled
     * java.util.Timer cannot schedule again.
     */
    Timer timer;
    /**
     * Guards startCountdown so that repeated binds, such as after each refreshDetail, schedule the
     * task on this Timer at most once.
     */
    private boolean countingDown = false;
    /**
     * Holds the call-back dialog that is open now, so that showCallBackDialog can dismiss it
     * before opening another.
     */
    Dialog dialog;
    DiagnosisOrder detailInfo;
    int isRead;
    int position;
    /**
     * Passed in through the arguments and shown as-is when the order is in status 15.
     */
    private String appointTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created. The item entry is read without a
        // null check in onViewCreated, startInquire, bindInquireDetail and buildInquireBean, so it
        // must be present.
        Bundle args = getArguments();
        inquireId = args.getString("inquireId");
        isRead = args.getInt("isRead");
        position = args.getInt("position");
        appointTime = args.getString("appointTime");
        item = (InquireListResponse.Item) args.getSerializable("item");
        timer = new Timer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so inflation
        // happens once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ddtl_fragment_inquire_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown task. Without this, the task would keep firing after the fragment is
        // gone.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the page event on every resume, not only on the first display.
        PageStats.trackEvent(getContext(), "Inquiry_InquiryDetail");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        patientNameText = view.findViewById(R.id.patientName);
        patientSexText = view.findViewById(R.id.patientSex);
        patientAgeText = view.findViewById(R.id.patientAge);
        inquireDatetimeText = view.findViewById(R.id.inquireDatetime);
        inquireTypeText = view.findViewById(R.id.inquireType);
        illnessDescriptionText = view.findViewById(R.id.illnessDescription);
        drugAllergyText = view.findViewById(R.id.drugAllergy);
        foodAllergyText = view.findViewById(R.id.foodAllergy);
        familyIllnessHistoryText = view.findViewById(R.id.familyIllnessHistory);
        ownIllnessHistoryText = view.findViewById(R.id.ownIllnessHistory);
        habitText = view.findViewById(R.id.habit);
        heightText = view.findViewById(R.id.height);
        weightText = view.findViewById(R.id.weight);
        overTimeText = view.findViewById(R.id.overTime);
        bottomContainer = view.findViewById(R.id.bottomContainer);
        actionLayout = view.findViewById(R.id.actionLayout);
        refusedLayout = view.findViewById(R.id.refusedLayout);
        cancelLayout = view.findViewById(R.id.cancelLayout);
        backLayout = view.findViewById(R.id.BackLayout);
        completeLayout = view.findViewById(R.id.completeLayout);
        inquiringLayout = view.findViewById(R.id.inquiringLayout);
        actionRejectView = view.findViewById(R.id.actionReject);
        actionRejectView.setOnClickListener(this);
        actionInquireView = view.findViewById(R.id.actionInquire);
        actionInquireView.setOnClickListener(this);
        prescribeBgView = view.findViewById(R.id.prescribe_bg);
        prescribeNoSupportView = view.findViewById(R.id.prescribe_no_support);
        // Initial label: serviceType 3 gets the appointment-confirmation text and every other type
        // gets the start-consultation text. bindInquireDetail may overwrite it later.
        if (3 == item.serviceType) {
            actionInquireView.setText("确认预约");
        } else {
            actionInquireView.setText("开始问诊");
        }
        refusedReasonText = view.findViewById(R.id.refusedReason);
        backReasonText = view.findViewById(R.id.BackReason);
        cancelReasonText = view.findViewById(R.id.cancelReason);
        completeReasonText = view.findViewById(R.id.completeReason);
        callBackText = view.findViewById(R.id.call_back);
        callBackText.setOnClickListener(this);
        prescribeText = view.findViewById(R.id.prescribe);
        finishInquireText = view.findViewById(R.id.finish_inquire);
        finishInquireText.setOnClickListener(this);

        picturesRecycler = view.findViewById(R.id.picturesRecycler);
        pictureAdapter = new InquireDetailPictureRecyclerAdapter(getActivity());
        // Four pictures per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // Because rootView is reused, the same RecyclerView can pass through here more than once.
        // Checking the count keeps dividers from stacking on each pass.
        if (picturesRecycler.getItemDecorationCount() == 0) {
            picturesRecycler.addItemDecoration(
                    new DividerGridItemDecoration(getContext()));
        }
        picturesRecycler.setLayoutManager(layoutManager);
        picturesRecycler.setAdapter(pictureAdapter);
        // Runs only after every view field is assigned, since bindInquireDetail writes to them
        // all.
        refreshDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REJECT_INQUIRE) {
            // A successful rejection broadcasts the change, shows the refused panel and hides both
            // the action buttons and the countdown label.
            if (1 == resultCode) {
                InquireBroadcasts.sendInquireReject(getContext());
                refusedLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                overTimeText.setVisibility(View.GONE);
                if (null != data) {
                    String reason = data.getStringExtra("reason");
                    refusedReasonText.setText("拒诊原因: " + reason);
                }
            } else if (2 == resultCode) {
                if (null != data) {
                    String errorMessage = data.getStringExtra("reason");
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtils.showToast(getContext(), errorMessage);
                    }
                }
                refusedLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_FINISH_INQUIRE) {
            refreshDetail();
            InquireBroadcasts.sendRefreshList(getContext());
        } else if (requestCode == 3) {
            refreshDetail();
            InquireBroadcasts.sendRefreshList(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionInquire:
                startInquire();
                break;

            case R.id.actionReject:
                // buildInquireBean parses inquireId into a long, so the id must be numeric.
                Navigator.startRefuseInquireFromFragment(this, buildInquireBean(), REQUEST_REJECT_INQUIRE);
                break;
            case R.id.call_back:
                showCallBackDialog();
                break;
            case R.id.finish_inquire:
                Navigator.startFinishInquiryFromFragment(this, buildInquireBean(), REQUEST_FINISH_INQUIRE);
                break;
            // This view only has this listener while no prescription exists and rxAuth is 2,
            // as set in bindInquireDetail.
            case R.id.prescribe_bg:
                // The prescription is built from the list item passed in the arguments, not from
                // the loaded detail.
                if (item != null) {
                    PostRxEntity postRxEntity = new PostRxEntity();
                    postRxEntity.diagId = item.diagnosisId;
                    postRxEntity.patientName = item.name;
                    postRxEntity.patientPin = item.pin;
                    postRxEntity.patientSex = (short) item.gender;
                    // Age is sent as text, so for example age 35 becomes "35".
                    postRxEntity.patientAge = String.valueOf(item.age);
                    PrescriptionDetailActivity.startPost(getActivity(), postRxEntity);
                    PageStats.trackEvent(getContext(), "Inquiry_Open_RX");
                } else {
                    ToastUtils.showToast(getContext(), "参数错误，不能开具处方");
                }
                break;
        }
    }

    /**
     * Sends the status change for this order. serviceType 3 moves to status 15 and every other
     * type moves to status 2. These match the states bindInquireDetail shows as "appointment
     * confirmed" and "in consultation".
     */
    private void startInquire() {
        SetDiagStuProtocol protocol = new SetDiagStuProtocol();
        SetDiagStuProtocol.Param param = new SetDiagStuProtocol.Param();
        param.diagId = inquireId;
        param.diagStuDesc = "";
        if (3 == item.serviceType) {
            param.diagStu = 15;
        } else {
            param.diagStu = 2;
        }
        protocol.setParams("your-app-id", "diag", param);
        // The response goes to an InquireDetailResponseHandler that is given both this fragment
        // and the protocol.
        protocol.setOnEventInThreadListener(new InquireDetailResponseHandler(this, protocol));
        protocol.execute();
    }

    /**
     * Requests a call-back for this order, using the logged-in user's pin and the order id. The
     * response goes to a DetailResponseListener that holds this fragment.
     */
    final void loadInquireInfo() {
        CallBackProtocol protocol = new CallBackProtocol();
        CallBackProtocol.Param param = new CallBackProtocol.Param();
        param.pin = ClientUtils.getLoginHelper().getPin();
        param.diagId = inquireId;
        protocol.setParams(HttpType.APPID, HttpType.DATA_TYPE, param);
        protocol.setOnEventListener(new DetailResponseListener(this, protocol));
        protocol.execute();
    }

    /**
     * Shows the loading dialog from the base class first, then requests the detail for inquireId.
     * Called when the view is created and again after the finish or code-3 screens return.
     */
    final void refreshDetail() {
        showRequestDialog();
        DiagDetailProtocol.Param param = new DiagDetailProtocol.Param();
        param.diagId = inquireId;
        DiagDetailProtocol protocol = new DiagDetailProtocol();
        protocol.setParams("your-app-id", "diag", param);
        protocol.setOnEventInThreadListener(new InquireDetailResultListener(this, protocol));
        protocol.execute();
    }

    /**
     * Any dialog already open is dismissed first, so repeated clicks never stack dialogs. Both
     * button listeners are given this fragment.
     */
    public void showCallBackDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        DetailConfirmClickListener confirmClickListener = new DetailConfirmClickListener(this);
        DismissDialogClickListener cancelClickListener = new DismissDialogClickListener(this);
        dialog = DialogUtil.showFixDialogWithOkCancel(getActivity(), getString(R.string.ddtl_call_back_again_tip), getString(R.string.ddtl_call_back_again), confirmClickListener,
                getString(R.string.ddtl_call_back_ok), cancelClickListener,
                getString(R.string.ddtl_call_back_cancel));
    }

    /**
     * Default prefix for the countdown text. In status 1, bindInquireDetail replaces it with the
     * reply or confirmation variant.
     */
    String remainingPrefix = "剩余答复时间：";
    public void startCountdown() {
        // First tick after 30 s, then every 30 s (30 * 1000 = 30000 ms). The task is scheduled
        // only once per Timer.
        if (countingDown) return;
        // The flag is set before scheduling so that a second call returns early even if the first
        // schedule is still in progress.
        countingDown = true;
        timer.schedule(new CountdownTask(this), 30 * 1000, 30 * 1000);
    }

    /**
     * A new formatter is made on each call, and it uses the default locale and time zone. For
     * example, 0 in a UTC zone gives "1970-01-01 00:00".
     */
    public String formatDateTime(long timeMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timeMillis);
        return formatter.format(date);
    }

    /**
     * Needs the views from onViewCreated, a non-null item and, once past the patient check, a
     * non-null detailInfo.doctor. If patient is null, every view is left as it was.
     */
    public void bindInquireDetail(DiagnosisOrder detailInfo) {
        if (null == detailInfo.patient) {
            return;
        }
        patientNameText.setText(detailInfo.patient.name);
        // Only 1 and 2 set the sex label. Any other value leaves the previous text.
        if (detailInfo.patient.gender == 1) {
            patientSexText.setText(R.string.ddtl_male);
        } else if (detailInfo.patient.gender == 2) {
            patientSexText.setText(R.string.ddtl_female);
        }
        patientAgeText.setText(String.valueOf(detailInfo.patient.age) + "岁");
        inquireDatetimeText.setText(formatDateTime(detailInfo.orderTime));
        // serviceType 1, 2 and 3 map to the text, video and phone labels. Other values leave the
        // label unchanged.
        if (detailInfo.serviceType == 1) {
            inquireTypeText.setText("图文问诊");
        } else if (detailInfo.serviceType == 2) {
            inquireTypeText.setText("视频问诊");
        } else if (3 == detailInfo.serviceType) {
            inquireTypeText.setText("电话问诊");
        }
        // Optional patient texts are only overwritten when non-empty, so the layout's default text
        // stays for missing fields.
        if (!TextUtils.isEmpty(detailInfo.patient.diseaseDesc)) {
            illnessDescriptionText.setText(detailInfo.patient.diseaseDesc);//病情描述
        }
        if (!TextUtils.isEmpty(detailInfo.patient.drugAllergy)) {
            drugAllergyText.setText(detailInfo.patient.drugAllergy);
        }
        if (!TextUtils.isEmpty(detailInfo.patient.foodAllergy)) {
            foodAllergyText.setText(detailInfo.patient.foodAllergy);
        }
        if (!TextUtils.isEmpty(detailInfo.patient.familyIllHistory)) {
            familyIllnessHistoryText.setText(detailInfo.patient.familyIllHistory);
        }
        if (!TextUtils.isEmpty(detailInfo.patient.ownIllHistory)) {
            ownIllnessHistoryText.setText(detailInfo.patient.ownIllHistory);
        }
        if (!TextUtils.isEmpty(detailInfo.patient.habit)) {
            habitText.setText(detailInfo.patient.habit);
        }
        // Height and weight are printed as their string values with a unit. For example, 170 gives
        // "170cm".
        heightText.setText(String.format(Locale.CHINA,"%scm",String.valueOf(detailInfo.patient.height)));
        weightText.setText(String.valueOf(detailInfo.patient.weight) + "kg");
        // timeout is in minutes. For example, 30 gives 30 * 60 * 1000 = 1,800,000 ms.
        long timeMillis = detailInfo.timeout * 60 * 1000;
        remainingMillis = timeMillis;

        // A zero or negative timeout hides the label, whatever the status.
        if (remainingMillis <= 0) {
            overTimeText.setVisibility(View.GONE);
        } else {
            // Statuses 11, 12 and 13 hide the label. Status 1 starts the countdown and picks a
            // prefix by service type. Status 2 shows the remaining time only for serviceType 3.
            // Other statuses leave the label as it was.
            switch (detailInfo.diagnosisStatus) {
                case 11:
                case 12:
                case 13:
                    overTimeText.setVisibility(View.GONE);
                    break;
                case 1:
                    startCountdown();
                    overTimeText.setVisibility(View.VISIBLE);
                    // For serviceType 2 in status 1, the label is made visible but its text is not
                    // updated here.
                    if (1 == detailInfo.serviceType) {
                        actionInquireView.setText("开始问诊");
                        remainingPrefix = "剩余回复时间：";
                        overTimeText.setText(remainingPrefix + DateTimeUtils.leftDDHHMMSS(getContext(), remainingMillis));
                    } else if (3 == detailInfo.serviceType) {
                        actionInquireView.setText("确认预约");
                        remainingPrefix = "剩余确认时间：";
                        overTimeText.setText(remainingPrefix + DateTimeUtils.leftDDHHMMSS(getContext(), remainingMillis));
                    }
                    break;
                //问诊中
                case 2:
                    if (3 == detailInfo.serviceType) {
                        overTimeText.setVisibility(View.VISIBLE);
                        overTimeText.setText("剩余问诊时间：" + DateTimeUtils.leftDDHHMMSS(getContext(), remainingMillis));
                    }
                    break;
            }
        }
        //预约单确认
        if (15 == detailInfo.diagnosisStatus) {
            actionInquireView.setText("已确认预约");
            actionInquireView.setEnabled(false);
            actionInquireView.setBackgroundColor(getContext().getResources().getColor(R.color.colorLightBlack));
            overTimeText.setVisibility(View.VISIBLE);
            overTimeText.setText("预约问诊时间：" + appointTime);
        } else {
            actionInquireView.setEnabled(true);
            actionInquireView.setBackgroundColor(getContext().getResources().getColor(R.color.blueColor));
        }
        // Pictures arrive as one comma-separated string. For example, "a.jpg,b.jpg" becomes two
        // entries. When the string is empty, the adapter keeps whatever it held before.
        if (!TextUtils.isEmpty(detailInfo.patient.diseasePics)) {
            String[] pictures = detailInfo.patient.diseasePics.split(",");
            ArrayList<String> pictureList = new ArrayList<>();
            Collections.addAll(pictureList, pictures);
            pictureAdapter.setPictures(pictureList);
        }
        // This block uses serviceType from the list item, not from the detail. The status block
        // further down sets the same views again for statuses 1, 2, 11, 12, 13 and 14, and that
        // later setting wins.
        if (3 == item.serviceType) {
            bottomContainer.setVisibility(View.VISIBLE);
            if (detailInfo.diagnosisStatus == 1) {
                inquiringLayout.setVisibility(View.GONE);
            } else if (detailInfo.diagnosisStatus == 2) {
                inquiringLayout.setVisibility(View.VISIBLE);
            } else if (detailInfo.diagnosisStatus == 11) {
                inquiringLayout.setVisibility(View.GONE);
            } else if (detailInfo.diagnosisStatus == 12) { //预约单拒诊
                bottomContainer.setVisibility(View.VISIBLE);
                inquiringLayout.setVisibility(View.GONE);
            } else if (detailInfo.diagnosisStatus == 13) {
                inquiringLayout.setVisibility(View.GONE);
            }
        } else {
            bottomContainer.setVisibility(View.GONE);
            inquiringLayout.setVisibility(View.GONE);
        }

        //未开具
        if (detailInfo.hasPrescription == 0 && detailInfo.doctor.rxAuth == 2) {
            prescribeBgView.setBackgroundResource(R.color.blueColor);
            prescribeNoSupportView.setVisibility(View.GONE);
            prescribeBgView.setOnClickListener(this);
        } else if (detailInfo.hasPrescription != 0) {//已开具
            prescribeBgView.setBackgroundResource(android.R.color.darker_gray);
            prescribeNoSupportView.setVisibility(View.GONE);
            prescribeBgView.setOnClickListener(null);
        } else if (detailInfo.doctor.rxAuth != 2) {
            //如果医生没有开处方权
            prescribeBgView.setBackgroundResource(android.R.color.darker_gray);
            prescribeNoSupportView.setVisibility(View.VISIBLE);
            prescribeBgView.setOnClickListener(null);
        }

        // This final block decides the bottom panels for statuses 1, 2 and 11 to 14. For status 15
        // or any other value, the panels keep the state set above.
        if (detailInfo.diagnosisStatus == 1) {
            bottomContainer.setVisibility(View.VISIBLE);
            refusedLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            inquiringLayout.setVisibility(View.GONE);
        } else if (detailInfo.diagnosisStatus == 2) {
            bottomContainer.setVisibility(View.VISIBLE);
            refusedLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.GONE);
            // In consultation, only serviceType 3 keeps the bottom area, showing the in-progress
            // panel. Other types hide the whole bottom area.
            if (3 == item.serviceType) {
                inquiringLayout.setVisibility(View.VISIBLE);
            } else {
                bottomContainer.setVisibility(View.GONE);
                inquiringLayout.setVisibility(View.GONE);
            }
        } else if (detailInfo.diagnosisStatus == 11) {
            bottomContainer.setVisibility(View.VISIBLE);
            refusedLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);
            // The completion text is shown without a prefix. The refused, returned and cancelled
            // texts each get a reason prefix.
            completeReasonText.setText(detailInfo.diagnosisStatusDesc);
            inquiringLayout.setVisibility(View.GONE);
        } else if (detailInfo.diagnosisStatus == 12) {
            //拒诊
            bottomContainer.setVisibility(View.VISIBLE);
            refusedLayout.setVisibility(View.VISIBLE);
            backLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            refusedReasonText.setText("拒诊原因: " + detailInfo.diagnosisStatusDesc);
            completeLayout.setVisibility(View.GONE);
            inquiringLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
        } else if (detailInfo.diagnosisStatus == 13) {
            //退诊
            bottomContainer.setVisibility(View.VISIBLE);
            refusedLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            backReasonText.setText("退诊原因: " + detailInfo.diagnosisStatusDesc);
            completeLayout.setVisibility(View.GONE);
            inquiringLayout.setVisibility(View.GONE);
        } else if (detailInfo.diagnosisStatus == 14) {
            //取消
            bottomContainer.setVisibility(View.VISIBLE);
            refusedLayout.setVisibility(View.GONE);
            backLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            cancelReasonText.setText("取消原因: " + detailInfo.diagnosisStatusDesc);
            completeLayout.setVisibility(View.GONE);
            inquiringLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Long.valueOf throws NumberFormatException when inquireId is null or not numeric. serviceType
     * is taken from the list item.
     */
    @NonNull
    private InquireBean buildInquireBean() {
        InquireBean bean = new InquireBean();
        bean.setDiagId(Long.valueOf(inquireId));
        bean.setServiceType(item.serviceType);
        return bean;
    }
}
