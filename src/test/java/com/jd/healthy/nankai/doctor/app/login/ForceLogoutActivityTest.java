package com.jd.healthy.nankai.doctor.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.testing.TestServers;

import jd.cdyjy.jimcore.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A forced logout clears the session at once, and "log in again" returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForceLogoutActivityTest {

    @Test
    public void forcedLogoutClearsTheSessionAndReturnsToLogin() {
        // a forced logout comes from the chat core, which runs once the app's services started
        App.init(RuntimeEnvironment.getApplication());
        TestServers.signInDoctor("doctor1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ClientUtils.isLoggedIn());

        ForceLogoutActivity activity = Robolectric.buildActivity(ForceLogoutActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ClientUtils.isLoggedIn());

        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_cancle).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
