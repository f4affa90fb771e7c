/*
 * Follows the forced-logout path end to end. A chat server runs alongside the API server rule for
 * doctor1, and a doctor1 session is started. The core NotificationService and MainActivity then
 * reach the authenticated state. A second auth message for the same pin is written on another
 * socket. The second test skips the chat part and opens ForceLogoutActivity directly. It checks
 * that the session is cleared on start and that the dialog's button leads to LoginActivity.
 */
package com.jd.healthy.nankai.doctor.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** A sign-in of the same doctor on another device ends this one on the forced-logout screen, which clears the session at once; "log in again" returns to login. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ForceLogoutActivityTest {
    /**
     * The API server answers for doctor1, the pin that both tests sign in with.
     */
    @Rule public final ApiServerRule api = new ApiServerRule("doctor1");

    @Test
    public void aSignInOnAnotherDeviceEndsThisOneOnForceLogout() throws Exception {
        ChatServer chat = TestServers.startChatServer();
        TestServers.signInDoctor("doctor1");
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        // The second device's socket is opened before MainActivity signs in, and
        // try-with-resources closes it whatever the outcome.
        try (Socket otherDevice = new Socket(chat.host(), chat.port())) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // signs in to the chat core
            // The chat core must be authenticated before the other device's auth is sent;
            // otherwise there is no session for it to end.
            assertTrue(TestServers.waitUntil(service, () -> CoreState.currentState() == CoreState.STATE_AUTHENTICATED));

            // the same doctor signs in on another device
            otherDevice.getOutputStream().write(("\0{\"id\":\"a2\",\"type\":\"auth\",\"from\":{\"pin\":\"doctor1\",\"app\":\"jd.doctor\"},"
                    + "\"body\":{\"token\":\"t\"}}\n").getBytes(StandardCharsets.UTF_8));
            // A one-element array lets the lambda store the intent it found, since a lambda can
            // only capture effectively final locals.
            Intent[] next = new Intent[1];
            ComponentName forceLogout = new ComponentName(main, ForceLogoutActivity.class);
            // getNextStartedActivity removes each intent it returns, so unrelated starts are
            // dropped while polling continues until ForceLogoutActivity appears.
            assertTrue(TestServers.waitUntil(service, () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                    && forceLogout.equals(next[0].getComponent())));
            // The captured intent is replayed so the screen starts with exactly what the app sent
            // it.
            Robolectric.buildActivity(ForceLogoutActivity.class, next[0]).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The session is already gone once the screen is set up, before anyone touches the
            // dialog.
            assertFalse(ClientUtils.isLoggedIn());
        } finally {
            // The service and chat server are released in finally so a failed assertion does not
            // leave them running for later tests.
            service.destroy();
            chat.close();
        }
    }

    @Test
    public void forcedLogoutClearsTheSessionAndReturnsToLogin() {
        // a forced logout comes from the chat core, which runs once the app's services started
        App.init(RuntimeEnvironment.getApplication());
        TestServers.signInDoctor("doctor1");
        // Idling the main looper lets the queued sign-in work finish before the logged-in check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ClientUtils.isLoggedIn());

        ForceLogoutActivity activity = Robolectric.buildActivity(ForceLogoutActivity.class).setup().get();
        // Idling again runs any work queued during setup before the session is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ClientUtils.isLoggedIn());

        // The button with id layout_dialog_cancle is the one that starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_cancle).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Besides starting login, the forced-logout screen finishes itself.
        assertTrue(activity.isFinishing());
    }
}
