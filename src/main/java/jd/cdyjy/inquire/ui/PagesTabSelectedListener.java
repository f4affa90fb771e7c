package jd.cdyjy.inquire.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Select and unselect call access$4500 with true and false; select and reselect both call
 * access$4600.
 */
class PagesTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentInquirePages pages;

    PagesTabSelectedListener(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentInquirePages.access$4500(pages, tab, true);
        FragmentInquirePages.access$4600(pages, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        FragmentInquirePages.access$4500(pages, tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        FragmentInquirePages.access$4600(pages, tab);
    }
}
