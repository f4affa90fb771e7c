/*
 * Opens ServiceActivity through Navigator.openService from a bare AppCompatActivity host, then
 * clicks the user-agreement row and the privacy-agreement row. open clicks a row and checks that
 * the started intent targets WebViewActivity. It then returns the URL from the WebDescriptor
 * extra, which the test compares with each row's expected agreement page.
 */
package com.jd.healthy.nankai.doctor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The service screen's rows open the service and the privacy agreements. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    private static String open(ServiceActivity a, int row) {
        a.findViewById(row).performClick();
        ShadowLooper.idleMainLooper(); // lets ButterKnife take the next click
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // getNextStartedActivity consumes the recorded intent, so each call to open sees only the
        // activity its own click started.
        return ((WebDescriptor) web.getSerializableExtra(WebDescriptor.WEB_DESC_KEY)).getUrl();
    }

    @Test
    public void rowsOpenTheAgreements() {
        // A plain AppCompatActivity is enough as the starting context; the intent it records is
        // replayed to build ServiceActivity.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        Navigator.openService(host);
        ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("https://branch.clinic-site.example/agreement/assign?agId=FWXY202000004", open(a, R.id.mine_item_user_agreement));
        assertEquals("https://branch.clinic-site.example/agreement/assign?agId=FWXY202000011", open(a, R.id.mine_item_privacy_agreement));
    }
}
