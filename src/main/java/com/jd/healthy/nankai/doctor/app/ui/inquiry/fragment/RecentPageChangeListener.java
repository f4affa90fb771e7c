/*
 * Keeps the three tab titles of RecentConversationListFragment coloured to match the pager: the
 * selected page's title turns black and the other two grey. Only selection matters; the scroll
 * callbacks are empty.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

class RecentPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecentConversationListFragment fragment;

    RecentPageChangeListener(RecentConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // Highlights the title of the selected tab.
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            this.fragment.tab0Text.setTextColor(Color.BLACK);
            this.fragment.tab1Text.setTextColor(Color.GRAY);
            this.fragment.tab2Text.setTextColor(Color.GRAY);
        } else if (position == 1) {
            this.fragment.tab0Text.setTextColor(Color.GRAY);
            this.fragment.tab1Text.setTextColor(Color.BLACK);
            this.fragment.tab2Text.setTextColor(Color.GRAY);
        } else {
            this.fragment.tab0Text.setTextColor(Color.GRAY);
            this.fragment.tab1Text.setTextColor(Color.GRAY);
            this.fragment.tab2Text.setTextColor(Color.BLACK);
        }

    }
}
