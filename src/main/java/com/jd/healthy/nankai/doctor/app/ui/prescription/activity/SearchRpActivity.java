/*
 * Drug search screen for one prescription: it reads the prescription id, diagnosis and doctor
 * title id from the launching intent, requests recommended drugs with them and sends typed queries
 * to OpenRpRepository. A picked suggestion that PrescriptionConstants.drugIds already holds only
 * shows a toast; any other pick opens RpDetailActivity and closes this screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.doctor.util.PageStats;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.prescription.PrescriptionConstants;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.BaseSearchActivity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.RpSuggestionsAdapter;

import rx.Observable;

import java.util.List;

import javax.inject.Inject;

public class SearchRpActivity extends BaseSearchActivity<OpenRpSearchEntity> {

    public static final String EXTRA_DIAGNOSIS = "REQ_KEY_DIAGNOSIS";
    public static final String EXTRA_RX_ID = "REQ_KEY_RX_ID";
    public static final String EXTRA_DOC_TITLE_ID = "REQ_KEY_DOC_TITLE_ID";
    private String diagnosis = null;//诊断
    /**
     * Both ids stay -1 when the intent lacks them; docTitleId feeds only the recommendation
     * request, while searches use the title from AppConfig.
     */
    private long rxId = -1;
    private long docTitleId = -1;

    @Inject
    OpenRpRepository openRpRepository;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injecting before the superclass call sets openRpRepository before any search or
        // recommendation request can use it.
        DoctorHelperApplication
                .getAppComponent()
                .plus(new ApiModule())
                .inject(this);
        super.initContent(savedInstanceState);

    }

    @Override
    protected Observable<List<OpenRpSearchEntity>> searchSuggestions(String queryText) {
        // Falls back to 0 when no doctor info is loaded; the long is narrowed to int for the call,
        // which keeps only its low 32 bits.
        long userTitle = 0;
        if(AppConfig.docInfo != null){
            userTitle = AppConfig.docInfo.titleId;
        }

        return openRpRepository.searchMedicine(queryText, (int) userTitle, rxId);
    }

    @Override
    protected BaseSuggestionsAdapter<OpenRpSearchEntity> createSuggestionsAdapter() {
        return new RpSuggestionsAdapter();
    }

    @Override
    protected void onSuggestionSelected(OpenRpSearchEntity data) {
        // An already added medicine keeps the screen open and shows a toast; a null drugIds
        // collection lets every pick through.
        if (PrescriptionConstants.drugIds != null && PrescriptionConstants.drugIds.contains(data.medicineId)) {
            ToastUtils.showToast(this, "该药品已被添加，请选择其他药品");
        } else {
            RpDetailActivity.start(this, data.medicineId, rxId);
            finish();
        }
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();


        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to -1 or null; they are read before loadRecommendRps, which
            // sends them.
            this.rxId = intent.getLongExtra(EXTRA_RX_ID, -1);
            this.diagnosis = intent.getStringExtra(EXTRA_DIAGNOSIS);
            this.docTitleId = intent.getLongExtra(EXTRA_DOC_TITLE_ID,-1);
        }

        loadRecommendRps();
    }

    private void loadRecommendRps() {
        openRpRepository.getRecommendRpList(diagnosis, docTitleId, rxId).subscribe(new SearchRpSubscriber(this));
    }

    public void showRecommendations(List<OpenRpSearchEntity> recommendRps) {
        if (recommendRps != null && recommendRps.size() > 0) {
            // The root block is shown only while the query box is empty; otherwise only the flow
            // view is made visible and the root is left as it was.
            if (TextUtils.isEmpty(getQueryText())) {
                recommendRootView.setVisibility(View.VISIBLE);
            }
            recommendFlowView.setVisibility(View.VISIBLE);
            recommendFlowView.removeAllViews();

            for (OpenRpSearchEntity rp : recommendRps) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.search_fragment_recommend_flow_item, recommendFlowView, false);
                // A nameless entry is still added, but without text, tag or listener, so tapping
                // it does nothing.
                if (!TextUtils.isEmpty(rp.medicineName)) {
                    tv.setText(rp.medicineName);
                    tv.setTag(rp);
                    tv.setOnClickListener(new SearchRpClickListener(this));
                }
                recommendFlowView.addView(tv);
            }
        } else {
            // A null or empty list hides the block and records the Drugsearchblankpage event.
            recommendRootView.setVisibility(View.GONE);
            PageStats.trackEvent(getApplicationContext(), "Drugsearchblankpage");
        }
    }

    @Override
    protected boolean shouldShowRecommend() {
        // True only after at least one item view has been added; false while the flow view is
        // still null.
        return recommendFlowView != null && recommendFlowView.getChildCount() > 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_rp_search;
    }

    @Override
    protected String applyToolbarState() {
        return "该关键词暂无药品匹配，请重新输入";
    }

    @Override
    protected String getQueryHint() {
        return "药品名如通用名、商品名、品牌名或助记码";
    }
}
