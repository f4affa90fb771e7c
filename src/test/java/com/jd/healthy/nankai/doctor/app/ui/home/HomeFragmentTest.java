/*
 * Tests the home tab under Robolectric against the test API server: the gate on the doctor's
 * certification state, local notifications raised for EventBus messages, the greeting after an
 * account switch, and the ads and audit dialog on the main screen. Most tests host HomeFragment in
 * a bare AppCompatActivity and change the state through DocStateHelper; the last test instead
 * seeds a certified record over HTTP and drives MainActivity.
 */
package com.jd.healthy.nankai.doctor.app.ui.home;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.ui.AdActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.healthy.nankai.doctor.app.ui.home.fragment.HomeFragment;
import com.jd.healthy.nankai.doctor.app.util.event.InquireMessage;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** The home tab: its entries open the inquiry tabs only for a certified doctor, others get the state dialog; its ads and audit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule public final ApiServerRule server = new ApiServerRule("doctor");

    @Test
    public void entriesAreGatedOnTheDoctorsCertification() {
        // The agreement accepted, as the privacy dialog does before any home screen shows.
        DoctorHelperApplication.instance.startAppServices();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so the gate methods run against a created
        // fragment.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
        // An uncertified doctor is stopped: no screen is started, and a dialog is shown in its
        // place.
        home.gotoNeedInquiry();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        DocStateHelper.updateState(DocState.DONE_NOT_NOT.index);
        home.gotoNeedInquiry();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from tab 0.
        assertEquals(0, next.getIntExtra("KEY_TAB_POS", -1));
    }

    @Test
    public void aMessageForTheHomeTabIsNotifiedOnAChannelThatExists() {
        DoctorHelperApplication.instance.startAppServices();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        InquireMessage message = new InquireMessage();
        message.setTitle("医生助手");
        message.setContent("新版本已下载");
        // The fragment is registered on the default bus, so posting here makes it raise a system
        // notification.
        EventBus.getDefault().post(message);
        NotificationManager manager = host.getSystemService(NotificationManager.class);
        // From Android 8 a notification without a channel that exists is dropped.
        assertNotNull(manager.getNotificationChannel(shadowOf(manager).getAllNotifications().get(0).getChannelId()));
    }

    @Test
    public void aNewAccountIsNotGreetedWithTheLastAccountsName() {
        DoctorHelperApplication.instance.startAppServices();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DocInfoEntity last = new DocInfoEntity();
        last.name = "张医生";
        // The last account's home tab stored its name; it was then signed out without the settings screen.
        DoctorInfoCache.getInstance().setDocInfo(host, "doctorA", last);
        // Signs in a different account after the cached name was stored under doctorA.
        TestServers.signInDoctor("doctorB");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // The plain welcome string is expected, not the cached name, so the cache is keyed to the
        // account signed in.
        assertEquals(host.getString(R.string.app_home_welcome),
                ((TextView) host.findViewById(R.id.home_doc_name)).getText().toString());
    }

    @Test
    public void homeShowsItsAdsAndACertifiedDoctorsDialogOpensThePriceScreen() throws Exception {
        DoctorHelperApplication.instance.startAppServices();
        TestServers.signInDoctor("doctor");
        for (String call : new String[] {"base/save?name=a&idCard=1", "img/save?idCardImgs=a&qualificationsImgs=a&titleImgs=a"}) {
            // The fields ride in the query string, and openStream().close() only fires the
            // request; the base save and image save together form a first submit.
            new URL(server.url() + "/is/dotor/" + call + "&pin=doctor").openStream().close();
        }
        // A passed audit is what makes the main screen show the dialog that offers to open the
        // service.
        server.data.auditCertification(true, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        View floatAd = main.findViewById(R.id.ad_float_view);
        assertTrue(waitUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll drains the
            // queue into the list; AdActivity is then found even if other screens were started
            // before it.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(AdActivity.class.getName()) && floatAd.getVisibility() == View.VISIBLE
                    && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
        Dialog passed = ShadowDialog.getLatestDialog();
        assertEquals("去开通", ((TextView) passed.findViewById(R.id.dialog_custom_positive_tv)).getText().toString());
        // The positive button of the passed-audit dialog leads to the inquiry price screen.
        passed.findViewById(R.id.positive).performClick();
        assertEquals(SetInquriyPriceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
