/*
 * Records each answer of ClientUtils.checkUser in order as the session moves through three states.
 * It starts signed out, signs in through the login helper, then signs out through logout. The
 * expected sequence is out, in, out.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session check tells a signed-in user from a signed-out one, before, during and after a session. */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {

    @Test
    public void checkUserFollowsSignInAndLogout() {
        // The test starts signed out whatever an earlier test left behind.
        ClientUtils.logout();
        WJLoginHelper helper = ClientUtils.getLoginHelper();
        helper.registerAccount("doctor1", "secret");
        List<String> seen = new ArrayList<>();
        ClientUtils.ICheckUserCallback check = new ClientUtils.ICheckUserCallback() {
            @Override public void onSuccess() { seen.add("in"); }
            @Override public void onFail(String reason) { seen.add("out"); }
        };

        // Before any sign-in, the check answers with onFail.
        ClientUtils.checkUser(check);
        helper.JDLoginWithPassword("doctor1", MD5.encrypt32("secret"), null, new OnLoginCallback(null) {
            @Override public void onSuccess() { }
            @Override public void onError(ErrorResult errorResult) { }
            @Override public void onFail(FailResult failResult) { }
        });
        // Idling the main looper finishes the sign-in before the second check.
        shadowOf(Looper.getMainLooper()).idle();
        ClientUtils.checkUser(check);
        ClientUtils.logout();
        ClientUtils.checkUser(check);

        assertEquals(Arrays.asList("out", "in", "out"), seen);
    }
}
