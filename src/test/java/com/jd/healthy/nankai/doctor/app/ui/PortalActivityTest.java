/*
 * Tests the splash screen's three exits. On a first install, agreeing to the privacy dialog starts
 * LoginActivity and clears is_first_install. A signed-in later launch starts MainActivity on tab
 * 0. A signed-out later launch shows the start ad from the API server with a five-second skip
 * countdown before login. The ad tests share portalShowingTheAd, which starts the server held in
 * api, and stopApi passes api to TestServers.stopApiServer after every test.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.ad.AdHelper;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;
import com.jd.healthy.nankai.doctor.testing.TestServers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** The splash: privacy dialog on a first install, then login; a signed-in second launch goes to main; a later run's ad. */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {
    /**
     * Set only by portalShowingTheAd; it stays null in the tests that show no ad.
     */
    private ApiServer api;

    @After
    public void stopApi() {
        TestServers.stopApiServer(api);
    }

    @Test
    public void firstInstallAsksForTheAgreementAndThenOpensLogin() {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        // The clock is advanced one second before the dialog is looked up, and at that point the
        // portal must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(portal.isFinishing());

        dialog.findViewById(R.id.dialog_yes_tv).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.isFinishing());
        // Agreeing stores is_first_install as false. The default of true in this read makes a
        // missing key fail the check.
        assertFalse(AppPreferences.getGlobalPreferences(portal).getBoolean("is_first_install", true));
    }

    @Test
    public void signedInSecondLaunchGoesStraightToTheHomeTab() {
        // commit, unlike apply, writes the flag synchronously, before the portal reads it.
        AppPreferences.getGlobalPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_first_install", false).commit();
        TestServers.signInDoctor("doctor");

        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(portal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing tabId fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("tabId", -1));
        assertTrue(portal.isFinishing());
    }

    /** A later run (the first run's agreement given): the portal asks the API stand-in for its start ad. */
    private PortalActivity portalShowingTheAd() throws Exception {
        api = TestServers.startApiServer("doctor");
        AdHelper.removeAdDraft(AdHelper.AD_KEY_START); // the ad cache outlives a test: forget its plays
        AppPreferences.getGlobalPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_first_install", false).commit(); // as the first run's agreement stores it
        // The user is logged out, so when the ad's countdown ends the portal goes to
        // LoginActivity, as the ad tests expect.
        ClientUtils.logout();
        ActivityController<PortalActivity> controller = Robolectric.buildActivity(PortalActivity.class).create();
        PortalActivity portal = controller.get();
        // The ad is awaited in real time: up to 500 rounds of 20 ms sleeps, about ten seconds. The
        // looper runs after each sleep so that posted work is handled.
        for (int i = 0; i < 500 && !portal.adShowing; i++) { // the main looper's clock stands still
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, portal.skipTv.getVisibility());
        // The countdown starts at 5, shown through the skip string resource.
        assertEquals(portal.getString(R.string.skip, "5"), portal.skipTv.getText().toString());
        controller.start().resume().visible();
        return portal;
    }

    @Test
    public void laterRunsAdHoldsTheSplashUntilItsCountdownEnds() throws Exception {
        PortalActivity portal = portalShowingTheAd();
        // After one second the label reads 4 and nothing has started yet. Four more seconds end
        // the countdown and start LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(portal).getNextStartedActivity());
        assertEquals(portal.getString(R.string.skip, "4"), portal.skipTv.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.isFinishing());
    }

    @Test
    public void aClickOnTheAdMovesOnOnceAndStopsTheCountdown() throws Exception {
        PortalActivity portal = portalShowingTheAd();
        portal.findViewById(R.id.ad_iv).performClick();
        // 200 ms is enough for the click to move on to LoginActivity. The following five seconds,
        // longer than the whole countdown, must start no second activity.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(portal).getNextStartedActivity());
    }
}
