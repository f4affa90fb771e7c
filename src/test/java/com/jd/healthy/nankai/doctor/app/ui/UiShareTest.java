package com.jd.healthy.nankai.doctor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutActivity;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** BaseSharableActivity's WeChat share panel, as the about screen opens it; the patient manager's React host. */
@RunWith(RobolectricTestRunner.class)
public class UiShareTest {

    private ApiServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start("doctor");
        System.setProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY, server.url());
        baseUrl = DoctorHelperApi.BASE_URL;
        DoctorHelperApi.BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        DoctorHelperApi.BASE_URL = baseUrl;
        System.clearProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void wechatShareWithoutWechatSaysSoAndClosesThePanel() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.toShare(null);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.share_panel_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_support_weixin), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
    }

    @Test
    public void patientManagerHostsTheReactViewAndListensUntilDestroyed() {
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> host =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        com.jd.healthy.nankai.doctor.app.ui.patient.fragment.PatientManagerFragment fragment =
                new com.jd.healthy.nankai.doctor.app.ui.patient.fragment.PatientManagerFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        android.widget.FrameLayout frame = fragment.getView().findViewById(R.id.fl_react_frame);
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof com.facebook.react.ReactRootView);
        assertTrue(de.greenrobot.event.EventBus.getDefault().isRegistered(fragment));
        host.pause().stop().destroy();
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(fragment));
    }
}
