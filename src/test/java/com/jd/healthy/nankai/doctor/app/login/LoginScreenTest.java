/*
 * Exercises LoginActivity by filling its fields, clicking its login button and idling the main
 * looper. The activity runs against the login helper's registered accounts and the API server rule
 * for doctor1. Each test starts signed out, with doctor1/secret registered and the agreement box
 * checked. Each test signs out afterwards, so the session held in ClientUtils does not carry into
 * the next test. The cases are a successful sign-in, an account with no doctor record, repeated
 * wrong passwords, the local input checks, and LoginGuard's redirect.
 */
package com.jd.healthy.nankai.doctor.app.login;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.login.session.LoginGuard;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Signing in with account and password through the login SDK stand-in, its refusal, and the checks before it. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Only doctor1 has a doctor record on this server, and that is what separates it from patient1
     * below.
     */
    @Rule public final ApiServerRule server = new ApiServerRule("doctor1");
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The session outlives a single test in ClientUtils, so it is cleared before the activity
        // is built.
        ClientUtils.logout();
        ClientUtils.getLoginHelper().registerAccount("doctor1", "secret");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Checked here so that only the test that unchecks it meets the agreement refusal.
        activity.acceptAgreementCb.setChecked(true);
    }

    @After
    public void tearDown() {
        ClientUtils.logout();
    }

    private void signIn(String account, String password) {
        activity.nameText.setText(account);
        activity.passwordText.setText(password);
        activity.btnLogin.performClick();
        // Idling runs whatever the click posted to the main looper; work answered from other
        // threads still needs waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rightPasswordSignsInAndOpensTheMainScreen() throws Exception {
        signIn("doctor1", "secret");
        // The session exists right after the click, while the success toast waits for the API
        // server's doctor details.
        assertTrue(ClientUtils.isLoggedIn());
        // the doctor's details come from the local API server before the main screen opens
        waitUntil(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns the oldest unread start, here the main screen opened
        // after sign-in.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anAccountWithNoDoctorBehindItIsSignedOutAgain() {
        ClientUtils.getLoginHelper().registerAccount("patient1", "secret"); // the sign-in service knows it, the API server has no doctor
        signIn("patient1", "secret");
        // The sign-in itself succeeds, so the test waits for the sign-out that follows the failed
        // doctor lookup.
        waitUntil(() -> !ClientUtils.isLoggedIn());
        assertFalse(ClientUtils.isLoggedIn());
        // No screen was started for the account without a doctor.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        signIn("doctor1", "wrong");
        assertFalse(ClientUtils.isLoggedIn());
        assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());
        // After a refusal the progress bar is hidden again, and the first refusal shows a toast,
        // not a dialog.
        assertEquals(View.GONE, activity.loginProgressBar.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // the third refusal of the same account offers to find the password
        signIn("doctor1", "wrong2");
        signIn("doctor1", "wrong3");
        // By the third refusal for the same account, the message is shown in an alert dialog
        // instead.
        assertEquals("密码或账号不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emptyFieldsAndUncheckedAgreementAreCaughtBeforeAnyCall() {
        // A name made only of spaces is refused just like an empty one.
        signIn("  ", "secret");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        signIn("doctor1", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // With both fields filled, the unchecked agreement alone blocks the sign-in.
        activity.acceptAgreementCb.setChecked(false);
        signIn("doctor1", "secret");
        assertEquals(activity.getString(com.jd.healthy.nankai.doctor.R.string.app_login_tip_accept_agreement),
                ShadowToast.getTextOfLatestToast());
        assertFalse(ClientUtils.isLoggedIn());
        // After all three refusals the session is still empty and the progress bar is hidden.
        assertEquals(View.GONE, activity.loginProgressBar.getVisibility());
    }

    @Test
    public void loginGuardSendsASignedOutUserToLoginWithTheTarget() {
        Intent target = new Intent(activity, SetPasswordActivity.class);
        // While signed out, checkLogin starts LoginActivity instead of the target and passes the
        // target's class name in GOTO_TARGET.
        LoginGuard.checkLogin(target, activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SetPasswordActivity.class.getName(), started.getStringExtra("GOTO_TARGET"));

        signIn("doctor1", "secret");
        // Once signed in, the same call starts the target itself.
        LoginGuard.checkLogin(new Intent(activity, SetPasswordActivity.class), activity);
        assertEquals(SetPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
