package com.jd.healthy.nankai.doctor.app.update;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** An update check against the server offers the newer version it names. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    @Test
    public void newerVersionIsOffered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateHelper.checkUpdate(activity, new CommonRepository(null), true);
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "版本提示".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
