/*
 * Handles a tap on a quick inquiry list item. It marks the item read, redraws the list, opens the
 * detail screen for the item's diagId, and records a click statistic.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickInquiryListAdapter;

import app.doctor.util.PageStats;

class QuickInquiryClickListener implements QuickInquiryListAdapter.OnQuickInquiryClickListener {
final QuickInquiryListActivity activity;
QuickInquiryClickListener(QuickInquiryListActivity activity) {
    this.activity = activity;
}

    @Override
    public void onInquiryClick(RecyclerView.Adapter adapter, int position, QuickInquiryBean bean) {

        // The flag is set before notifying the adapter so the redraw already shows the item as
        // read.
        bean.readed = true;
        // This redraws the whole data set, not only the tapped position.
        adapter.notifyDataSetChanged();
        Navigator.openQuickInquiryDetail(activity, Long.valueOf(bean.diagId));
        PageStats.trackEvent(activity, "QuickAskListClick");
    }
}
