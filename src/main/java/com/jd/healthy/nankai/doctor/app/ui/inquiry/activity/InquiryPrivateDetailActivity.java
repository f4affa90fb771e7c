/*
 * Shows one private consultation's patient and order details and lets the doctor submit it.
 * initContent injects the repository, binds the views and reads diagId from the intent, then
 * starts the detail request with InquiryDetailSubscriber. showOrderDetail fills the views from an
 * InquireOrderDetailEntity. The submit button runs checkOrder with InquiryRecallSubscriber.
 * updateToolbar sends an in-progress broadcast and an accept-or-reject request, and
 * onAcceptSuccess opens the chat for diagId and patientId. Each request is registered through
 * addSubscription, and onStop dismisses the loading dialog.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.net.Uri;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.inquiry.InquireOrderDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.inquiry.PatientDetailDiagInfoEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

import java.util.List;

import javax.inject.Inject;

public class InquiryPrivateDetailActivity extends BaseToolbarActivity implements View.OnClickListener {
    @Inject
    InquireRepository inquireRepository;
    private long diagId;
    private long patientId;
    private SimpleDraweeView headImage;
    private TextView userInfoText;
    private TextView orderTimeText;
    private TextView sickDescText;
    private TextView typeText;
    private TextView orderNumText;
    private TextView submitButton;
    Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_inquiry_private_detail;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_treatment_detail;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        //注入
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        headImage = findViewById(R.id.nk_inquire_detail_head_img);
        userInfoText = findViewById(R.id.nk_inquire_detail_user_name);
        orderTimeText = findViewById(R.id.nk_inquire_order_time);
        sickDescText = findViewById(R.id.nk_inquire_sick_desc);
        typeText = findViewById(R.id.nk_inquire_type);
        orderNumText = findViewById(R.id.nk_inquire_order_num);
        submitButton = findViewById(R.id.nk_inquire_submit_btn);
        submitButton.setOnClickListener(this);
        // Runs last because loadDiagInfo needs the injected repository, and the views its result
        // fills must already be bound.
        readIntent();
    }

    private void showOrderNum(long orderNum) {
        orderNumText.setText(String.valueOf(orderNum));
    }

    private void showOrderTime(long orderTime) {
        orderTimeText.setText(DateFormatter.formatTime(orderTime));
    }

    private void showType(String typeText) {
        this.typeText.setText(typeText);
    }

    private void showSickDesc(String sickDesc) {
        sickDescText.setText(sickDesc);
    }

    private void loadHeadImage(String headPic) {
        // Null or empty paths leave the current image in place.
        if (TextUtils.isEmpty(headPic)) {
            return;
        }
        String picUrl = headPic;
        // A value starting with "http" (which also covers "https") is used as is; any other value
        // is treated as a relative path and appended to the CDN base.
        if (!headPic.startsWith("http") && !headPic.startsWith("https")) {
            picUrl = "https://img.cdn.example/assets/" + headPic;
        }
        headImage.setImageURI(Uri.parse(picUrl));
    }


    /**
     * 接受或拒绝问诊
     */
    final void updateToolbar() {
        // Sends nothing if injection has not filled the repository.
        if (inquireRepository == null) {
            return;
        }
        InquireBroadcasts.sendInquiring(this);
        addSubscription(inquireRepository.accpetOrRejectDiag(diagId).subscribe(new InquiryCloseSubscriber(this)));
    }


    /**
     * 读参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which is still passed to the detail request.
            diagId = intent.getLongExtra("diagId", 0);
            loadDiagInfo(diagId);//加载咨询详情数据
        } else {
            finish();
        }
    }

    private void loadDiagInfo(long diagId) {
        addSubscription(inquireRepository.getPatientDetailDiagInfo(diagId).subscribe(new InquiryDetailSubscriber(this)));
    }

    /**
     * 签收成功处理
     */
    final void onAcceptSuccess() {
        ToastUtils.showTextRes(this, R.string.app_inquire_accept_success);
        // patientId is still 0 here unless showOrderDetail parsed one from the entity.
        ChattingActivity.startByDiagAndPatient(this, diagId, patientId);
        finish();
    }


    @Override
    public void onClick(View v) {
        checkOrder(diagId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any loading dialog when the screen leaves the foreground.
        LoadingDialog.dismissSafely(this.dialog);
    }

    /**
     * 检查问诊订单
     */
    private void checkOrder(long diagId) {
        addSubscription(this.inquireRepository.checkInquireOrder(diagId).subscribe(new InquiryRecallSubscriber(this)));
    }


    //显示详情
    void showOrderDetail(InquireOrderDetailEntity inquireOrderDetailEntity) {

        showPatientInfo(inquireOrderDetailEntity.patientName, inquireOrderDetailEntity.patientSex, inquireOrderDetailEntity.patientAge);
        loadHeadImage(inquireOrderDetailEntity.patientHeadPic);

        // patientId changes only for a non-empty id; otherwise it keeps its earlier value.
        if (!TextUtils.isEmpty(inquireOrderDetailEntity.patientId)) {
            patientId = Long.parseLong(inquireOrderDetailEntity.patientId);
        }

        List<PatientDetailDiagInfoEntity> recentDiagnoses = inquireOrderDetailEntity.recentDiagnosisInfoList;
        if (recentDiagnoses != null && !recentDiagnoses.isEmpty()) {
            // Only the first list entry is shown, as the current consultation; a null first entry
            // leaves the order views unchanged.
            PatientDetailDiagInfoEntity currentDiagInfo = recentDiagnoses.get(0);
            if (currentDiagInfo != null) {
                showOrderTime(currentDiagInfo.orderTime);
                showType(currentDiagInfo.businessTypeString);
                showSickDesc(currentDiagInfo.diseaseDesc);
                showOrderNum(currentDiagInfo.orderId);
            }
        }
    }

    //显示患者信息
    private void showPatientInfo(String patientName, int patientSex, int patientAge) {
        // Joins the present parts with " | ": name "A", sex 2, age 30 gives "A | 女 | 30岁". Sex 1
        // maps to 男 and any other positive value to 女. Zero or negative sex or age is skipped.
        StringBuilder patientInfoSb = new StringBuilder();
        if (!TextUtils.isEmpty(patientName)) {
            patientInfoSb.append(patientName);
            patientInfoSb.append(" | ");
        }
        if (patientSex > 0) {
            String sex = patientSex == 1 ? "男" : "女";
            patientInfoSb.append(sex);
            patientInfoSb.append(" | ");
        }
        if (patientAge > 0) {
            patientInfoSb.append(patientAge);
            patientInfoSb.append("岁");
        }

        // If no part was present, the row is hidden rather than shown empty.
        if (patientInfoSb.length() != 0) {
            userInfoText.setText(patientInfoSb.toString());
            userInfoText.setVisibility(View.VISIBLE);
        } else {
            userInfoText.setVisibility(View.GONE);
        }
    }
}
