/*
 * Turns a tap on an appointment row into a call to the adapter's item click listener, passing the
 * row's position and appointment.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentEntity;

class GuahaoItemClickListener implements View.OnClickListener {
    final GuahaoListAdapter.GuahaoItemViewHolder holder;
    final GuahaoListAdapter adapter;

    GuahaoItemClickListener(GuahaoListAdapter.GuahaoItemViewHolder holder, GuahaoListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        // Taps are skipped while the holder has no layout position or when the position is past
        // the end of the list. Nothing happens when no listener is set.
        if (position != RecyclerView.NO_POSITION) {
            if (adapter.itemClickListener != null && position < adapter.appointments.size()) {
                adapter.itemClickListener.onItemClick(adapter, position,
                        adapter.appointments.get(position));
            }
        }
    }
}
