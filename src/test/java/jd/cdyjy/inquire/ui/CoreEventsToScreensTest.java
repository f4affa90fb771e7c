package jd.cdyjy.inquire.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tcp.core.ExBroadcast;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/** The IM core's broadcasts (a stored chat message, a received packet) and local notices reach the chat and inquiry screens while they live. */
@RunWith(RobolectricTestRunner.class)
public class CoreEventsToScreensTest {

    public static class Screen extends BaseFragment {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onUpdateInitStatus(int what, Object obj1, Object obj2) {
            events.add(what);
            events.add(obj1);
        }

        @Override
        public void onMessageReceive(BaseMessage message) {
            events.add(message);
        }

        @Override
        public void onLocalNotify(Intent intent) {
            events.add(intent.getStringExtra(InquireBroadcasts.EXTRA_KEY));
        }
    }

    @Test
    public void coreEventsReachTheScreenUntilItIsDestroyed() {
        App.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();

        TbChatMessages chat = new TbChatMessages();
        chat.content = "hello doctor";
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1165, chat, null);
        BaseMessage packet = new BaseMessage();
        ExBroadcast.notifyBROADCAST_PACKET_RECEIVED(packet);
        Intent local = new Intent("local.notify").putExtra(InquireBroadcasts.EXTRA_KEY, "inquire_complete");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(local);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, screen.events.size());
        assertEquals(1165, screen.events.get(0));
        assertEquals("hello doctor", ((TbChatMessages) screen.events.get(1)).content);
        assertSame(BaseMessage.class, screen.events.get(2).getClass());
        assertEquals("inquire_complete", screen.events.get(3));

        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1165, chat, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, screen.events.size());
    }
}
