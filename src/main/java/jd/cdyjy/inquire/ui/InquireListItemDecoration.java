/*
 * Sets only the top offset of each row in an inquiry list's RecyclerView; the other sides keep
 * whatever super.getItemOffsets left.
 */
package jd.cdyjy.inquire.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

/**
 * A 10 dp gap above every row of an inquiry list.
 */
class InquireListItemDecoration extends RecyclerView.ItemDecoration {

    final BaseInquireListFragment fragment;

    InquireListItemDecoration(BaseInquireListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Converted from dp on every call through the application context; at density 3.0 this
        // gives 30 px, and the cast drops any fraction.
        outRect.top = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 10.0F);
    }
}
