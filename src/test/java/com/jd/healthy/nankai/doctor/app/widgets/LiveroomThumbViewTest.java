/*
 * Checks that a LiveroomThumbView built with no heart pictures refuses to add a heart and is not
 * animating after three frames are scheduled.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveroomThumbViewTest {

    @Test
    public void withNoHeartPicturesATapOrAFrameAddsNoneAndCrashesNothing() {
        LiveroomThumbView view = new LiveroomThumbView(RuntimeEnvironment.getApplication());
        assertFalse(view.tryAddHeart());
        view.scheduleFrames(3);
        // Idles a second of looper time so the scheduled frames get their turn.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(view.isAnimating());
    }
}
