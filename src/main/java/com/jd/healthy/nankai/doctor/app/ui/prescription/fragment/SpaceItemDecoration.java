/*
 * Item decoration that puts a 10dp gap above every row of the prescription list, converting dp to
 * pixels through ScreenUtils each time offsets are measured.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    final SinglePrescriptionListFragment fragment;

    SpaceItemDecoration(SinglePrescriptionListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so left, right and bottom stay 0 and only top is set; the
        // first row gets the gap too.
        super.getItemOffsets(outRect, view, parent, state);
        // The int cast drops the fraction of the pixel value.
        outRect.top = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 10f);
    }
}
