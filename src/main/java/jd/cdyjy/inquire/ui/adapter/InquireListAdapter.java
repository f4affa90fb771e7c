/*
 * Shows a fixed row of inquiry-type filters, each an InquireFitter with a label and a business
 * code, and keeps one entry marked as selected. A tap reads the row index from the view tag,
 * reports that filter to the registered ItemClickListener and then moves the selection. Every row
 * is then refreshed so that bindFitter can restyle each one.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireFitter;
import jd.cdyjy.jimcore.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class InquireListAdapter extends RecyclerView.Adapter<InquireListAdapter.InquireListViewHolder> implements View.OnClickListener{
    private List<InquireFitter> fitters = new ArrayList<>();

    private ItemClickListener itemClickListener;

    private Context context;

    /**
     * Static, so this one value is shared by every instance of the adapter.
     */
    private static int selectedPosition;

    public InquireListAdapter(Context context) {
        this.context = context;
        initFitters();
    }

    /**
     * Rebuilds the list in a fixed order with code 0, for all types, first, then selects that
     * entry, so a new adapter starts with it highlighted.
     */
    private void initFitters() {
        fitters.clear();
        fitters.add(new InquireFitter(context.getString(R.string.app_all_inquire),0));
        fitters.add(new InquireFitter(context.getString(R.string.app_graphic_inquire), 10000));
        fitters.add(new InquireFitter(context.getString(R.string.app_phone_inquire), 30000));
        fitters.add(new InquireFitter(context.getString(R.string.business_type_prescriptions_for_drug_purchase), 10004));
        fitters.add(new InquireFitter(context.getString(R.string.business_type_post_quick), 10003));
        fitters.add(new InquireFitter(context.getString(R.string.business_type_post_diagnosis), 10001));
        fitters.add(new InquireFitter(context.getString(R.string.business_type_post_cloud_dtp), 10005));
        selectFitter(0);
    }

    /**
     * Clears every flag before setting the chosen one, so only one entry is selected, and the full
     * refresh restyles both the old and the new row.
     */
    private void selectFitter(int position) {
        if (fitters != null && fitters.size() > position) {
            for (InquireFitter fitter : fitters) {
                fitter.setSelected(false);
            }
        }
        fitters.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, InquireFitter fitter);
    }

    @Override
    public int getItemCount() {
        LogUtils.d("InquireListAdapter","getItemCount: "+fitters.size());
        return fitters.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        LogUtils.d("InquireListAdapter","onClick: "+position);
        // Without a listener a tap does nothing, not even move the highlight. The listener runs
        // before selectFitter, so the fitter it receives still has its old flag, for example false
        // when a different row was selected.
        if(itemClickListener != null){
            itemClickListener.onItemClick(v,position,fitters.get(position));
            selectFitter(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull InquireListViewHolder holder, int position) {
        holder.mInquire.setOnClickListener(this);
        // The position is stored as the tag because a single listener, the adapter, serves every
        // row.
        holder.mInquire.setTag(position);
        InquireFitter fitter = fitters.get(position);

        bindFitter(holder,fitter);
    }

    @NonNull
    @Override
    public InquireListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.ddtl_item_inquire_list, parent, false);
        return new InquireListViewHolder(view);
    }

    private void bindFitter(InquireListViewHolder holder,InquireFitter fitter) {

        holder.inquire_name.setText(fitter.getName());

        // Both branches set the colour and the background, so a recycled holder never keeps the
        // previous row's style.
        if (fitter.isSelected()) {
            holder.inquire_name.setTextColor(context.getResources().getColor(R.color.blueColor));
            holder.inquire_name.setBackground(context.getResources().getDrawable(R.drawable.ddtl_selector_inquire_fitter_selected));
        } else {
            holder.inquire_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.inquire_name.setBackground(context.getResources().getDrawable(R.drawable.ddtl_selector_inquire_fitter_no_selected));
        }
    }

    public void setSelectedPosition(int selectPos){
        this.selectedPosition = selectPos;
    }

    static class InquireListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inquire_item)
        public View mInquire;

        @BindView(R.id.inquire_name)
        public TextView inquire_name;

        public InquireListViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mInquire and inquire_name through the matching view binding
            // class before the holder is used.
            ButterKnife.bind(this, itemView);
        }
    }
}
