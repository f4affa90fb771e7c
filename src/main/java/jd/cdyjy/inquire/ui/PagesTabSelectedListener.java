package jd.cdyjy.inquire.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Select and unselect set the tab's selected look; select and reselect both show the tab's page.
 */
class PagesTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FragmentInquirePages pages;

    PagesTabSelectedListener(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pages.onTabStyle(tab, true);
        pages.onTabChosen(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        pages.onTabStyle(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        pages.onTabChosen(tab);
    }
}
