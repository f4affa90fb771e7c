/*
 * Checks the image picker's hand-over through ImgSelectorHolder: the activity reads the config and
 * the preselected paths, then clears both fields. It also checks that selection stops at the limit
 * and that confirming returns the chosen paths in the result intent.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The picker takes its hand-over once, keeps to the limit set last, and returns the chosen paths. */
@RunWith(RobolectricTestRunner.class)
public class ImgSelActivityTest {

    @Test
    public void picksWithinTheLimitAndReturnsTheResult() {
        ImgSelConfig config = new ImgSelConfig.Builder(RuntimeEnvironment.getApplication(), new ImgSelState())
                .multiSelect(true).maxNum(5).rememberSelected(true).build();
        // The builder set a limit of 5, and this later assignment to 1 is the one the picker must
        // follow.
        config.maxCount = 1;
        ImgSelectorHolder.selectedConfig = config;
        ImgSelectorHolder.paths = Arrays.asList("/sdcard/a.jpg");

        ImgSelActivity activity = Robolectric.buildActivity(ImgSelActivity.class).setup().get();
        // Both holder fields are null once the activity has read them, so a later launch does not
        // inherit this hand-over.
        assertNull(ImgSelectorHolder.selectedConfig);
        assertNull(ImgSelectorHolder.paths);
        assertEquals(Arrays.asList("/sdcard/a.jpg"), activity.selected);

        // The image is added to the grid's list before it is clicked; with one path already
        // selected and a limit of 1, the click leaves the selection unchanged.
        activity.images.add("/sdcard/b.jpg");
        activity.onImageClicked("/sdcard/b.jpg");
        assertEquals(Arrays.asList("/sdcard/a.jpg"), activity.selected);

        // Confirming finishes with RESULT_OK and the selection under INTENT_RESULT.
        activity.confirmButton.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg"), result.getStringArrayListExtra(ImgSelActivity.INTENT_RESULT));
    }
}
