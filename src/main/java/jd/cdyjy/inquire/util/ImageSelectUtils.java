package jd.cdyjy.inquire.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.ImageUtils;

/**
 * Opens the chat's picture screens: the gallery to pick pictures (ActivityPictureGallery) and the
 * confirmation of a photo just taken (ActivityImageSelect). Both answer the request with the
 * chosen pictures as a list of ImageInfo under EXTRA_IMAGES (ImageInfo and EXTRA_IMAGES are the IM
 * core's ImageUtils').
 */
public class ImageSelectUtils extends ImageUtils {

    public static final String EXTRA_MULTI_SELECT = "multiSelect";
    public static final String EXTRA_PATHS = "paths";

    /** The screens, by name (they are in the ui package, which builds on this one). */
    static final String GALLERY = "jd.cdyjy.inquire.ui.ActivityPictureGallery";
    static final String IMAGE_SELECT = "jd.cdyjy.inquire.ui.ActivityImageSelect";

    private final Activity activity;

    public ImageSelectUtils(Activity activity) {
        this.activity = activity;
    }

    public void showGalleryActivity(boolean multiSelect, int requestCode) {
        activity.startActivityForResult(galleryIntent(multiSelect), requestCode);
    }

    public void showGalleryActivity(Fragment fragment, boolean multiSelect, int requestCode) {
        fragment.startActivityForResult(galleryIntent(multiSelect), requestCode);
    }

    public void showActivityImageSelect(ArrayList<String> paths, int requestCode) {
        activity.startActivityForResult(selectIntent(paths), requestCode);
    }

    public void showActivityImageSelect(Fragment fragment, ArrayList<String> paths, int requestCode) {
        fragment.startActivityForResult(selectIntent(paths), requestCode);
    }

    private Intent galleryIntent(boolean multiSelect) {
        return new Intent().setClassName(activity, GALLERY).putExtra(EXTRA_MULTI_SELECT, multiSelect);
    }

    private Intent selectIntent(ArrayList<String> paths) {
        return new Intent().setClassName(activity, IMAGE_SELECT).putStringArrayListExtra(EXTRA_PATHS, paths);
    }
}
