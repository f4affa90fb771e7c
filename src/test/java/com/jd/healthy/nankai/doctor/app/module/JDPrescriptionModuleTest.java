package com.jd.healthy.nankai.doctor.app.module;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.ReactApplicationContext;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.util.event.TimestampEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The prescription module's bridge methods post the events the prescription screens wait for. */
@RunWith(RobolectricTestRunner.class)
public class JDPrescriptionModuleTest {

    private final List<Object> events = new ArrayList<>();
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
        module = new JDPrescriptionModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void bridgeCallsPostTheirEvents() {
        assertEquals("JDPrescriptionModule", module.getName());
        module.reopenPrescription("1700000000123");
        module.reopenPrescription("not-an-id");
        module.reopenPrescription("");
        module.submitPrescriptionSuccess();
        assertEquals(2, events.size());
        assertEquals(1700000000123L, events.get(0));
        assertEquals("status 0", events.get(1));
    }
}
