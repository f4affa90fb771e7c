/*
 * Runs two screens under Robolectric while the rule serves the test API: the about screen's share
 * panel and the patient manager fragment's React host. The first test opens the panel, taps its
 * WeChat entry, and checks both the toast and that the panel closed. The second attaches the
 * fragment to a bare host activity and follows its EventBus registration from creation to
 * destruction.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutActivity;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** BaseSharableActivity's WeChat share panel, as the about screen opens it; the patient manager's React host. */
@RunWith(RobolectricTestRunner.class)
public class UiShareTest {

    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Test
    public void wechatShareWithoutWechatSaysSoAndClosesThePanel() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A null view is passed because the panel is opened straight from the activity method,
        // with no button tap behind it.
        activity.toShare(null);
        // The panel is a PopupWindow, so the test takes the latest one the application shadow has
        // seen rather than searching the view tree.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.share_panel_wx).performClick();
        // Runs the work the click posted to the main looper, so the toast and the dismissal have
        // happened before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        // The test environment has no WeChat app installed, so the panel is expected to take the
        // unsupported branch.
        assertEquals(activity.getString(R.string.no_support_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
    }

    @Test
    public void patientManagerHostsTheReactViewAndListensUntilDestroyed() {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        com.jd.healthy.nankai.doctor.app.ui.patient.fragment.PatientManagerFragment fragment =
                new com.jd.healthy.nankai.doctor.app.ui.patient.fragment.PatientManagerFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line and the
        // React frame is already inflated.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        android.widget.FrameLayout frame = fragment.getView().findViewById(R.id.fl_react_frame);
        // Exactly one child is expected, so the React view is added once, not added again on each
        // lifecycle pass.
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof com.facebook.react.ReactRootView);
        assertTrue(de.greenrobot.event.EventBus.getDefault().isRegistered(fragment));
        // Taking the host all the way to destroy is what the fragment's unregistering depends on;
        // the same fragment is checked after that.
        host.pause().stop().destroy();
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(fragment));
    }
}
