package com.jd.healthy.nankai.doctor.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.ui.home.fragment.HomeFragment;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: its entries open the inquiry tabs only for a certified doctor, others get the state dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Test
    public void entriesAreGatedOnTheDoctorsCertification() {
        // The agreement accepted, as the privacy dialog does before any home screen shows.
        DoctorHelperApplication.instance.startAppServices();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
        home.gotoNeedInquiry();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        DocStateHelper.updateState(DocState.DONE_NOT_NOT.index);
        home.gotoNeedInquiry();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("KEY_TAB_POS", -1));
    }
}
