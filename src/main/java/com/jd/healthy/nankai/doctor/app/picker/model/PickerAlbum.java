/*
 * Serializable holder for one picker album, with its name, cover path, folder path, count and
 * photo list. The setters store values as given, and nothing keeps count equal to the size of
 * photos. Because it is Serializable, it can be put into Intent extras and Bundles.
 */
package com.jd.healthy.nankai.doctor.app.picker.model;

import java.io.Serializable;
import java.util.List;

public class PickerAlbum implements Serializable {

    /**
     * Kept at 1, so serialized forms stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String coverPath;
    private String folderPath;
    private int count;
    /**
     * Stored as given, so changes made by the caller to this list show through getPhotos.
     */
    private List<PickerPhoto> photos;

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getCount() {
        return count;
    }

    public List<PickerPhoto> getPhotos() {
        return photos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPhotos(List<PickerPhoto> photos) {
        this.photos = photos;
    }

}
