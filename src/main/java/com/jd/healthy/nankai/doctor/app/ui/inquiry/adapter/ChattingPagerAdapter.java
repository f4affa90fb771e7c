/*
 * Supplies the two pages of the inquiry chat screen. Both fragments are built up front from the
 * same inquiry detail.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingCureRecordFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingDialogueFragment;

import java.util.ArrayList;
import java.util.List;

public class ChattingPagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments = new ArrayList<>();

    public ChattingPagerAdapter(FragmentManager fm, InquiryDetailEntity inquiryDetailEntity) {
        super(fm);
        // The order of these adds sets the page index: position 0 is the dialogue fragment and
        // position 1 is the cure record fragment.
        fragments.add(ChattingDialogueFragment.newInstance(inquiryDetailEntity));
        fragments.add(ChattingCureRecordFragment.newInstance(inquiryDetailEntity));
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the instance created in the constructor rather than a new one. A position
        // outside 0 to 1 throws from the list.
        return fragments.get(position);
    }
}
