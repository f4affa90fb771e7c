/*
 * Reads the app name string and, with AppTheme applied, checks that the theme's colorPrimary
 * attribute equals the colorPrimary colour resource.
 */
package com.jd.healthy.nankai.doctor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The R and resources.ap_ that aapt writes load under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class BuildResourcesTest {

    @Test
    public void stringAndThemeResolve() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Doctor Helper", context.getString(R.string.app_name));

        context.setTheme(R.style.AppTheme);
        // obtainStyledAttributes reads from the theme just set, so setTheme must come first.
        TypedArray a = context.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.colorPrimary});
        try {
            assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), a.getColor(0, 0));
        } finally {
            // The TypedArray is recycled in finally even when the assertion fails.
            a.recycle();
        }
    }
}
