/*
 * Prescription search screen: after injecting rxRepository, it queries prescription pages with the
 * logged-in user's pin and the typed text, flattens each page to a list with RxPageToListMapper,
 * and opens PrescriptionDetailActivity for the selected prescription's rxId.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.widgets.BaseSearchActivity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.RxSuggestionsAdapter;

import rx.Observable;

import java.util.List;

import javax.inject.Inject;

public class SearchRxActivity extends BaseSearchActivity<RxEntity> {

    @Inject
    RxRepository rxRepository;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injecting before the superclass call sets rxRepository for later searches.
        DoctorHelperApplication
                .getAppComponent()
                .plus(new ApiModule())
                .inject(this);
        super.initContent(savedInstanceState);

    }

    @Override
    protected Observable<List<RxEntity>> searchSuggestions(String queryText) {
        // The pin is read on every search, so it follows the current login; because of the mapper,
        // this observable emits an empty list rather than null for a missing or empty page.
        return rxRepository.searchRxPage(ClientUtils.getLoginHelper().getPin(), queryText).map(new RxPageToListMapper(this));
    }

    @Override
    protected BaseSuggestionsAdapter<RxEntity> createSuggestionsAdapter() {
        return new RxSuggestionsAdapter();
    }

    @Override
    protected void onSuggestionSelected(RxEntity data) {
        // A null selection is ignored, and unlike the drug search this screen stays open after the
        // detail screen is opened.
        if (data != null) {
            PrescriptionDetailActivity.startForRxId(this, data.rxId);
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_rx_search;
    }

    @Override
    protected String applyToolbarState() {
        return "无对应的处方记录";
    }

    @Override
    protected String getQueryHint() {
        return "输入患者姓名搜索处方";
    }
}
