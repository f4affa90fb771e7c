/*
 * Follows a picture through the picker into the crop screen and back, first with a gallery photo
 * and then with a camera capture. Each test sets up the device side: a MediaStore row with a real
 * file, or a granted camera permission and an activity that resolves the capture intent. Each then
 * hands the picker a config through a static holder. cropAndReturn plays the crop screen and feeds
 * its result back, and each test decodes the returned file to check its size.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.imgpicker.activity.CropImageActivity;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.util.FileUriHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** A picture chosen or taken in the picker goes through the crop screen, and the caller gets the cropped file. */
@RunWith(RobolectricTestRunner.class)
public class PickAndCropTest {

    @Test
    public void thePickerReturnsTheCroppedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's gallery holds one photo, saved as a camera app saves it.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into the shadow media store yields a row whose DATA column names a file path;
        // that file is then written by hand.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        try (Cursor row = app.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            // The parent directory may not exist yet, and FileOutputStream would fail without it.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // The 400 by 300 bitmap gives the crop a non-square source.
                smallPicture().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Handed over as the avatar screen does: no camera, one picture, cut to a circle.
        ImgSelGlobal.ImgSelectorHolder.config = new ImgSelConfig.Builder(app, new ImgSelState())
                .showCamera(false).maxCount(1).crop(true).cropCircle(true).multiSelect(false).build();
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class).setup().get();
        // Runs the posted gallery load so the grid has its rows bound before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // With the camera tile off, position 0 is the one photo in the gallery.
        picker.grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Bitmap cropped = BitmapFactory.decodeFile(cropAndReturn(picker).get(0));
        // A 400 by 300 source comes back as 720 by 720, so the crop writes its own output size
        // rather than the source's.
        assertEquals(720, cropped.getWidth());
        assertEquals(720, cropped.getHeight());
    }

    @Test
    public void aPhotoTakenFromThePickerIsCroppedAndReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the permission and a resolvable capture activity are provided, so the picker
        // launches the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Handed over as the certify screens do: camera first, one picture, cropped.
        ImgSelectorHolder.selectedConfig = new ImgSelConfig.Builder(app, new ImgSelState())
                .multiSelect(false).maxNum(1).needCamera(true).needCrop(true).rememberSelected(false).build();
        ImgSelActivity picker = Robolectric.buildActivity(ImgSelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the camera on, position 0 is the camera tile, not a photo.
        picker.grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity.IntentForResult toCamera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // The capture intent must ask the camera to write to the picker's own cameraPath, through
        // the Uri FileUriHelper gives for that file.
        assertEquals(FileUriHelper.getUri(app, new File(picker.cameraPath)), toCamera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Stands in for the camera app by writing a JPEG at that path before the result is
        // delivered.
        try (OutputStream out = new FileOutputStream(picker.cameraPath)) {
            smallPicture().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty, since the picker reads the picture from cameraPath.
        shadowOf(picker).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent());

        Bitmap cropped = BitmapFactory.decodeFile(cropAndReturn(picker).get(0));
        assertEquals(720, cropped.getWidth());
    }

    private static Bitmap smallPicture() {
        return Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
    }

    /** Confirms the crop screen the picker opened and gives the picker's result paths. */
    private static List<String> cropAndReturn(ImgSelActivity picker) {
        // The picker opens the crop screen for a result, so the intent is taken from the queue of
        // started-for-result intents.
        ShadowActivity.IntentForResult toCrop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop.intent).setup().get();
        // Lets the crop screen finish loading its image before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.ok_btn).performClick();
        // Returns the crop screen's result to the picker, which then finishes with the cropped
        // path.
        shadowOf(picker).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringArrayListExtra(ImgSelActivity.INTENT_RESULT);
    }
}
