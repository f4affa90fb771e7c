/*
 * Opens the system gallery picker at once, then turns its answer into the picker's result intent.
 * The chosen images arrive either as clip data or as a single data Uri. Each is resolved to a file
 * path that serves as both path and display name, and every photo is marked selected. A cancel or
 * an empty answer ends the screen with RESULT_CANCELED.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jd.healthy.nankai.doctor.app.picker.model.PickerIntents;
import com.jd.healthy.nankai.doctor.app.picker.model.PickerPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The album: lets the user choose a picture from the device's gallery and returns it as the
 * photo list (photo_list) that PickImageActivity reads, each photo named by its file path.
 */
public class PickerAlbumActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on the first creation: after a recreation the gallery request is still
        // pending, and starting it again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("muti_select_mode", false));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || (data.getData() == null && data.getClipData() == null)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // Clip data wins over getData when both are present.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        List<PickerPhoto> photos = new ArrayList<>();
        for (Uri uri : uris) {
            String path = pathOf(uri);
            PickerPhoto photo = new PickerPhoto();
            photo.setPath(path);
            photo.setDisplayName(path);
            photo.setSelected(true);
            photos.add(photo);
        }
        // Passes the caller's support_original flag through into the result.
        setResult(RESULT_OK, PickerIntents.createResultIntent(photos, getIntent().getBooleanExtra("support_original", false)));
        finish();
    }

    /** The file of a gallery entry; a file Uri is its own path. */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Asks the media store for the image's DATA column; try-with-resources closes the cursor
        // on every return.
        try (Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        // When the query yields no row, the Uri's own path is returned as it is.
        return uri.getPath();
    }
}
