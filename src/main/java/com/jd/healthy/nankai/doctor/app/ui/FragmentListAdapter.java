/*
 * Recycler adapter over a list that hands view types, view creation and binding to the owning
 * BaseListFragment.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.andcomm.ui.recyclerview.RecyclerArrayAdapter;

import java.util.List;

class FragmentListAdapter extends RecyclerArrayAdapter {
  final BaseListFragment fragment;

  FragmentListAdapter(BaseListFragment fragment, List list, Context context) {
    super(list, context);
    this.fragment = fragment;
  }

  @Override
  public int getItemViewType(int position) {
    // The fragment picks the type first; a result of zero or less, e.g. 0, falls back to the base
    // adapter's type.
    int t = fragment.getItemType(position, b(position));
    if (t <= 0) {
      t = super.getItemViewType(position);
    }
    return t;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Binding is fully delegated, with b's value for the position passed alongside the holder.
    fragment.onBindViewHolder(holder, position, b(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return fragment.onCreateViewHolder(parent, viewType);
  }
}
