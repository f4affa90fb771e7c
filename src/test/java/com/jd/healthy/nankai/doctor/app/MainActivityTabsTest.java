package com.jd.healthy.nankai.doctor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jd.healthy.nankai.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each tab button of the main screen shows its page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Test
    public void eachTabButtonOpensItsPage() {
        DoctorHelperApplication.getApp().startAppServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(MainActivity.HOME_TAG, activity.fragmentTabHost.getCurrentTabTag());
        int[] buttons = {R.id.main_tab_patient_rt, R.id.main_tab_user_rt, R.id.main_tab_home_rt};
        String[] tags = {MainActivity.PATIENT_TAG, MainActivity.USER_TAG, MainActivity.HOME_TAG};
        for (int i = 0; i < buttons.length; i++) {
            activity.onClick(activity.findViewById(buttons[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tags[i], activity.fragmentTabHost.getCurrentTabTag());
        }
    }
}
