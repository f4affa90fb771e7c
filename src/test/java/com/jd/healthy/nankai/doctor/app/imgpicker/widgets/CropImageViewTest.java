/*
 * Lays out a CropImageView at 600 by 800 pixels with a 200:100 aspect. It gives the view a 1000 by
 * 1000 bitmap and decodes the JPEG bytes from getCroppedImage to check the output size. When no
 * bitmap is set, the crop is null.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crop view cuts the picture under its crop frame at the asked aspect and width. */
@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    private CropImageView laidOut() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        // As cropsToTheAspectWidth shows, these two numbers set both the ratio and the cropped
        // size of 200 by 100.
        view.setAspectRatio(200, 100);
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measure and layout give the view its final 600 by 800 bounds before any bitmap is set.
        view.layout(0, 0, 600, 800);
        return view;
    }

    @Test
    public void cropsToTheAspectWidth() {
        CropImageView view = laidOut();
        view.setImageBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));

        byte[] jpeg = view.getCroppedImage();
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(200, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }

    @Test
    public void noPictureNoCrop() {
        assertNull(laidOut().getCroppedImage());
    }
}
