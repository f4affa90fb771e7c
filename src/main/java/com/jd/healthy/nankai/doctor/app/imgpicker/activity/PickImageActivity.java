/*
 * Activity that obtains one image from either an in-app album picker or the camera, optionally
 * sends it through CropImageActivity, and reports the result back to its caller. The start methods
 * store the source choice and options as extras. onResume launches the chosen source once, guarded
 * by started, which survives recreation through the saved instance state. onActivityResult then
 * routes by request code: album results go to handleAlbumResult, camera results to
 * handleGalleryResult, and crop results to updateToolbar. Any non-OK result from a child activity
 * is passed straight back and the activity finishes.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.picker.model.PickerIntents;
import com.jd.healthy.nankai.doctor.app.picker.model.PickerPhoto;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.CameraLauncher;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import java.util.List;

/**
 * 选择图片：图库和拍照
 */
public class PickImageActivity extends BaseToolbarActivity {
    /**
     * Bundle key under which started is saved and restored.
     */
    private static final String STATE_KEY = "state";

    /**
     * Request codes for the child activities; onActivityResult dispatches on these three values.
     */
    public final static int REQUEST_GALLERY = 1;
    public final static int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;

    /**
     * Values of the from extra; startPicking treats anything other than ACTION_GALLERY as the
     * camera.
     */
    private static final int ACTION_GALLERY = 1;
    private static final int ACTION_CAMERA = 2;

    /**
     * Set once picking has launched, so later onResume calls, such as on return from the camera,
     * do not launch again.
     */
    private boolean started = false;

    public static void startPickImage(Activity context, int requestCode, int action, String filePath) {
        Intent intent = new Intent(context, PickImageActivity.class);
        intent.putExtra("from", action);
        intent.putExtra("file_path", filePath);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Resolves a filesystem path for the returned image. With no intent or no URI, it returns the
     * file_path extra, the path that was passed to CameraLauncher. Otherwise the URI is queried
     * for the DATA column. A null cursor means the URI's own path is used, and a media-documents
     * URI is looked up by its id.
     */
    private String getImagePath(Intent data) {
        final String savePath = getIntent().getStringExtra("file_path");
        if (data == null || data.getData() == null) {
            return savePath;
        }
        Uri uri = data.getData();
        ContentResolver contentResolver = getContentResolver();
        // 根据Uri从数据库中找
        Cursor cursor = contentResolver.query(uri, new String[] {
            MediaStore.Images.Media.DATA
        }, null, null, null);
        if (cursor == null) {
            // 如果是null，说明该uri就是图片文件本身
            return uri.getPath();
        } else if (uri.toString()
            .contains("content://com.android.providers.media.documents/document/image")) {
            String uriString = uri.toString();
            String decode = Uri.decode(uriString);
            // Keeps the text after the last colon as the media id, e.g. a decoded
            // ".../document/image:42" yields "42".
            String ret = decode.substring(decode.lastIndexOf(":") + 1);
            // This branch does not read the outer cursor, so it is closed here first.
            if (!cursor.isClosed()) {
                cursor.close();
            }
            // Looks the id up among external images to read its DATA path.
            Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                " _id = ?", new String[] {ret}, null);
            return readImagePath(imageCursor);
        } else {
            // uri不是图片文件，是数据库中的
            return readImagePath(cursor);
        }
    }

    /**
     * Reads the image path from the cursor's first row and closes the cursor, also when the read fails.
     */
    private static String readImagePath(Cursor cursor) {
        try {
            // On an empty cursor the read throws; handleGalleryResult catches it and shows
            // picker_image_error.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * The crop writes to the file_path extra, not over the source path, and uses the caller's
     * outputX/outputY, which default to 0.
     */
    private void startCrop(String path) {
        Intent intent = getIntent();
        CropImageActivity
            .startCropToFile(this, path, intent.getIntExtra("outputX", 0),
                intent.getIntExtra("outputY", 0),
                intent.getStringExtra("file_path"), REQUEST_CROP);
    }

    /**
     * Runs after a successful crop: it returns the file_path extra, where the crop was saved, and
     * finishes.
     */
    private void updateToolbar() {
        String savePath = getIntent().getStringExtra("file_path");
        Intent retIntent = new Intent();
        retIntent.putExtra("file_path", savePath);
        setResult(Activity.RESULT_OK, retIntent);
        finish();
    }

    /**
     * An empty file_path leaves the camera no destination, so picking ends with a toast. A missing
     * camera app finishes silently, while other failures show a toast first.
     */
    private void startCamera() {
        try {
            String path = getIntent().getStringExtra("file_path");
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort(this, R.string.sdcard_not_enough_error);
                finish();
            } else {
                CameraLauncher.launchCamera(this, path, REQUEST_CAMERA);
            }
        } catch (ActivityNotFoundException e) {
            finish();
        } catch (Exception e) {
            ToastUtils.showShort(this, R.string.sdcard_not_enough_head_error);
            finish();
        }
    }

    private void startGallery() {
        Intent pickerIntent = createPickerIntent();
        if (pickerIntent == null) {
            finish();
            return;
        }
        try {
            startActivityForResult(pickerIntent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(this, R.string.gallery_invalid);
            finish();
        } catch (Exception e) {
            ToastUtils.showShort(this, R.string.sdcard_not_enough_head_error);
            finish();
        }
    }

    /**
     * Forwards the caller's album options; the size limit defaults to 9 when absent.
     */
    private Intent createPickerIntent() {
        Intent intent = getIntent();
        return buildAlbumIntent(this,
            intent.getBooleanExtra("muti_select_mode",
                false),
            intent.getIntExtra("muti_select_size_limit",
                9),
            intent.getBooleanExtra(
                "support_original", false));
    }

    private void startPicking() {
        // 获取是拍照还是图库
        int from = getIntent().getIntExtra("from", ACTION_GALLERY);
        if (from == ACTION_GALLERY) {
            startGallery();
        } else {
            startCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果异常
        if (resultCode != Activity.RESULT_OK) {
            setResult(resultCode);
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_GALLERY: {
                handleAlbumResult(data, requestCode);
                break;
            }
            case REQUEST_CAMERA: {
                // Camera results are turned into a path by handleGalleryResult through
                // getImagePath.
                handleGalleryResult(data, requestCode);
                break;
            }
            case REQUEST_CROP: {
                updateToolbar();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring started after recreation keeps onResume from launching the picker a second
        // time.
        if (savedInstanceState != null) {
            started = savedInstanceState.getBoolean(STATE_KEY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //防止二次拍照等
        if (!started) {
            startPicking();
            started = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_KEY, started);
    }

    @Override
    protected int getTitleResId() {
        return R.string.picker_image_preview;
    }

    @Override
    protected boolean hasBackNavigation() {
        return false;
    }

    /**
     * Full-option entry point. needCrop routes the picked image through CropImageActivity with
     * outputX/outputY as its aspect ratio, and filePath serves as both camera target and crop
     * destination.
     */
    public static void startPickImageWithOptions(Activity context, int requestCode, int action, String filePath,
        boolean multiMode, int sizeLimit, boolean supportOriginal, boolean needCrop, int outputX,
        int outputY) {
        Intent intent = new Intent(context, PickImageActivity.class);
        intent.putExtra("from", action);
        intent.putExtra("file_path", filePath);
        intent.putExtra("muti_select_mode", multiMode);
        intent.putExtra("muti_select_size_limit", sizeLimit);
        intent.putExtra("support_original", supportOriginal);
        intent.putExtra("need-crop", needCrop);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the three album options under the same extra keys onto an explicit intent for
     * PickerAlbumActivity.
     */
    private Intent buildAlbumIntent(Context context, boolean isMutiMode, int sizeLimit, boolean supportOriginal) {
        Intent pickerIntent = new Intent();
        // 设置图片选择的Activity
        pickerIntent.setClass(context, PickerAlbumActivity.class);
        pickerIntent.putExtra("muti_select_mode", isMutiMode);
        pickerIntent.putExtra("muti_select_size_limit", sizeLimit);
        pickerIntent.putExtra("support_original", supportOriginal);
        return pickerIntent;
    }

    /**
     * 处理拍照返回
     */
    private void handleGalleryResult(Intent data, int requestCode) {
        // Any exception, including a path lookup on an empty cursor, ends with picker_image_error
        // and finish.
        try {
            String path = getImagePath(data);
            final Intent ret = getIntent();
            if (ret.getBooleanExtra("need-crop", false)) {
                startCrop(path);
            } else {
                // 图片文件选择返回
                if (!TextUtils.isEmpty(path)) {
                    Intent retIntent = new Intent();
                    // This method is only called with REQUEST_CAMERA here, so from_local is false.
                    retIntent.putExtra("from_local", requestCode == REQUEST_GALLERY);
                    retIntent.putExtra("file_path", path);
                    setResult(RESULT_OK, retIntent);
                }
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showShort(this, R.string.picker_image_error);
            finish();
        }
    }

    /**
     * 处理图库信息返回
     */
    private void handleAlbumResult(Intent data, int requestCode) {
        boolean isMutiSelectMode = getIntent()
            .getBooleanExtra("muti_select_mode", false);
        try {
            // Only the first photo is used; its display name is passed as the crop source path.
            List<com.jd.healthy.nankai.doctor.app.picker.model.PickerPhoto> photoList = PickerIntents
                .getPhotoListFromIntent(data);
            if (photoList == null || photoList.size() < 1) {
                return;
            }
            Intent retIntent;
            PickerPhoto pickerPhoto = photoList.get(0);
            String path = pickerPhoto.getDisplayName();
            if (getIntent().getBooleanExtra("need-crop", false)) {
                startCrop(path);
            } else if (data != null) {
                retIntent = new Intent(data);
                retIntent.putExtra("from_local", true);
                setResult(RESULT_OK, retIntent);
                finish();
            }
        } catch (Exception e) {
            ToastUtils.showLong(this, R.string.picker_image_error);
            finish();
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_pick_image_activity;
    }
}
