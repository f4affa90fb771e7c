/*
 * Tests that pushed messages become notifications and that a tap starts MainActivity. One test
 * follows the whole path: from the agreement dialog in PortalActivity, through the push SDK's
 * services, to a notification. The other tests call JDPushReceiver.onReceive directly, with action
 * type 2 to show a message and type 6 for its tap. The helpers build the receiver's intent and a
 * message whose fields are JSON nested inside strings.
 */
package com.jd.healthy.nankai.doctor.app.push;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.ui.PortalActivity;
import com.weltetia.jdpush_new.JDSPushService;
import com.weltetia.jdpush_new.connect.MsgCenterReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** A pushed message reaches the receiver: it is shown as a notification, and a tapped one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class JDPushReceiverTest {

    /**
     * Builds the intent the receiver reads, with the action type under bc_push_app_action_type and
     * the raw message under bc_push_app_action_msg.
     */
    private static Intent push(int type, String msg) {
        return new Intent().putExtra("bc_push_app_action_type", type).putExtra("bc_push_app_action_msg", msg);
    }

    /**
     * EXTRAS is serialized before it is put into the text object, and the text object is
     * serialized into msg, so each level arrives as a string that has to be parsed.
     */
    private static String message() throws Exception {
        JSONObject text = new JSONObject().put("TITLE", "New inquiry").put("ALERT", "A patient asks")
                .put("EXTRAS", new JSONObject().put("jumpUrl", "https://page.example/x").toString());
        return new JSONObject().put("msg", text.toString()).toString();
    }

    /** Runs the push services that were started, as the system would. */
    private static void runPushServices(Application app) throws Exception {
        // Drains the queue of started services. getNextStartedService removes each intent it
        // returns, so the loop ends once all of them are taken. Services outside the two push
        // package prefixes are removed from the queue but not run.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            Class<?> service = Class.forName(next.getComponent().getClassName());
            if (service.getName().startsWith("com.weltetia.jdpush_new") || service.getName().startsWith("com.jd.push")) {
                // Each push service is created and given startId 1 with flags 0. The main looper
                // then runs, so work the services post to it completes.
                Robolectric.buildService(service.asSubclass(Service.class), next).create().startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterTheAgreementAPushedMessageReachesTheAppsReceiver() throws Exception {
        // The main looper's clock is advanced one second before the dialog is read, and the yes
        // button is clicked to give the agreement.
        Robolectric.buildActivity(PortalActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes_tv).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(waitUntil(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getComponent() != null
                && JDSPushService.class.getName().equals(i.getComponent().getClassName())))); // push starts on its own thread
        runPushServices(app); // the push service opens its message channel
        // The broadcast carries action type 2 to the SDK's receiver and is limited to this app's
        // package.
        app.sendBroadcast(push(2, message()).setAction(MsgCenterReceiver.ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        runPushServices(app); // the SDK's intent service hands the message to the app's receiver
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void messageIsShownAndATapOpensItsTarget() throws Exception {
        String delivered = message();
        Application app = RuntimeEnvironment.getApplication();
        // Type 2 shows the message as one notification. The main looper runs before counting, so
        // any work the receiver posts to it has finished.
        new JDPushReceiver().onReceive(app, push(2, delivered));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        // Type 6 with the same message starts MainActivity and passes the jumpUrl from EXTRAS as
        // push_tag_url.
        new JDPushReceiver().onReceive(app, push(6, delivered));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://page.example/x", opened.getStringExtra("push_tag_url"));
    }

    /**
     * Two identical messages without EXTRAS must give two notifications, each with a content
     * intent that opens MainActivity. A type-6 tap then passes an empty push_tag_url rather than
     * leaving the extra out.
     */
    @Test
    public void messagesWithoutExtrasAreShownAndEachTapOpensTheApp() throws Exception {
        String delivered = new JSONObject().put("msg", new JSONObject().put("TITLE", "New inquiry").put("ALERT", "A patient asks").toString()).toString();
        Application app = RuntimeEnvironment.getApplication();
        new JDPushReceiver().onReceive(app, push(2, delivered));
        new JDPushReceiver().onReceive(app, push(2, delivered));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (android.app.Notification shown : shadowOf(manager).getAllNotifications()) {
            shown.contentIntent.send(); // the older one as well as the newer
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        new JDPushReceiver().onReceive(app, push(6, delivered));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", shadowOf(app).getNextStartedActivity().getStringExtra("push_tag_url"));
    }
}
