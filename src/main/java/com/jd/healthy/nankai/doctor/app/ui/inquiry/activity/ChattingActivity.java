/*
 * Shows an inquiry's chat screen, with a pager of fragments switched by tab radio buttons. It is
 * opened through the static start methods. These ask InquireManager to load an
 * InquiryDetailEntity, showing a loading dialog while they wait. On success they open this screen
 * with the loaded detail and save it in the background. initContent reads that detail from the
 * intent. It then builds the pager adapter and wires the radio group and the pager together.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.data.InquireManager;
import com.jd.healthy.nankai.doctor.app.dialog.LoadingDialog;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.ChattingPagerAdapter;
import app.doctor.util.InquiryLabels;
import app.support.toolkit.base.core.executor.ExecutorManager;

import java.lang.ref.WeakReference;

/**
 * 在线问诊详情页，其中包括聊天记录和诊疗记录
 */
public class ChattingActivity extends BaseWhiteToolbarActivity {

    public static final String TAG = "ChattingActivity";

    /**
     * Intent extra key under which initContent expects the serialized InquiryDetailEntity.
     */
    public static final String EXTRA_INQUIRY_DETAIL = "inquiry_detail";

    private InquiryDetailEntity inquiryDetail;

    @BindView(R.id.rg_tab_buttons)
    RadioGroup tabRadios;

    @BindView(R.id.vp_fragments)
    ViewPager fragmentsPager;

    /**
     * 页面标题
     */
    private String getPatientTitle() {
        // Without a loaded detail or patient the title is null; otherwise it is formatted from the
        // patient's name, gender label and age string.
        if (inquiryDetail != null && inquiryDetail.patient != null) {
            InquiryDetailEntity.Patient patient = inquiryDetail.patient;
            return getString(R.string.ddtl_charting_patient_title_template,
                    patient.name, InquiryLabels.getGenderLabel(this, patient.gender), patient.getAgeString());
        }
        return null;
    }

    /**
     * 查看诊疗详情
     */

    @OnClick(R.id.rb_patient_file)
    public void gotoTreatmentDetail() {
        Navigator.openTreatmentDetail(ChattingActivity.this, inquiryDetail.patient.id);
    }

    @Override
    protected String getTitleText() {
        return getPatientTitle();
    }

    protected void applyToolbarState() {
        ChattingPagerAdapter adapter = new ChattingPagerAdapter(getSupportFragmentManager(), inquiryDetail);
        fragmentsPager.setAdapter(adapter);
        //设置缓存的页面数
        fragmentsPager.setOffscreenPageLimit(2);

        fragmentsPager.addOnPageChangeListener(new ChattingPageChangeListener(this));
        // The checked-change listener is attached before check() is called, so the initial
        // selection is delivered to it as well.
        tabRadios.setOnCheckedChangeListener(new ChattingTabCheckListener(this));
        tabRadios.check(R.id.rb_dialogue);
    }

    /**
     * A null bean is ignored and nothing is opened.
     */
    public static void start(@NonNull Context context, @Nullable InquireBean inquireEntity) {
        if (inquireEntity != null) {
            startByDiagAndPatient(context, inquireEntity.getDiagId(), inquireEntity.getPatientId());
        }
    }


    public static void startByDiagAndPatient(@NonNull Context context, long diagId, long patientId) {
        // The activity is not started here; the listener opens it from onSuccess once the detail
        // has loaded.
        InquireManager.openInquiryIM(diagId, patientId, new InquiryDetailEntityLoadListener(context));
    }

    public static void startById(@NonNull Context context, long inquiryId) {
        // Same load-then-open flow as startByDiagAndPatient, keyed by a single id.
        InquireManager.openInquiryByPatientId(inquiryId, new InquiryDetailEntityLoadListener(context));
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Views must be bound before applyToolbarState touches tabRadios and fragmentsPager.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, inquiryDetail stays null and getPatientTitle returns null.
            inquiryDetail = ((InquiryDetailEntity) intent.getSerializableExtra(EXTRA_INQUIRY_DETAIL));
        }

        applyToolbarState();
    }

    /**
     * 问诊详情加载回调
     */
    public static class InquiryDetailEntityLoadListener
            implements InquireManager.OnInquiryDataLoadListener<InquiryDetailEntity> {
        /**
         * Set in onStart; it stays null if the context was already collected when loading began.
         */
        Dialog progressDialog = null;

        /**
         * Held weakly so a slow load does not keep the starting context alive.
         */
        WeakReference<Context> contextRef;

        InquiryDetailEntityLoadListener(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void onSuccess(InquiryDetailEntity data) {
            // The loading dialog is dismissed before anything else, on success as well as on
            // error.
            LoadingDialog.dismiss(progressDialog);
            if (data != null) {
                Context context = contextRef.get();
                if (context != null) {
                    Navigator.openChatting(context, data);
                }
                // The save task is queued whenever data is non-null, even if the context is gone
                // and no screen was opened.
                ExecutorManager.execute(new InquiryDetailSaveTask(this, data));
            }
        }

        @Override
        public void onError() {
            LoadingDialog.dismiss(progressDialog);
        }

        @Override
        public void onStart() {
            Context context = contextRef.get();
            if (context != null) {
                progressDialog = LoadingDialog.show(context, null, null);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatting_activity;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    /**
     * Maps radio ids to pager positions: rb_dialogue is 0 and rb_cure_record is 1. Any other id
     * leaves the pager where it is.
     */
    void selectTab(int checkedId) {
        if (checkedId == R.id.rb_dialogue) {
            fragmentsPager.setCurrentItem(0);
        } else if (checkedId == R.id.rb_cure_record) {
            fragmentsPager.setCurrentItem(1);
        }
    }
}
