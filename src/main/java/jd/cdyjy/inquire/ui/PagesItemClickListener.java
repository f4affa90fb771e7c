/*
 * Handles a pick in the inquiry filter list: logs the position, marks the list as collapsed, then
 * tells the pages which filter was chosen.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireFitter;

import jd.cdyjy.inquire.ui.adapter.InquireListAdapter;
import jd.cdyjy.jimcore.core.utils.LogUtils;

class PagesItemClickListener implements InquireListAdapter.ItemClickListener {
    final FragmentInquirePages pages;

    PagesItemClickListener(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public void onItemClick(View view, int position, InquireFitter inquireFitter) {
        LogUtils.d(BaseFragment.SIMPLE_NAME, "initAdapter: " + position);
        // Set before onFitterSelected runs, so that call already sees the list as collapsed.
        pages.fitterListExpanded = false;
        pages.onFitterSelected(position, inquireFitter);
    }
}
