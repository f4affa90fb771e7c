package jd.cdyjy.inquire.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.jimcore.App;

/** A photo just taken is confirmed for sending: the chat gets it back as a picture to upload. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    @Test
    public void confirmedPhotoComesBackAsImageInfo() throws Exception {
        App.init(org.robolectric.RuntimeEnvironment.getApplication());
        File photo = File.createTempFile("camera", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        new ImageSelectUtils(chat).showActivityImageSelect(paths, 1015);

        ShadowActivity.IntentForResult request = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1015, request.requestCode);
        ActivityImageSelect select = Robolectric.buildActivity(ActivityImageSelect.class, request.intent).setup().get();
        select.findViewById(R.id.sendRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        ArrayList<ImageSelectUtils.ImageInfo> images = result.getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
        assertEquals(1, images.size());
        assertEquals(photo.getPath(), images.get(0).getLocalPath());
        assertTrue(select.isFinishing());
    }

    /** A photo file the camera left empty gets no thumbnail, so the chat asks for another picture instead of uploading a missing file. */
    @Test
    public void anUnreadablePhotoComesBackWithoutThumbnail() throws Exception {
        App.init(org.robolectric.RuntimeEnvironment.getApplication());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a phone does
        File photo = File.createTempFile("empty", ".jpg");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        new ImageSelectUtils(chat).showActivityImageSelect(paths, 1015);

        Intent request = shadowOf(chat).getNextStartedActivityForResult().intent;
        ActivityImageSelect select = Robolectric.buildActivity(ActivityImageSelect.class, request).setup().get();
        select.findViewById(R.id.sendRight).performClick();
        ArrayList<ImageSelectUtils.ImageInfo> images = shadowOf(select).getResultIntent().getParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES);
        assertNull(images.get(0).getThumbnailPath());
    }
}
