/*
 * Shows one row per appointment entity, each with a single label chosen by the entity's item type.
 * Rows are inflated from item_guahao_recycler, and the holder constructor binds their views. Each
 * holder's click listener reads the adapter's list and listener at tap time, so later changes to
 * either are picked up.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.AppointmentEntity;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class GuahaoListAdapter extends RecyclerView.Adapter<GuahaoListAdapter.GuahaoItemViewHolder> {

    /**
     * These values are compared with itemType in bindAppointment. Any value other than
     * TYPE_CONTINUE or TYPE_CANCEL, TYPE_NORMAL included, is drawn as a booked date.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CONTINUE = 2;
    public static final int TYPE_CANCEL = 3;

    List<AppointmentEntity> appointments;

    OnGuahaoItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return appointments != null && appointments.size() > 0 ? appointments.size() : 0;
    }

    public void setOnGuahaoItemClickListener(OnGuahaoItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(GuahaoItemViewHolder holder, int position) {
        holder.bindAppointment(appointments.get(position));
    }

    /**
     * Replaces the list and redraws every row; the list is held as passed in.
     */
    public void setAppointments(List<AppointmentEntity> appointments) {
        this.appointments = appointments;
        this.notifyDataSetChanged();
    }

    public class GuahaoItemViewHolder extends BaseViewHolder {

        @BindView(R.id.guahao_date_tv)
        TextView mGuahaoDateTv;
        @BindView(R.id.guahao_date_bottom_line)
        View mGuahaoDateBottomLine;

        public GuahaoItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener holds this holder, so the position it uses is read when tapped, not
            // fixed at creation.
            itemView.setOnClickListener(new GuahaoItemClickListener(this, GuahaoListAdapter.this));
        }

        void bindAppointment(AppointmentEntity appointment) {
            String date;
            // Continue and cancel rows show fixed texts, and only the cancel row hides the bottom
            // line.
            if (appointment.itemType == TYPE_CONTINUE) {
                mGuahaoDateBottomLine.setVisibility(View.VISIBLE);
                date = "继续预约";
            } else if (appointment.itemType == TYPE_CANCEL) {
                mGuahaoDateBottomLine.setVisibility(View.GONE);
                date = "取消";
            } else {
                mGuahaoDateBottomLine.setVisibility(View.VISIBLE);
                String apw = "";
                // The apw code picks a period suffix with a leading space: A, P, W and Q each map
                // to their own text, and any other value leaves the suffix empty.
                if ("A".equals(appointment.apw)) {
                    apw = " 上午";
                } else if ("P".equals(appointment.apw)) {
                    apw = " 下午";
                } else if ("W".equals(appointment.apw)) {
                    apw = " 晚上";
                } else if ("Q".equals(appointment.apw)) {
                    apw = " 全天";
                }
                // visitDate is expected in yyyy-MM-dd HH:mm:ss form and is shown again as month
                // and day only.
                java.text.DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                java.text.DateFormat displayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                String visitDate = "";
                try {
                    visitDate = displayFormat.format(format.parse(appointment.visitDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                date = "已预约" + visitDate + apw;
            }
            mGuahaoDateTv.setText(date);
        }
    }

    public interface OnGuahaoItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position, AppointmentEntity appointment);
    }

    @Override
    public GuahaoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuahaoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guahao_recycler, parent, false));
    }
}
