package com.jd.healthy.nankai.doctor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;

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

import java.util.concurrent.TimeUnit;

/** The splash: privacy dialog on a first install, then login; a signed-in second launch goes to main. */
@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {

    @Test
    public void firstInstallAsksForTheAgreementAndThenOpensLogin() {
        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(portal.isFinishing());

        dialog.findViewById(R.id.dialog_yes_tv).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.isFinishing());
        assertFalse(AppPreferences.getGlobalPreferences(portal).getBoolean("is_first_install", true));
    }

    @Test
    public void signedInSecondLaunchGoesStraightToTheHomeTab() {
        AppPreferences.getGlobalPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("is_first_install", false).commit();
        ClientUtils.getLoginHelper().registerAccount("doctor", "secret");
        ClientUtils.getLoginHelper().JDLoginWithPassword("doctor", MD5.encrypt32("secret"), null,
                new OnLoginCallback(null) {
                    @Override public void onSuccess() {
                    }

                    @Override public void onError(ErrorResult errorResult) {
                    }

                    @Override public void onFail(FailResult failResult) {
                    }
                });

        PortalActivity portal = Robolectric.buildActivity(PortalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent next = shadowOf(portal).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("tabId", -1));
        assertTrue(portal.isFinishing());
    }
}
