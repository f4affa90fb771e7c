package com.jd.healthy.nankai.doctor.app.update;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** An update check against the server offers the newer version it names. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void newerVersionIsOffered() throws Exception {
        ApiServer server = ApiServer.start("doc_pin");
        String baseUrl = DoctorHelperApi.BASE_URL;
        DoctorHelperApi.BASE_URL = server.url();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            UpdateHelper.checkUpdate(activity, new CommonRepository(null), true);
            AlertDialog offer = null;
            for (int i = 0; i < 500 && offer == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                if (latest != null && "版本提示".contentEquals(shadowOf(latest).getTitle())) {
                    offer = latest;
                }
            }
            assertTrue(offer.isShowing());
        } finally {
            DoctorHelperApi.BASE_URL = baseUrl;
            server.stop();
        }
    }
}
