package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;

import jd.cdyjy.inquire.ui.adapter.ImageSelectViewPagerAdapter;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.ImageSelectUtils;

/**
 * Shows pictures just taken (extra ImageSelectUtils.EXTRA_PATHS) for a last look; "send" answers
 * with them as ImageInfo under ImageSelectUtils.EXTRA_IMAGES, back cancels.
 */
public class ActivityImageSelect extends BaseActivity {

    /** One picture on show. */
    public static class ImageState {
        public final String path;

        public ImageState(String path) {
            this.path = path;
        }
    }

    private ImageSelectViewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ImageState> images = new ArrayList<>();
        ArrayList<String> paths = getIntent().getStringArrayListExtra(ImageSelectUtils.EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) images.add(new ImageState(path));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewPager pager = new ViewPager(this);
        pager.setId(R.id.pager);
        adapter = new ImageSelectViewPagerAdapter(this, images);
        pager.setAdapter(adapter);
        layout.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button send = new Button(this);
        send.setId(R.id.sendRight);
        send.setText(R.string.ddtl_image_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        layout.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) findViewById(R.id.contentContainer)).addView(layout);
    }

    void send() {
        ArrayList<ImageSelectUtils.ImageInfo> list = new ArrayList<>();
        for (ImageState image : adapter.getImages()) {
            list.add(new ImageSelectUtils.ImageInfo(null, image.path, null, null, BitmapUtils.saveThumbalnailToLocal(image.path), 0, 1));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImageSelectUtils.EXTRA_IMAGES, list));
        finish();
    }
}
