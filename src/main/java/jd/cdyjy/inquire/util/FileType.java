/*
 * Sorts a path into one of the chat's file kinds and finds its MIME type. Both use the lower-cased
 * extension that FileUtils.getExpandedName takes from the path. The kind is a type number chosen
 * from fixed extension lists; the MIME type comes from the platform's MimeTypeMap.
 */
package jd.cdyjy.inquire.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * Sorts files by their extension: a type number for the chat's file kinds and the MIME type for
 * the media scanner.
 */
public class FileType {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_DOCUMENT = 4;

    /**
     * Lower-casing with the root locale makes "PHOTO.JPG" match "jpg" whatever the device language
     * is; a null path or a name without a dot gives "", which falls through to the defaults.
     */
    private static String extension(String path) {
        return FileUtils.getExpandedName(path).toLowerCase(Locale.ROOT);
    }

    /**
     * An extension on none of the lists, e.g. "zip" or "", gives TYPE_UNKNOWN.
     */
    public static int getTypeInt(String path) {
        switch (extension(path)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return TYPE_IMAGE;
            case "amr": case "spx": case "mp3": case "aac": case "wav": case "m4a": case "pcm":
                return TYPE_AUDIO;
            case "mp4": case "3gp": case "avi": case "mov":
                return TYPE_VIDEO;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "txt": case "ppt": case "pptx":
                return TYPE_DOCUMENT;
            default:
                return TYPE_UNKNOWN;
        }
    }

    public static boolean isImage(int type) {
        return type == TYPE_IMAGE;
    }

    public static String getMimeType(String path) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        return mime != null ? mime : "*/*";
    }
}
