package com.jd.healthy.nankai.doctor.app.ui.imgselector.compress;

/**
 * Limits for compressed images: the longer side is scaled down to maxSide pixels and the result
 * written as JPEG at the given quality.
 */
public class ImageSelectConfig {
    public int maxSide;
    public int quality;

    public ImageSelectConfig(int maxSide, int quality) {
        this.maxSide = maxSide;
        this.quality = quality;
    }

    public static ImageSelectConfig getDefault() {
        return new ImageSelectConfig(1280, 80);
    }
}
