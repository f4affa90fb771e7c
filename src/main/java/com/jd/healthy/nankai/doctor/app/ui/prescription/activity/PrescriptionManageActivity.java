/*
 * Shows prescriptions in four tabs, each page a SinglePrescriptionListFragment built with its own
 * type code. initContent binds the views, adds the search menu to the toolbar and then connects
 * the ViewPager adapter to the TabLayout. toSearch, reached from that menu, opens the prescription
 * search screen through Navigator.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;

public class PrescriptionManageActivity extends BaseToolbarActivity {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * tabTitles and tabTypes are read at the same position, so index i gives both the label and
     * the type code of tab i; keep them the same length and order.
     */
    String[] tabTitles = new String[]{"全部", "审核中", "未通过", "已通过"};
    int[] tabTypes = new int[]{0, 5, 7, 6};

    @Override
    protected int getTitleResId() {
        return R.string.title_prescription_manage;
    }

    /**
     * Sets up the pager rather than the toolbar: the adapter is attached first so that
     * setupWithViewPager can build one tab per page from getPageTitle.
     */
    private void updateToolbar() {
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Keeps one page on either side of the visible page created.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_manage;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Must run before updateToolbar, which uses viewPager and tabLayout.
        ButterKnife.bind(PrescriptionManageActivity.this);
        toolbar.inflateMenu(R.menu.search_topright);
        updateToolbar();
    }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh fragment is built per position; for example, position 2 gets type code 7.
            return SinglePrescriptionListFragment.newInstance(tabTypes[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // Fixed at four to match both arrays; a larger count would index past them in getItem
            // and getPageTitle.
            return 4;
        }
    }

    public void toSearch(MenuItem item) {
        Navigator.openSearchRx(this);
    }
}
