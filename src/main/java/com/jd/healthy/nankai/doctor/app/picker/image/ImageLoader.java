/*
 * Logs the url and loader, then sets the url as the image URI of the JdDraweeView; warmUp and
 * release have empty bodies.
 */
package com.jd.healthy.nankai.doctor.app.picker.image;

import android.util.Log;

import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;

public class ImageLoader {

    public static void loadImage(final String url, final String loader, JdDraweeView display, int type) {
        Log.e("loadimg", url + " " + loader);
        display.setImageURI(url);
    }

    public static void warmUp() {

    }

    public static void release() {

    }

}
