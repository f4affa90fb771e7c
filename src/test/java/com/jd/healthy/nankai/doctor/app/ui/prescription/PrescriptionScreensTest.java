package com.jd.healthy.nankai.doctor.app.ui.prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionManageActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Prescription management: one tab per review state, each listing its own state, and the search entry. */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionScreensTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start("doctor");
        System.setProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void manageScreenShowsOneTabPerReviewStateAndOpensTheSearch() {
        PrescriptionManageActivity activity = Robolectric.buildActivity(PrescriptionManageActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_prescription_manage), activity.getToolbar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("未通过", tabs.getTabAt(2).getText().toString());

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager)
                activity.findViewById(R.id.viewpager)).getAdapter();
        Fragment rejected = pages.getItem(2);
        assertTrue(rejected instanceof SinglePrescriptionListFragment);
        assertEquals(7, rejected.getArguments().getInt("position"));

        activity.toSearch(null);
        assertEquals(SearchRxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addDrugShowsItsTitleWithoutABackArrow() {
        AddDrug activity = Robolectric.buildActivity(AddDrug.class).setup().get();
        assertEquals(activity.getString(R.string.prescription_add_drug_title), activity.getToolbar().getTitle().toString());
        assertNull(activity.getToolbar().getNavigationIcon());
    }
}
