package com.jd.healthy.nankai.doctor.app.module;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.util.event.TimestampEvent;
import com.weltetia.common.jdreactFramework.JDReactHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The React Native modules' methods, called as the bridge calls them, do their work. */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    private final List<Object> events = new ArrayList<>();
    private ReactApplicationContext reactContext;
    private JDPrescriptionModule module;

    public void onEvent(TimestampEvent event) {
        events.add(event.timestamp);
    }

    public void onEvent(StatusEvent event) {
        events.add("status " + event.value);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        module = new JDPrescriptionModule(reactContext);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void prescriptionCallsPostTheirEvents() {
        assertEquals("JDPrescriptionModule", module.getName());
        module.reopenPrescription("1700000000123");
        module.reopenPrescription("not-an-id");
        module.reopenPrescription("");
        module.submitPrescriptionSuccess();
        assertEquals(2, events.size());
        assertEquals(1700000000123L, events.get(0));
        assertEquals("status 0", events.get(1));
    }

    @Test
    public void toastModuleShowsTheMessage() {
        JDReactHelper.newInstance().setApplicationContext(reactContext);
        JDReactNativeToastModule toast = new JDReactNativeToastModule(reactContext);
        int shortDuration = (Integer) toast.getConstants().get("SHORT");
        toast.show("已保存", shortDuration, 0);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
