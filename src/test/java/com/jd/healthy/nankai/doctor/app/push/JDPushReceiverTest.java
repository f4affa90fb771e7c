package com.jd.healthy.nankai.doctor.app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.app.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message reaches the receiver: it is shown as a notification, and a tapped one opens its page. */
@RunWith(RobolectricTestRunner.class)
public class JDPushReceiverTest {

    private static Intent push(int type, String msg) {
        return new Intent().putExtra("bc_push_app_action_type", type).putExtra("bc_push_app_action_msg", msg);
    }

    @Test
    public void messageIsShownAndATapOpensItsTarget() throws Exception {
        JSONObject text = new JSONObject().put("TITLE", "New inquiry").put("ALERT", "A patient asks")
                .put("EXTRAS", new JSONObject().put("jumpUrl", "https://page.example/x").toString());
        String delivered = new JSONObject().put("msg", text.toString()).toString();
        Application app = RuntimeEnvironment.getApplication();
        new JDPushReceiver().onReceive(app, push(2, delivered));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());

        new JDPushReceiver().onReceive(app, push(6, delivered));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://page.example/x", opened.getStringExtra("push_tag_url"));
    }
}
