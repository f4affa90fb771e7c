package com.jd.healthy.nankai.doctor.app.ui.prescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionManageActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionPouchActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.fragment.SinglePrescriptionListFragment;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The prescription screens: management tabs and search, adding a drug, the drug form's checks, the pouch closing once issued. */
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
    @Test
    public void drugFormRejectsAZeroQuantityAndAZeroDose() {
        RpEntity rp = new RpEntity();
        rp.drugName = "阿莫西林胶囊";
        rp.drugItem = "盒";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RpDetailActivity.class)
                .putExtra(RpDetailActivity.EXTRA_RP_ENTITY, rp);
        RpDetailActivity activity = Robolectric.buildActivity(RpDetailActivity.class, intent).setup().get();
        EditText quantity = activity.findViewById(R.id.rp_detail_use_pack_unit);
        EditText dose = activity.findViewById(R.id.rp_detail_use_use_unit);

        quantity.setText("0");
        dose.setText("2");
        activity.findViewById(R.id.rp_detail_add_or_update).performClick();
        assertEquals(activity.getString(R.string.app_rp_detail_use_pack_unit_zero), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        quantity.setText("2");
        dose.setText("0");
        activity.findViewById(R.id.rp_detail_add_or_update).performClick();
        assertEquals(activity.getString(R.string.app_rp_detail_use_once_limit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
    }
    @Test
    public void pouchClosesWithOkOnceThePrescriptionIsIssued() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrescriptionPouchActivity.class)
                .putExtra(PrescriptionPouchActivity.DIAG_ID_KEY, 7L);
        PrescriptionPouchActivity pouch = Robolectric.buildActivity(PrescriptionPouchActivity.class, intent).setup().get();
        EventBus.getDefault().post(new StatusEvent(1));
        assertTrue(pouch.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pouch).getResultCode());
        assertEquals("开方成功", ShadowToast.getTextOfLatestToast());
    }
}
