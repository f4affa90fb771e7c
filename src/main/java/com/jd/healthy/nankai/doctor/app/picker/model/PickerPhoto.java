/*
 * Serializable record of one picker image: its display name, path, position, selection flag and
 * date added. It travels between screens inside the lists that PickerIntents puts into Intent
 * extras and Bundles, so any field changes affect those serialized lists.
 */
package com.jd.healthy.nankai.doctor.app.picker.model;

import java.io.Serializable;

public class PickerPhoto implements Serializable {

    /**
     * Kept at 1, so serialized photos stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String displayName;
    private String path;
    private int position;
    /**
     * Starts unselected, and is read through getSelected rather than an is-prefixed getter.
     */
    private boolean selected = false;
    private long dateAdded;

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
}
