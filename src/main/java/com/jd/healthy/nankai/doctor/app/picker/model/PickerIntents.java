/*
 * Builds and reads the Intents and Bundles that carry photo lists and selection settings between
 * picker screens, using shared string keys. Lists are copied into ArrayLists before being stored,
 * which gives putExtra and putSerializable a Serializable value. Every reader goes through
 * castPhotoList, which returns null when the key is absent or holds something other than a List.
 */
package com.jd.healthy.nankai.doctor.app.picker.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PickerIntents {

    /**
     * The component is named by a string, with no compile-time check. Starting the intent throws
     * ActivityNotFoundException if no activity with this name is declared in the package of the
     * context.
     */
    private static final String pickerActivityClassName = "im.yixin.media.picker.activity.PickerAlbumActivity";

    public static final Intent createAlbumIntent(Context context, boolean muti_select_mode, int muti_select_size_limit, boolean original) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, pickerActivityClassName));
        // These key spellings, including muti, must match exactly wherever the extras are read.
        intent.putExtra("muti_select_mode", muti_select_mode);
        intent.putExtra("muti_select_size_limit", muti_select_size_limit);
        intent.putExtra("support_original", original);
        return intent;
    }

    /**
     * Reads the key written by createPhotoAndSelectionIntent and
     * createPhotoAndSelectionOriginalIntent; it returns null when the key is absent.
     */
    public static final List<PickerPhoto> getSelectedImages(Intent data) {
        Serializable serializable = data.getSerializableExtra("selected_image_list");
        return castPhotoList(serializable);
    }


    public static final Intent createResultIntent(List<PickerPhoto> list, boolean original) {
        Intent intent = new Intent();
        // list must not be null, because the ArrayList copy constructor dereferences it.
        ArrayList<PickerPhoto> photolist = new ArrayList<>(list);
        intent.putExtra("photo_list", photolist);
        intent.putExtra("is_original", original);
        return intent;
    }

    /**
     * Stores only the photo list, with no original flag and no selection.
     */
    public static final Intent createPhotoListIntent(List<PickerPhoto> photoList) {
        Intent intent = new Intent();
        ArrayList<PickerPhoto> photolist = new ArrayList<PickerPhoto>(photoList);
        intent.putExtra("photo_list", photolist);
        return intent;
    }

    /**
     * Both lists must be non-null; each is copied into its own ArrayList under its own key.
     */
    public static final Intent createPhotoAndSelectionIntent(List<PickerPhoto> photoList, List<PickerPhoto> selectedList) {
        Intent intent = new Intent();
        ArrayList<PickerPhoto> photolist = new ArrayList<PickerPhoto>(photoList);
        ArrayList<PickerPhoto> selectedArrayList = new ArrayList<PickerPhoto>(selectedList);
        intent.putExtra("photo_list", photolist);
        intent.putExtra("selected_image_list", selectedArrayList);
        return intent;
    }

    /**
     * The same as createPhotoAndSelectionIntent, plus the is_original flag that createResultIntent
     * also writes.
     */
    public static final Intent createPhotoAndSelectionOriginalIntent(List<PickerPhoto> photoList, List<PickerPhoto> selectedList, boolean original) {
        Intent intent = new Intent();
        ArrayList<PickerPhoto> photolist = new ArrayList<PickerPhoto>(photoList);
        ArrayList<PickerPhoto> selectedArrayList = new ArrayList<PickerPhoto>(selectedList);
        intent.putExtra("photo_list", photolist);
        intent.putExtra("selected_image_list", selectedArrayList);
        intent.putExtra("is_original", original);
        return intent;
    }

    /**
     * Uses the same photo_list and muti_select_* keys as the intent builders above, but in a
     * Bundle.
     */
    public static final Bundle createPhotoBundle(List<PickerPhoto> photoList, boolean multiMode, int limitSize) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list", new ArrayList<PickerPhoto>(photoList));
        bundle.putBoolean("muti_select_mode", multiMode);
        bundle.putInt("muti_select_size_limit", limitSize);
        return bundle;
    }

    /**
     * Returns null when the bundle has no photo_list or holds a non-List there.
     */
    public static final List<PickerPhoto> getPhotoListFromBundle(Bundle bundle) {
        Serializable serializable = bundle.getSerializable("photo_list");
        return castPhotoList(serializable);
    }

    public static final List<PickerPhoto> getPhotoListFromIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra("photo_list");
        return castPhotoList(serializable);
    }

    /**
     * The cast is unchecked, so elements of another type only fail with ClassCastException when
     * they are used as PickerPhoto.
     */
    private static final List<PickerPhoto> castPhotoList(Serializable serializable) {
        if (serializable != null && serializable instanceof List) {
            return (List<PickerPhoto>) serializable;
        }
        return null;
    }
}
