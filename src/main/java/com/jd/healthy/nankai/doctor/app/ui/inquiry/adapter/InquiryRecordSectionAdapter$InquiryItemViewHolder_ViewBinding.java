/*
 * Wires the views of one inquiry record row into InquiryItemViewHolder's fields, and clears them
 * again. The constructor looks up each view by id in the row's root view and assigns it, checking
 * the type where the field is a TextView or RecyclerView. unbind then nulls every field the
 * constructor set. The binding keeps the holder reference so that unbind can run exactly once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public final class InquiryRecordSectionAdapter$InquiryItemViewHolder_ViewBinding implements Unbinder {
  private InquiryRecordSectionAdapter.InquiryItemViewHolder holder;

  @UiThread
  public InquiryRecordSectionAdapter$InquiryItemViewHolder_ViewBinding(
      InquiryRecordSectionAdapter.InquiryItemViewHolder holder, View source) {
    this.holder = holder;

    // findRequiredView throws if the id is missing, naming the field in the message. A layout
    // lacking any of these ids therefore fails here, not later with a NullPointerException.
    holder.headerView = Utils.findRequiredView(source, R.id.inquiry_list_section_title, "field 'headerView'");
    // The AsType variant also checks the found view against the given class before assigning it.
    holder.timeLimitView = Utils.findRequiredViewAsType(source, R.id.timeLimit, "field 'timeLimitView'", TextView.class);
    holder.diagnosisLabelView = Utils.findRequiredViewAsType(source, R.id.illnessDescriptionLable, "field 'diagnosisLabelView'", TextView.class);
    holder.diagnosisView = Utils.findRequiredViewAsType(source, R.id.illnessDescription, "field 'diagnosisView'", TextView.class);
    holder.inquiryCaseView = Utils.findRequiredView(source, R.id.inquiryCaseView, "field 'inquiryCaseView'");
    holder.inquiryCaseDescView = Utils.findRequiredViewAsType(source, R.id.inquiryCaseDescription, "field 'inquiryCaseDescView'", TextView.class);
    holder.picturesLayout = Utils.findRequiredView(source, R.id.pic_layout, "field 'picturesLayout'");
    holder.picturesRecycler = Utils.findRequiredViewAsType(source, R.id.picturesRecycler, "field 'picturesRecycler'", RecyclerView.class);
    holder.appointmentTimeView = Utils.findRequiredViewAsType(source, R.id.appointment_timeLimit, "field 'appointmentTimeView'", TextView.class);
    holder.inquiryTextView = Utils.findRequiredViewAsType(source, R.id.inquireType, "field 'inquiryTextView'", TextView.class);
    holder.inquiryId = Utils.findRequiredViewAsType(source, R.id.inquireId, "field 'inquiryId'", TextView.class);
  }

  @Override
  public void unbind() {
    InquiryRecordSectionAdapter.InquiryItemViewHolder holder = this.holder;
    // A second unbind call throws, because the first one nulled the stored holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the stored reference is what makes a repeat unbind detectable.
    this.holder = null;

    holder.headerView = null;
    holder.timeLimitView = null;
    holder.diagnosisLabelView = null;
    holder.diagnosisView = null;
    holder.inquiryCaseView = null;
    holder.inquiryCaseDescView = null;
    holder.picturesLayout = null;
    holder.picturesRecycler = null;
    holder.appointmentTimeView = null;
    holder.inquiryTextView = null;
    holder.inquiryId = null;
  }
}
