/*
 * Adds a top gap above list items, sized by the fragment's getPageSize value.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class ListItemDecoration extends RecyclerView.ItemDecoration {
  final BaseListFragment fragment;

  ListItemDecoration(BaseListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // With load-more on, every item gets the gap, including position 0; otherwise only items after
    // the first do, so the first row sits flush at the top.
    if (fragment.isLoadMoreEnabled()) {
      outRect.top = fragment.getPageSize();
    } else if (parent.getChildAdapterPosition(view) != 0) {
      outRect.top = fragment.getPageSize();
    }
  }
}
