/*
 * start copies the list into the intent; onCreate reads it back and builds a ViewPager whose
 * adapter makes one ImageView per page, loaded with Glide. A missing list gives an empty pager,
 * and an index outside the list leaves the first page showing.
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of image paths or urls, opened at the given index. A tap on an
 * image closes it.
 */
public class ImgPreviewActivity extends AppCompatActivity {
    /**
     * Intent keys shared by start and onCreate.
     */
    static final String EXTRA_PATHS = "paths";
    static final String EXTRA_INDEX = "index";

    ViewPager pager;

    public static void start(Context context, List<String> paths, int index) {
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        // Copied into an ArrayList because the string list extra needs that type.
        intent.putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(paths));
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // A missing extra becomes an empty list, so getCount returns 0.
        final List<String> list = paths != null ? paths : new ArrayList<String>();
        pager = new ViewPager(this);
        pager.setBackgroundColor(0xff000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is tied to this activity, so loads stop when it is destroyed.
                Glide.with(ImgPreviewActivity.this).load(list.get(position)).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager expects instantiateItem to add the page view to the container itself.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view once the pager lets the page go.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // An index outside the list is ignored, leaving page 0.
        if (index >= 0 && index < list.size()) {
            pager.setCurrentItem(index);
        }
    }
}
