/*
 * Set on every suggestion row's itemView by the holder constructor; a click reports the holder and
 * its current adapter position to the listener the adapter last set.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {
    final BaseSuggestionsAdapter.BaseSuggestionsViewHolder holder;

    ViewHolderClickListener(BaseSuggestionsAdapter.BaseSuggestionsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.clickListener != null) {
            holder.clickListener.onItemClick(holder, holder.getAdapterPosition());
        }
    }
}
