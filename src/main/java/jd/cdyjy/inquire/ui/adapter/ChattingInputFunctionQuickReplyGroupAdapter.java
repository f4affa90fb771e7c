/*
 * Shows quick-reply groups as a single-selection list of titled rows. The group list and the
 * selected index are shared state: onBindViewHolder reads both to set each row's title and to give
 * only the selected row the lighter background. Every change to either goes through
 * setSelectedPosition, which clamps the index and then redraws all rows. Each bind attaches a
 * fresh click listener holding the adapter, the group and its position.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import java.util.List;

public class ChattingInputFunctionQuickReplyGroupAdapter extends RecyclerView.Adapter<ChattingInputFunctionQuickReplyGroupAdapter.QuickReplyGroupItemViewHolder> {

    List<QuickReplyGroupDTO> groups;
    /**
     * Index of the highlighted row; it starts at 0, so the first group is highlighted until a
     * caller sets another.
     */
    int selectedPosition = 0;
    OnQuickReplyGroupClickListener clickListener;

    public ChattingInputFunctionQuickReplyGroupAdapter(final List<QuickReplyGroupDTO> groups) {
        this.groups = groups;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Clamps into range, e.g. 5 with 3 groups becomes 2 and -4 becomes 0; with no groups
        // getItemCount is 0, so the index ends up -1 and no row matches it.
        if (selectedPosition < 0) {
            this.selectedPosition = 0;
        } else if (selectedPosition >= getItemCount()) {
            this.selectedPosition = getItemCount() - 1;
        } else {
            this.selectedPosition = selectedPosition;
        }
        // A full refresh is used because both the previously selected row and the newly selected
        // row must repaint.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.groups != null ? this.groups.size() : 0;
    }

    public void setOnQuickReplyGroupClickListener(OnQuickReplyGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public QuickReplyGroupItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_input_function_quick_reply_group_item, parent, false);
        return new QuickReplyGroupItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(QuickReplyGroupItemViewHolder holder, int position) {
        // The list is read without a null check here; getItemCount reports 0 for a null list, so
        // RecyclerView asks for no positions then.
        QuickReplyGroupDTO item = this.groups.get(position);
        holder.titleView.setText(item.getGroupName());
        holder.titleView.setBackgroundColor(
                Color.parseColor(position == selectedPosition ? "#F8F8F8" : "#E6E6E6"));
        // A new listener per bind captures the current position, so a recycled holder never
        // reports the position it showed before.
        holder.itemView.setOnClickListener(new QuickReplyGroupClickListener(this, item, position));
    }

    static class QuickReplyGroupItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView titleView;

        QuickReplyGroupItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void updateGroups(final List<QuickReplyGroupDTO> groups, final int selectedPosition) {
        // The list is swapped before the index is clamped, so the clamp uses the new list's size;
        // setSelectedPosition then refreshes every row.
        this.groups = groups;
        setSelectedPosition(selectedPosition);
    }

    public interface OnQuickReplyGroupClickListener {

        void onGroupClick(ChattingInputFunctionQuickReplyGroupAdapter adapter,
                QuickReplyGroupDTO item);
    }
}
