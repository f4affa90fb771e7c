/*
 * Handles taps in the GuahaoListAdapter list shown by GuaHaoFragment. A non-null entry with
 * itemType 2 opens the reservation appointment screen for the fragment's current patient, and any
 * non-null entry then dismisses the fragment.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentEntity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.GuahaoListAdapter;

class GuaHaoItemClickListener implements GuahaoListAdapter.OnGuahaoItemClickListener {
    final GuaHaoFragment fragment;

    GuaHaoItemClickListener(GuaHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, AppointmentEntity entity) {
        // A null entity does nothing at all, not even dismiss.
        if (entity != null) {
            if (entity.itemType == 2 && this.fragment.inquiryDetail != null) {
                Navigator.openReservationAppointment(this.fragment.getActivity(), this.fragment.inquiryDetail.patient.id, this.fragment.inquiryDetail.patient.name);
            }

            this.fragment.dismiss();
        }

    }
}
