/*
 * Combines two bitmaps into a list in argument order, for use as the zip function of two bitmap
 * Observables.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

class BitmapListZipper implements rx.functions.Func2<Bitmap, Bitmap, List<Bitmap>> {

    final BaseQrcodeActivity activity;

    BitmapListZipper(BaseQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Bitmap> call(Bitmap bitmap, Bitmap bitmap2) {
        // The first source's bitmap is always at index 0 and the second at index 1; either may be
        // null.
        List<Bitmap> dataList = new ArrayList<>();
        dataList.add(bitmap);
        dataList.add(bitmap2);
        return dataList;
    }
}
