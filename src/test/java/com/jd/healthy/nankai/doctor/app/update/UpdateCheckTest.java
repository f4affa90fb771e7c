package com.jd.healthy.nankai.doctor.app.update;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.util.ApkInstaller;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** An update check against the server offers the newer version it names; upgrading downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateHelper.checkUpdate(activity, new CommonRepository(null), true);
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "版本提示".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download's progress broadcasts reach UpdateAppReceiver, which starts the installer at 100.
        assertTrue(waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.jd.healthy.nankai.doctor.provider", install.getData().getAuthority());
        assertEquals("PK\u0003\u0004 doctor 2.0.0", new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(ApkInstaller.apkPath)), java.nio.charset.StandardCharsets.UTF_8));
    }
}
