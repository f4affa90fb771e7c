/*
 * Shows a list of quick-reply statements in a RecyclerView, with one footer row after the last
 * statement. setQuickReplies swaps the list and rebinds everything, and getItemCount and
 * getItemViewType derive the rows from that list. onCreateViewHolder inflates a statement or
 * footer layout by view type, and onBindViewHolder fills the statement title and attaches click
 * listeners that receive this adapter. The registered OnQuickReplyStatementClickListener is kept
 * in clickListener, a package-visible field.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;

import java.util.List;

public class ChattingInputFunctionQuickReplyCommonStatementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    OnQuickReplyStatementClickListener clickListener;

    private List<QuickReplyGroupDTO.QuickReplyContentDTO> quickReplies;

    public void setQuickReplies(List<QuickReplyGroupDTO.QuickReplyContentDTO> quickReplies) {
        // The caller's list is kept by reference, not copied. Passing null empties the view,
        // footer included.
        this.quickReplies = quickReplies;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer: three statements give four rows, and the last of
        // them is at position 3. A null list yields no rows at all, not even the footer.
        return quickReplies != null ? quickReplies.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (quickReplies != null && position >= quickReplies.size()) ? TYPE_FOOTER : TYPE_CONTENT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CommonStatementViewHolder) {
            CommonStatementViewHolder commonStatementViewHolder = (CommonStatementViewHolder) holder;

            // Content holders only reach here for positions below the list size, so get cannot go
            // out of range.
            QuickReplyGroupDTO.QuickReplyContentDTO statement = quickReplies.get(position);

            commonStatementViewHolder.titleView.setText(statement.getCommonContent());
            // A new listener is created on each bind, so it carries the statement now at this
            // position and not one from a recycled row.
            commonStatementViewHolder.itemView.setOnClickListener(new QuickReplyContentClickListener(this, statement));
        } else if (holder instanceof CommonStatementFooterViewHolder) {
            // footer view
            holder.itemView.setOnClickListener(new QuickReplyAddClickListener(this));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_FOOTER builds a statement row.
        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chatting_input_quick_reply_statement_recycler_footer, parent, false);
            return new CommonStatementFooterViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chatting_item, parent, false);
            return new CommonStatementViewHolder(v);
        }
    }

    public void setOnQuickReplyStatementClickListener(OnQuickReplyStatementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class CommonStatementViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView titleView;

        CommonStatementViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    static class CommonStatementFooterViewHolder extends RecyclerView.ViewHolder {
        public CommonStatementFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnQuickReplyStatementClickListener {
        void onStatementClick(QuickReplyGroupDTO.QuickReplyContentDTO statement);
        void onFooterClick();
    }
}
