package com.jd.healthy.nankai.doctor.app.ui.imgselector.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * One image on its way through the picker or the compressor. After compression getPath returns
 * the compressed file.
 */
public class ImageItem implements Serializable {

    public enum FromType {
        ALBUM, CAMERA, OTHER
    }

    /**
     * Position of the image in its caller's list.
     */
    public int index;
    public final FromType fromType;
    private final String sourcePath;
    private String path;

    private ImageItem(String sourcePath, FromType fromType) {
        this.sourcePath = sourcePath;
        this.path = sourcePath;
        this.fromType = fromType;
    }

    /**
     * A file uri keeps its file path; any other uri keeps its whole text.
     */
    public static ImageItem create(Uri uri, FromType fromType) {
        String p = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        return new ImageItem(p, fromType);
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
