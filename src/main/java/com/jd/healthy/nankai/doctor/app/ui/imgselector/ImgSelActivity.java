/*
 * Builds the picker screen in code: onCreate takes the options and any earlier choice from the
 * static holders, then lays out a three-column grid over a confirm button and fills the grid from
 * the media store. The activity's fields are shared with the inner GridAdapter: images is what the
 * grid shows, selected is what the user chose, and both the adapter and the click handlers read
 * and change them. Taps go through onImageClicked. Results leave through finishWithResult and
 * finishWith, or come back from the camera or crop screen into onActivityResult, which picks the
 * new photo or returns the crop.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.imgpicker.activity.CropImageActivity;
import com.jd.healthy.nankai.doctor.app.picker.PickImageDialog;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.common.ImgSelectorHolder;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.DividerGridItemDecoration;
import com.jd.healthy.nankai.doctor.app.util.CameraLauncher;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jd.cdyjy.jimcore.core.utils.PermissionHelper;

/**
 * Image picker. Takes its options from ImgSelectorHolder (or ImgSelGlobal.ImgSelectorHolder),
 * shows the device's pictures in a grid and returns the chosen paths as the string list extra
 * "result" with RESULT_OK. A single pick returns on the first tap; with needCrop it goes through
 * CropImageActivity first and returns the cropped file's path (cut to a circle with cropCircle).
 * With needCamera the grid's first cell takes a photo, which is then picked as a tapped picture.
 */
public class ImgSelActivity extends AppCompatActivity {
    /**
     * Key of the string list extra that carries the chosen paths back to the caller.
     */
    public static final String INTENT_RESULT = "result";
    /**
     * Column count of the grid. It also divides the screen width to give each cell's height, so
     * cells are square: on a 1080 px wide screen each cell is 360 px tall.
     */
    private static final int SPAN = 3;
    /**
     * Request code for the camera launch, matched again in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 0x1041;

    /**
     * Set once in takeHandOver and never null after it, because a default config is built when no
     * caller set one.
     */
    ImgSelConfig config;
    /**
     * Paths in grid order: the handed-over selection first, then media-store images newest first,
     * each path once. A new camera photo is put at the front.
     */
    final List<String> images = new ArrayList<>();
    /**
     * Chosen paths in tap order, which is also the order of the returned list.
     */
    final ArrayList<String> selected = new ArrayList<>();
    Button confirmButton;
    RecyclerView grid;
    /**
     * Output file of the crop screen, kept so onActivityResult knows which file to cut and return.
     */
    private String cropPath;
    /**
     * File the camera writes to, read back when the camera reports success.
     */
    String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view is built, because the confirm button's visibility and the
        // adapter both read config.
        takeHandOver();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN));
        grid.addItemDecoration(new DividerGridItemDecoration(this));
        grid.setAdapter(new GridAdapter());
        // Height 0 with weight 1 gives the grid all the height the button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        confirmButton = new Button(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        // Only multi-select shows the button; a single pick finishes on the tap itself.
        confirmButton.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        root.addView(confirmButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // loadImages notifies the adapter and updateConfirm sets the button text, so both need the
        // views built above.
        loadImages();
        updateConfirm();
    }

    /**
     * Reads whichever hand-over fields the caller set and clears them all.
     */
    private void takeHandOver() {
        // The first non-null wins, in the order selectedConfig, config, then the global holder's
        // config.
        config = ImgSelectorHolder.selectedConfig != null ? ImgSelectorHolder.selectedConfig
                : ImgSelectorHolder.config != null ? ImgSelectorHolder.config : ImgSelGlobal.ImgSelectorHolder.config;
        List<String> chosen = ImgSelectorHolder.selectedPaths != null ? ImgSelectorHolder.selectedPaths
                : ImgSelectorHolder.paths;
        // Every slot is cleared, including those not read, so a later start does not pick up
        // options or paths left over from this one.
        ImgSelectorHolder.selectedConfig = null;
        ImgSelectorHolder.config = null;
        ImgSelGlobal.ImgSelectorHolder.config = null;
        ImgSelectorHolder.selectedPaths = null;
        ImgSelectorHolder.paths = null;
        // With no options handed over, the builder defaults apply: multi-select, a limit of 9, a
        // camera cell, no crop, and remembered selection.
        if (config == null) {
            config = new ImgSelConfig.Builder(this, new ImgSelState()).build();
        }
        // Null entries and repeats are dropped: a handed list [a, null, a, b] gives selected [a,
        // b].
        if (config.rememberSelected && chosen != null) {
            for (String path : chosen) {
                if (path != null && !selected.contains(path)) {
                    selected.add(path);
                }
            }
        }
    }

    /**
     * Rebuilds images from scratch, putting the selected paths first so earlier choices stay
     * visible even when the media query returns nothing.
     */
    private void loadImages() {
        images.clear();
        for (String path : selected) {
            images.add(path);
        }
        Cursor cursor = null;
        try {
            // Reads only the file path column, sorted by date added, newest first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips paths already added from the selection, so a chosen picture shows only
                // once.
                if (path != null && !images.contains(path)) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without the storage permission only the images handed over are shown.
        } finally {
            // The cursor is closed whether the query returned rows, returned null or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        grid.getAdapter().notifyDataSetChanged();
    }

    /**
     * Toggles one image. Past the limit a tap adds nothing; a single pick finishes at once.
     */
    void onImageClicked(String path) {
        // A single pick replaces the whole selection with this path and returns it at once.
        if (!config.multiSelect) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        // A chosen path is removed; a new one is added only while below getLimit. With a limit of
        // 9 and 9 chosen, a tenth tap only redraws.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < config.getLimit()) {
            selected.add(path);
        }
        // A full redraw updates the dimming of every visible cell, not just the tapped one.
        grid.getAdapter().notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // Shows the count over the limit, so 3 chosen of 9 reads "确定(3/9)".
        confirmButton.setText("确定(" + selected.size() + "/" + config.getLimit() + ")");
        // With nothing chosen the button is disabled, so it never returns an empty list.
        confirmButton.setEnabled(!selected.isEmpty());
    }

    void finishWithResult() {
        // Crops only when exactly one path is chosen; with two or more, the paths are returned as
        // they are even if needCrop is set.
        if (config.needCrop && selected.size() == 1) {
            PickImageDialog.PickImageOption crop = new PickImageDialog.PickImageOption();
            // A fresh PickImageOption gives the output path and crop size; the path is kept for
            // onActivityResult.
            cropPath = crop.tempPath;
            CropImageActivity.startCropToFile(this, selected.get(0), crop.cropWidth, crop.cropHeight, cropPath,
                    CropImageActivity.CROP_REQUEST_CODE);
            // The screen stays open here and finishes only when the crop result arrives.
            return;
        }
        // Returns a copy, so the result does not share the live selection list.
        finishWith(new ArrayList<>(selected));
    }

    /** The photo goes to a new file in the app's temp folder, handed to the camera app as a content Uri. */
    void openCamera() {
        // Each launch takes a new temp path from a fresh PickImageOption.
        cameraPath = new PickImageDialog.PickImageOption().tempPath;
        CameraLauncher.launchCamera(this, cameraPath, REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionHelper as well as to the base class.
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    /** Keeps the circle inside the cropped square, white around it, in the same JPEG file. */
    private static void cutCircle(String path) {
        // An unreadable or missing file leaves the crop as it is.
        Bitmap square = BitmapFactory.decodeFile(path);
        if (square == null) {
            return;
        }
        int w = square.getWidth();
        int h = square.getHeight();
        // The new bitmap is filled white because JPEG keeps no transparency, so everything outside
        // the circle is saved as white.
        Bitmap round = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        round.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the crop's own pixels wherever the circle is drawn.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The circle is centred with a radius of half the shorter side: a 600x400 crop gives
        // centre (300, 200) and radius 200.
        new Canvas(round).drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        // Writes over the crop file itself at quality 90; the stream is closed by the try block.
        try (OutputStream out = new FileOutputStream(path)) {
            round.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // The square crop stays.
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // Every exit with a result goes through here, always with RESULT_OK and the list under
        // INTENT_RESULT.
        Intent data = new Intent();
        data.putStringArrayListExtra(INTENT_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The photo is put first in the grid and then handled as a tap, so a single pick
            // returns or crops it and multi-select adds it if below the limit.
            images.add(0, cameraPath);
            grid.getAdapter().notifyDataSetChanged();
            onImageClicked(cameraPath);
        } else if (requestCode == CropImageActivity.CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            if (config.cropCircle) {
                cutCircle(cropPath);
            }
            // Returns only the cropped path, whether or not the circle cut succeeded.
            finishWith(new ArrayList<>(Collections.singletonList(cropPath)));
        }
    }

    /** With needCamera the first cell (view type 1) opens the camera, the pictures follow it. */
    class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 0 or 1; every adapter position is offset by this count.
         */
        private int cameraCells() {
            return config.needCamera ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 gets view type 1, and only when the camera cell is shown.
            return position < cameraCells() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the screen width, not the grid's measured width, to size cells.
            int size = parent.getResources().getDisplayMetrics().widthPixels / SPAN;
            if (viewType == 1) {
                TextView camera = new TextView(parent.getContext());
                camera.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                camera.setText("拍照");
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                // ViewHolder is abstract, so an empty anonymous subclass is made.
                return new RecyclerView.ViewHolder(camera) {
                };
            }
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < cameraCells()) {
                return;
            }
            // Removes the camera offset: with the camera cell shown, position 1 is images[0].
            final String path = images.get(position - cameraCells());
            // The cell's only child is the ImageView added in onCreateViewHolder.
            ImageView image = (ImageView) ((FrameLayout) holder.itemView).getChildAt(0);
            // The cell height is used for both load sizes, asking for a square image.
            int size = holder.itemView.getLayoutParams().height;
            (config.loader != null ? config.loader : new ImgSelState()).load(ImgSelActivity.this, path, image, size, size);
            // Chosen cells are dimmed to half opacity; this is the only selection mark.
            holder.itemView.setAlpha(selected.contains(path) ? 0.5f : 1f);
            // The listener is set again on each bind because a recycled cell may now show another
            // path.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClicked(path);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Camera cell, if any, plus one cell per image.
            return cameraCells() + images.size();
        }
    }
}
