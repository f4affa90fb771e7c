/*
 * Reads the divider once from the theme; getItemOffsets reserves space and onDraw paints into it,
 * both with the thickness from size().
 */
package com.jd.healthy.nankai.doctor.app.ui.imgselector.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider below and to the right of every grid cell.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    private int size() {
        // Intrinsic height with a 1 px minimum; 0 when the theme has no divider, so no space is
        // kept.
        return divider == null ? 0 : Math.max(1, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getBottom() + params.bottomMargin;
            int right = child.getRight() + params.rightMargin;
            // Strip under the cell, made one divider wider so it also fills the corner below the
            // right strip.
            divider.setBounds(child.getLeft(), bottom, right + size(), bottom + size());
            divider.draw(c);
            // Strip to the right of the cell, from its top down to the bottom strip.
            divider.setBounds(right, child.getTop(), right + size(), bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        // Found from the adapter position: with 3 spans, positions 2, 5 and 8 get no right gap,
        // and a camera cell counts as a position.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // Every cell gets a bottom gap; all but the last column also get a right gap.
        outRect.set(0, 0, lastColumn ? 0 : size(), size());
    }
}
