/*
 * Keeps Banner's current position, indicator and title in step with the ViewPager, and clears
 * banner.resumeScroll when the user starts a drag.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import androidx.viewpager.widget.ViewPager;

/**
 * Follows the page the user turns to: its indicator and title; a drag postpones the next
 * automatic turn.
 */
class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final Banner banner;

    BannerPageChangeListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With no banners there is no title to read, and the modulo below would divide by zero.
        if (banner.bannerList.isEmpty()) {
            return;
        }
        // The previous position is read before it is overwritten so updateIndicator gets both
        // pages.
        int old = banner.currentPosition;
        banner.currentPosition = position;
        banner.updateIndicator(old, position);
        // Pages map onto the list by modulo: with 3 banners, page 7 shows the title of banner 1.
        banner.setTitle(banner.bannerList.get(position % banner.bannerList.size()).getTitle());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            banner.resumeScroll = false;
        }
    }
}
