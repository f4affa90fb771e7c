/*
 * Suggestion adapter for hospital search results: each row inflates the hospital item layout and
 * shows only the entity's hospital name.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.common.HospitalEntity;

/**
 * 医院搜索
 */
public class HospitalSearchResultAdapter extends BaseSuggestionsAdapter<HospitalEntity> {
    @Override
    public BaseSuggestionsViewHolder<HospitalEntity> onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_hospital, parent, false);
        return new HospitalSearchResultViewHolder(itemView);
    }

    static class HospitalSearchResultViewHolder extends BaseSuggestionsViewHolder<HospitalEntity> {
        public TextView hospitalNameView;

        HospitalSearchResultViewHolder(View itemView) {
            super(itemView);
            // The name view is looked up once here, so bind only sets text on recycled holders.
            hospitalNameView = itemView.findViewById(R.id.hospital);
        }

        @Override
        public void bind(HospitalEntity item) {
            hospitalNameView.setText(item.hospitalName);
        }
    }
}
