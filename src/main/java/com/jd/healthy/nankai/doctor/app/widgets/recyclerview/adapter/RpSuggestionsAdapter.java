/*
 * Suggestion adapter for medicine search results. Each row shows the brand and medicine names
 * joined by one space, a specification line, and a label image that shows for only one drug SKU
 * type. The holder's views are filled by ButterKnife binding in its constructor.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;

import java.util.Locale;

public class RpSuggestionsAdapter extends BaseSuggestionsAdapter<OpenRpSearchEntity> {

    @Override
    public BaseSuggestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_rp, parent, false);
        return new RpSuggestionViewHolder(itemView);
    }

    static class RpSuggestionViewHolder extends BaseSuggestionsViewHolder<OpenRpSearchEntity> {
        @BindView(R.id.item_search_rp_name)
        TextView rpName;
        @BindView(R.id.item_search_rp_type)
        TextView rpType;
        @BindView(R.id.iv_rx_label)
        ImageView rxLabel;

        public RpSuggestionViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; bind reads them, so this has to run before the holder is
            // ever bound.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(OpenRpSearchEntity item) {
            StringBuilder rpbuilder = new StringBuilder();
            rpbuilder.append(TextUtils.isEmpty(item.brandName) ? "" : item.brandName.trim());
            // The space is added only when the trimmed brand is not empty: brand " Foo " and
            // medicine "Bar" give "Foo Bar", and a null brand gives just "Bar".
            if (rpbuilder.length() > 0) {
                rpbuilder.append(' ');
            }
            rpbuilder.append(TextUtils.isEmpty(item.medicineName) ? "" : item.medicineName.trim());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 简单折行策略
                rpName.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            }
            rpName.setText(rpbuilder.toString());
            // An empty or null specification still shows the prefix, with nothing after it.
            rpType.setText(
                    String.format(Locale.CHINA, "规格：%s", TextUtils.isEmpty(item.specification) ? ""
                            : item.specification)
            );

            // Both branches set visibility, so a recycled holder never keeps the label from an
            // earlier row.
            rxLabel.setVisibility(item.drugSkuType == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
