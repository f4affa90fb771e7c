/*
 * Creates the four list fragments each time the view is built and hosts them in a ViewPager tied
 * to a TabLayout; each tab title is built from a per-page count array that local count broadcasts
 * update. The type menu is a RecyclerView whose layout's visibility follows fitterListExpanded,
 * and picking a type, choosing a tab, touching outside it or an EventBus event close it. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, and the ButterKnife
 * binding made in onCreateView is released in onDestroyView.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireFitter;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.ui.adapter.InquireListAdapter;

/**
 * The inquiry tab: the waiting, in-progress, finished and refused lists in a pager under tabs
 * that carry each list's count, and a menu of inquiry types (InquireListAdapter) that filters the
 * lists.
 */
public class FragmentInquirePages extends BaseFragment {

    /**
     * These indexes serve as pager positions and as indexes into pages, counts and the names array
     * in tabTitle, so all of them must keep this order.
     */
    static final int PAGE_WAITING = 0;
    static final int PAGE_INQUIRING = 1;
    static final int PAGE_COMPLETE = 2;
    static final int PAGE_REFUSED = 3;

    /**
     * Set by the Dagger injection in onCreate, through PagesMembersInjector.
     */
    @Inject
    CertifyRepository certifyRepository;

    /**
     * The view fields are filled by ButterKnife.bind in onCreateView.
     */
    View mPagerContainer;
    View mInquireListLayout;
    ImageView mState;
    TextView mRoofStateTipText;
    View mRoofStateTip;
    ImageView mRoofServiceTip;
    ViewPager mViewPager;
    TabLayout mTabLayout;
    RecyclerView mInquireList;
    CenterTitleToolbar centerTitleToolbar;
    View mAppBarLayout;
    View mFilterView;
    TextView mFilterTv;

    /**
     * Read by onClick so that the filter button toggles the menu.
     */
    boolean fitterListExpanded;
    private final Fragment[] pages = new Fragment[4];
    /**
     * Counts start at 0, so titles show bare names until a broadcast arrives; onLocalNotify never
     * sets the refused page's count.
     */
    private final int[] counts = new int[4];
    private int fitterType;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view exists, so certifyRepository is set before the view code
        // runs.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        // Paired with the unregister in onDestroy; onEventMainThread receives the events.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ddtl_fragment_inquire_pages, container, false);
        // Kept so that onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        centerTitleToolbar.setTitleRes(R.string.app_main_tab_inquiry);
        // New fragments are made on every onViewCreated and replace the ones stored before.
        pages[PAGE_WAITING] = new FragmentWaitingInquire();
        pages[PAGE_INQUIRING] = new FragmentInquiring();
        pages[PAGE_COMPLETE] = new FragmentCompleteInquire();
        pages[PAGE_REFUSED] = new FragmentRefusedInquire();
        // A limit equal to the page count keeps every page's view alive, and onFitterSelected
        // relies on that because it skips pages whose view is null.
        mViewPager.setOffscreenPageLimit(pages.length);
        // With this behaviour only the page that is shown reaches the resumed state; the other
        // pages stop at started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle(position);
            }
        });
        // Creates one tab per page from getPageTitle, so the counts already stored show in the
        // first titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new PagesTabSelectedListener(this));

        InquireListAdapter fitterAdapter = new InquireListAdapter(getContext());
        fitterAdapter.setItemClickListener(new PagesItemClickListener(this));
        mInquireList.setLayoutManager(new LinearLayoutManager(getContext()));
        mInquireList.setAdapter(fitterAdapter);
        mInquireListLayout.setOnTouchListener(new PagesTouchListener(this));
        // The menu starts closed.
        showFitterList(false);

        // AppConfig.state picks the starting page once and is then reset to the waiting page; an
        // out-of-range value is ignored by setPagerPosition.
        setPagerPosition(AppConfig.state);
        AppConfig.state = PAGE_WAITING;
    }

    String tabTitle(int position) {
        int[] names = {R.string.ddtl_tab_waiting, R.string.ddtl_tab_inquiring, R.string.ddtl_tab_complete, R.string.ddtl_tab_refused};
        String name = getString(names[position]);
        // With a count of 3 on page 0, the count template is formatted with the waiting name and
        // 3; with a count of 0 only the name is returned.
        return counts[position] > 0 ? getString(R.string.ddtl_tab_count_template, name, counts[position]) : name;
    }

    /** Shows the page of the given list (0 waiting, 1 in progress, 2 finished, 3 refused). */
    public void setPagerPosition(int position) {
        // Does nothing before the view is bound or for a position outside 0 to 3; false switches
        // pages without a smooth scroll.
        if (mViewPager != null && position >= 0 && position < pages.length) {
            mViewPager.setCurrentItem(position, false);
        }
    }

    public void onClick(View v) {
        // Only the filter view's id toggles the menu; other ids are ignored.
        if (v.getId() == R.id.filter_view) {
            showFitterList(!fitterListExpanded);
        }
    }

    /** Opens or closes the menu of inquiry types. */
    void showFitterList(boolean expanded) {
        fitterListExpanded = expanded;
        if (mInquireListLayout != null) mInquireListLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** A touch beside the open menu closes it. */
    void onOutsideTouch(boolean close) {
        if (close) showFitterList(false);
    }

    /** Filters every list by the chosen inquiry type and reloads them. */
    void onFitterSelected(int position, InquireFitter fitter) {
        showFitterList(false);
        // The chosen type is stored and passed to each page as the second argument of onLoadData.
        fitterType = fitter.getDiagType();
        mFilterTv.setText(fitter.getName());
        for (Fragment page : pages) {
            // Pages that are not BaseInquireListFragment, or have no view yet, are not reloaded.
            if (page instanceof BaseInquireListFragment && page.getView() != null) {
                ((BaseInquireListFragment) page).onLoadData(true, fitterType);
            }
        }
    }

    void onTabStyle(TabLayout.Tab tab, boolean selected) {
        View view = tab.view;
        // Marking the tab's view selected lets its selector drawables style it.
        if (view != null) view.setSelected(selected);
    }

    void onTabChosen(TabLayout.Tab tab) {
        showFitterList(false);
        // The pager is moved only when the tab differs from the current page.
        if (mViewPager.getCurrentItem() != tab.getPosition()) mViewPager.setCurrentItem(tab.getPosition());
    }

    /** MainActivity posts CloseInquireFitterMenu (EventBus 2) when another tab is chosen. */
    public void onEventMainThread(InquireEventType event) {
        // The event's ordinal is looked up in InquireFitterMenuSwitchMap; only the case mapped to
        // 1 closes the menu, and other events are ignored.
        if (InquireFitterMenuSwitchMap.$SwitchMap$com$jd$healthy$nankai$doctor$app$util$event$EventType[event.ordinal()] == 1) {
            showFitterList(false);
        }
    }

    @Override
    public void onLocalNotify(Intent intent) {
        super.onLocalNotify(intent);
        // Only the three count keys are handled; any other key returns before anything changes.
        String key = intent.getStringExtra(InquireBroadcasts.EXTRA_KEY);
        int page;
        if (InquireBroadcasts.UPDATE_WAITING_INQUIRE_COUNT.equals(key)) page = PAGE_WAITING;
        else if (InquireBroadcasts.UPDATE_INQUIRING_COUNT.equals(key)) page = PAGE_INQUIRING;
        else if (InquireBroadcasts.UPDATE_COMPLETE_INQUIRE_COUNT.equals(key)) page = PAGE_COMPLETE;
        else return;
        // A missing value counts as 0, which brings the tab back to its bare name.
        counts[page] = intent.getIntExtra(InquireBroadcasts.EXTRA_VALUE, 0);
        // Without a tab layout the count is still stored, so getPageTitle includes it once the
        // tabs are built again.
        TabLayout.Tab tab = mTabLayout == null ? null : mTabLayout.getTabAt(page);
        if (tab != null) tab.setText(tabTitle(page));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null when no view was ever created.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy mirrors the registration made after super.onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
