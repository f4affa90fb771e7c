package jd.cdyjy.inquire.util.album;

import java.io.Serializable;

/**
 * One picture of the device's albums, as AlbumUtil reads it from the media store: its file, its
 * thumbnail (null when the store has none), its name and size, and whether the picker selected it.
 */
public class Image implements Serializable {
    private String imagePath;
    private String thumbnailPath;
    private String displayName;
    private String size;
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
