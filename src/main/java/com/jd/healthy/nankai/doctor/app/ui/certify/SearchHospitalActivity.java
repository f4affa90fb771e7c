/*
 * Hospital search screen built on BaseSearchActivity. searchSuggestions answers each key with a
 * repository query by hospital name, and results are shown through HospitalSearchResultAdapter.
 * Picking a result returns its id and name as the "id" and "name" extras with RESULT_OK, then
 * closes the screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.common.HospitalEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.widgets.BaseSearchActivity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseSuggestionsAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.HospitalSearchResultAdapter;

import rx.Observable;

import java.util.List;

import javax.inject.Inject;

public class SearchHospitalActivity extends BaseSearchActivity<HospitalEntity> {


    @Inject
    CommonRepository commonRepository;

    @Override
    protected String getQueryHint() {
        return "搜索医院名称";
    }

    /**
     * This override returns the text for an empty search result; it does not change the toolbar.
     */
    @Override
    protected String applyToolbarState() {
        return getString(R.string.app_search_hospital_empty_text);
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_certify_choose_hospital;
    }

    @Override
    protected Observable<List<HospitalEntity>> searchSuggestions(String key) {
        // The key is passed on unchanged, so trimming or length limits are left to the repository.
        return commonRepository.queryHospitalByName(key);
    }

    @Override
    protected BaseSuggestionsAdapter<HospitalEntity> createSuggestionsAdapter() {
        return new HospitalSearchResultAdapter();
    }

    @Override
    protected void onSuggestionSelected(HospitalEntity selected) {
        Intent data = new Intent();
        // Callers read the choice through these two extra keys, so renaming either key breaks
        // them.
        data.putExtra("id", selected.hospitalId);
        data.putExtra("name", selected.hospitalName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection must come before super.initContent so commonRepository is already set when the
        // base class can start a search.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        super.initContent(savedInstanceState);
        // The empty-text view starts visible, so the message shows before any results arrive.
        emptyTv.setVisibility(View.VISIBLE);
    }
}
