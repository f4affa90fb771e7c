package com.jd.healthy.nankai.doctor.app.ui.imgselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picked or remote image into a view for the image selector and the screens that show
 * its results, at the size given in pixels.
 */
public class ImgSelState {

    public void load(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(path).override(width, height).centerCrop().into(imageView);
    }

    public void display(Context context, String path, ImageView imageView, int width, int height) {
        load(context, path, imageView, width, height);
    }
}
