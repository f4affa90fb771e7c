package com.jd.healthy.nankai.doctor.app.picker.file;

/**
 * The kinds of files the app keeps, each in its own folder.
 */
public enum FileType {
    TYPE_TEMP("temp/"),
    TYPE_IMAGE("image/");

    final String folder;

    FileType(String folder) {
        this.folder = folder;
    }
}
