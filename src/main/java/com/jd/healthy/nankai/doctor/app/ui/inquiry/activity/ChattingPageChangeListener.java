/*
 * Keeps ChattingActivity's tab radio group in step with its ViewPager: selecting a page checks the
 * matching radio button, and scroll events are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.nankai.doctor.R;

class ChattingPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChattingActivity activity;
    ChattingPageChangeListener(ChattingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 maps to the cure-record tab, and every other position, including 0, maps to
        // the dialogue tab.
        int checkId = position == 1 ? R.id.rb_cure_record : R.id.rb_dialogue;
        this.activity.tabRadios.check(checkId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
