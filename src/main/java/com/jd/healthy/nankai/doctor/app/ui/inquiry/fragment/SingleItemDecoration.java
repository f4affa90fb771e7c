/*
 * Adds a 10dp gap above every item in the conversation list, converted to pixels against the
 * application context. Other offsets keep whatever the superclass call set.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

class SingleItemDecoration extends RecyclerView.ItemDecoration {
    final SingleRecentConversationListFragment fragment;

    SingleItemDecoration(SingleRecentConversationListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any fractional pixel value from dipToPx is dropped by the int cast, for example 27.5
        // becomes 27.
        outRect.top = (int) ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 10.0F);
    }
}
