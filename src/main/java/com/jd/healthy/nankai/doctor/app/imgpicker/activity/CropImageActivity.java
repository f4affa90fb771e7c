/*
 * Activity that lets the user crop one image file to a fixed aspect ratio and returns the crop
 * either as bytes or as a saved file. Callers start it through startCropForData or
 * startCropToFile, which both set the source path and the outputX/outputY extras. initContent
 * reads the return mode and destination first, then prepares the CropImageView and posts a
 * CropReadyTask to load the source. The OK button chooses bytes or file from the return-data flag,
 * while cancel just finishes.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.imgpicker.widgets.CropImageView;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;

public class CropImageActivity extends BaseToolbarActivity {

    /**
     * Request code offered to callers; both start methods take their own requestCode argument
     * instead of using it.
     */
    public final static int CROP_REQUEST_CODE = 0x1040;
    CropImageView cropImageView;
    private boolean returnData;
    // 保存文件路径
    private String filePath;

    private void updateToolbar() {
        cropImageView = findViewById(R.id.cropable_image_view);
        Intent intent = getIntent();
        String srcFilePath = intent.getStringExtra("src-file");
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        cropImageView.setAspectRatio(outputX, outputY);
        // Posting defers loading to a later message on the main thread's queue, so it runs after
        // initContent has returned.
        new Handler().post(new CropReadyTask(CropImageActivity.this, srcFilePath));
    }

    /**
     * read the intent values.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        returnData = intent.getBooleanExtra("return-data", false);
        filePath = intent.getStringExtra("file_path");
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_btn) {
            // When cropping yields no bytes no result is set, so the caller gets the default
            // RESULT_CANCELED.
            if (returnData) {
                byte[] bytes = cropImageView.getCroppedImage();
                if (bytes != null) {
                    Intent success = new Intent();
                    success.putExtra("data", bytes);
                    setResult(RESULT_OK, success);
                }
                finish();
            } else {
                // filePath comes from the file_path extra, which only startCropToFile sets; a
                // failed save also leaves RESULT_CANCELED.
                if (cropImageView.saveCroppedImage(filePath)) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else if (id == R.id.cancel_btn) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        cropImageView.release();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.crop;
    }

    public static void startCropForData(Activity context, String filePath, int outputX,
        int outputY, int requestCode) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("src-file", filePath);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startCropToFile(Activity context, String filePath, int outputX,
        int outputY,
        String toFilePath, int requestCode) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("src-file", filePath);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("file_path", toFilePath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Order matters: the return mode and destination are read before the view is prepared and
        // loading is posted.
        readIntentExtras();
        updateToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_crop_image_activity;
    }

    @Override
    protected boolean hasBackNavigation() {
        return false;
    }
}
