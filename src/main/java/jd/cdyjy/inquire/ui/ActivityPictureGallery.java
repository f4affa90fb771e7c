package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;

import jd.cdyjy.inquire.ui.adapter.AlbumBucketAdapter;
import jd.cdyjy.inquire.ui.adapter.ImageGridAdapter;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.album.AlbumUtil;
import jd.cdyjy.inquire.util.album.ImageBucket;

/**
 * Picks pictures from the device's albums: a grid of the chosen album's pictures (all pictures at
 * first), the album list behind the title, and "send", which answers with the selected pictures
 * as ImageInfo under ImageSelectUtils.EXTRA_IMAGES. The albums are read off the main thread: a
 * first page quickly, then all of them.
 */
public class ActivityPictureGallery extends BaseActivity {

    /** Pictures read at first, so that the grid shows before a large library is read whole. */
    static final int FIRST_PAGE = AlbumUtil.COUNT;

    ArrayList<ImageBucket> imageBuckets;
    AlbumUtil albumUtil;
    AlbumBucketAdapter bucketAdapter;
    ImageGridAdapter pictureAdapter;
    Handler handler;
    TextView thumbnailsSwitchTitle;
    private ListPopupWindow bucketPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumUtil = new AlbumUtil();
        bucketAdapter = new AlbumBucketAdapter(this);
        pictureAdapter = new ImageGridAdapter(this);
        pictureAdapter.setMultiSelect(getIntent().getBooleanExtra(ImageSelectUtils.EXTRA_MULTI_SELECT, true));
        handler = new GalleryHandler(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        thumbnailsSwitchTitle = new TextView(this);
        thumbnailsSwitchTitle.setId(R.id.thumbnailTitle);
        thumbnailsSwitchTitle.setPadding(24, 24, 24, 24);
        thumbnailsSwitchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bucketPopup != null) bucketPopup.show();
            }
        });
        layout.addView(thumbnailsSwitchTitle);
        GridView grid = new GridView(this);
        grid.setId(R.id.line_grid);
        grid.setNumColumns(3);
        grid.setAdapter(pictureAdapter);
        grid.setOnItemClickListener(pictureAdapter);
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setId(R.id.sendRight);
        send.setText(R.string.ddtl_image_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pictureAdapter.getSelectedBundles().size() > 0) {
                    showLoading();
                    new Thread(new GalleryLoadImagesRunnable(ActivityPictureGallery.this)).start();
                }
            }
        });
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) findViewById(R.id.contentContainer)).addView(layout);

        loadAlbums(FIRST_PAGE);
    }

    /** Reads the albums (at most limit pictures; 0 reads all) off the main thread. */
    void loadAlbums(int limit) {
        showLoading();
        new Thread(new GalleryLoadBucketRunnable(this, limit)).start();
    }

    void dismissLoading() {
        hideLoading();
    }

    /** The album list behind the title: choosing one shows its pictures. */
    void initBucketPopup() {
        if (bucketPopup == null) {
            bucketPopup = new ListPopupWindow(this);
            bucketPopup.setAnchorView(thumbnailsSwitchTitle);
            bucketPopup.setAdapter(bucketAdapter);
            bucketPopup.setModal(true);
            bucketPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageBucket bucket = imageBuckets.get(position);
                    pictureAdapter.clearSelection();
                    pictureAdapter.setItems(new ArrayList<Object>(bucket.getImageList()));
                    thumbnailsSwitchTitle.setText(bucket.getBucketName());
                    bucketPopup.dismiss();
                }
            });
        }
    }

    /** Answers the request with the chosen pictures. */
    void finishWithImages(ArrayList<ImageSelectUtils.ImageInfo> images) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, images));
        finish();
    }
}
