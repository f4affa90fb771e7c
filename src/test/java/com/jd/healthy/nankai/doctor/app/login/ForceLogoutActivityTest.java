package com.jd.healthy.nankai.doctor.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.jimcore.App;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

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
        ClientUtils.getLoginHelper().registerAccount("doctor1", "secret");
        ClientUtils.getLoginHelper().JDLoginWithPassword("doctor1", MD5.encrypt32("secret"), null,
                new OnLoginCallback(null) {
                    @Override public void onSuccess() { }
                    @Override public void onError(ErrorResult errorResult) { }
                    @Override public void onFail(FailResult failResult) { }
                });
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
