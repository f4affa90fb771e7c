/*
 * Item decoration for the refused-inquiry list that puts a fixed 10 dp gap above every item,
 * converted to pixels with the application context.
 */
package jd.cdyjy.inquire.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

/**
 * 列表项顶部间距
 */
class RefusedInquireItemDecoration extends RecyclerView.ItemDecoration {
    final FragmentRefusedInquire fragment;

    RefusedInquireItemDecoration(FragmentRefusedInquire fragmentRefusedInquire) {
        this.fragment = fragmentRefusedInquire;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces the top offset set by the superclass; e.g. at a density of 2.0 the gap is 20
        // px, truncated by the int cast.
        outRect.top = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 10.0F);
    }
}
