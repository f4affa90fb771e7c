/*
 * Hosts a toolbar and a three-tab ViewPager of conversation lists, each page a
 * SingleRecentConversationListFragment created with its position. Views are found in
 * onViewCreated, and onActivityCreated then builds the pager, the tabs and the badges, so
 * findViews has to run before setupViewPager. Each tab gets a custom view that holds its title and
 * an unread badge, and RecentPageChangeListener recolours the stored title views when the page
 * changes.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarFragment;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

public class RecentConversationListFragment extends BaseToolbarFragment {
    ViewPager viewPager;

    TabLayout tabLayout;

    CenterTitleToolbar toolbar;

    /**
     * Title views inside each tab's custom view, assigned in setupViewPager and recoloured by
     * RecentPageChangeListener, so they are null until the pager has been set up.
     */
    TextView tab0Text;

    TextView tab1Text;

    TextView tab2Text;

    TextView tab0UnreadNum;

    TextView tab1UnreadNum;

    TextView tab2UnreadNum;

    /**
     * Tab titles indexed by pager position; the adapter's count of 3 must not exceed this array's
     * length, or getPageTitle goes out of bounds.
     */
    String[] titles = new String[]{"待接诊", "进行中", "已结束"};

    private void findViews(View view) {
        this.toolbar = view.findViewById(R.id.base_toolbar);
        this.tabLayout = view.findViewById(R.id.tablayout);
        this.viewPager = view.findViewById(R.id.viewpager);
    }

    private void setupViewPager() {
        this.viewPager.setAdapter(new RecentConversationListFragment.ViewPagerAdapter(this.getChildFragmentManager()));
        // A limit of 2 keeps both neighbouring pages alive, so with three tabs no page is
        // destroyed when switching.
        this.viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom views
        // have to be attached after this call.
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.setCurrentItem(0);

        for (int index = 0; index < this.tabLayout.getTabCount(); ++index) {
            // Replaces each tab's default view with item_tab_layout, which supplies the text1
            // title and the item_tab_unread_num badge looked up below.
            this.tabLayout.getTabAt(index).setCustomView(R.layout.item_tab_layout);
        }

        // getTabAt for indexes 0 to 2 assumes three tabs exist; with fewer, getCustomView would be
        // called on null.
        this.tab0Text = this.tabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1);
        this.tab1Text = this.tabLayout.getTabAt(1).getCustomView().findViewById(android.R.id.text1);
        this.tab2Text = this.tabLayout.getTabAt(2).getCustomView().findViewById(android.R.id.text1);
        this.tab0UnreadNum = this.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.item_tab_unread_num);
        this.tab1UnreadNum = this.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.item_tab_unread_num);
        this.tab2UnreadNum = this.tabLayout.getTabAt(2).getCustomView().findViewById(R.id.item_tab_unread_num);
        // The starting colours match page 0 being current, the same scheme
        // RecentPageChangeListener applies to later selections.
        this.tab0Text.setTextColor(Color.BLACK);
        this.tab1Text.setTextColor(Color.GRAY);
        this.tab2Text.setTextColor(Color.GRAY);
        this.viewPager.addOnPageChangeListener(new RecentPageChangeListener(this));
    }

    @Override
    protected CenterTitleToolbar getToolbarView() {
        return this.toolbar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setupViewPager();
        // Must follow setupViewPager, which assigns the badge views. Traced: 156 exceeds 99, so
        // tab 0 shows "...", while 87 and 5 are shown as written.
        this.setUnreadCounts(156, 87, 5);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recent_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.findViews(view);
    }


    // Counts above 99 are shown as "..."; non-positive counts hide the badge.
    private void setUnreadCounts(int pendingCount, int ongoingCount, int finishedCount) {
        // INVISIBLE still reserves the badge's space in the layout; this method only hides badges
        // and never sets them VISIBLE.
        if (pendingCount <= 0) {
            this.tab0UnreadNum.setVisibility(View.INVISIBLE);
        } else if (pendingCount <= 99) {
            this.tab0UnreadNum.setText(pendingCount + "");
        } else {
            this.tab0UnreadNum.setText("...");
        }

        if (ongoingCount <= 0) {
            this.tab1UnreadNum.setVisibility(View.INVISIBLE);
        } else if (ongoingCount <= 99) {
            this.tab1UnreadNum.setText(ongoingCount + "");
        } else {
            this.tab1UnreadNum.setText("...");
        }

        if (finishedCount <= 0) {
            this.tab2UnreadNum.setVisibility(View.INVISIBLE);
        } else if (finishedCount <= 99) {
            this.tab2UnreadNum.setText(finishedCount + "");
        } else {
            this.tab2UnreadNum.setText("...");
        }

    }

    @Override
    protected void onPageShown() {
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_main_tab_inquiry;
    }

    /**
     * Pages are created through the child fragment manager; FragmentPagerAdapter reuses a fragment
     * it already holds for a position, so getItem runs only when none exists.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return SingleRecentConversationListFragment.newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return RecentConversationListFragment.this.titles[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
