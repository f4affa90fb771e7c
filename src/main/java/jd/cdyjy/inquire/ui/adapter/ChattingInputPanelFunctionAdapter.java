/*
 * Lists the chat input panel's function entries as rows of icon, title and a new-item dot. The
 * list is set once in the constructor and only read afterwards. onCreateViewHolder inflates a row,
 * and onBindViewHolder hands the entry to the holder's bind to fill the views, then attaches a
 * fresh click listener built from the adapter and the entry. setOnFunctionClickListener only
 * stores the callback in a field.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.ui.model.PanelFunctionItem;

import java.util.List;

public class ChattingInputPanelFunctionAdapter extends
    RecyclerView.Adapter<ChattingInputPanelFunctionAdapter.FunctionItemViewHolder> {

    List<PanelFunctionItem> functions;
    OnFunctionClickListener functionClickListener;

    public ChattingInputPanelFunctionAdapter(final List<PanelFunctionItem> functions) {
        this.functions = functions;
    }

    @Override
    public int getItemCount() {
        return this.functions != null ? this.functions.size() : 0;
    }

    public void setOnFunctionClickListener(OnFunctionClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    @Override
    public void onBindViewHolder(FunctionItemViewHolder holder, int position) {
        PanelFunctionItem item = this.functions.get(position);
        holder.bind(item);
        // Rebuilt on every bind so that a recycled row's click carries the entry it now shows.
        holder.itemView.setOnClickListener(new FunctionItemClickListener(this, item));
    }

    @Override
    public FunctionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_input_panel_function_recycler_item, parent, false);
        return new FunctionItemViewHolder(v);
    }

    static class FunctionItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iconView;
        @BindView(R.id.tv_title)
        TextView titleView;
        @BindView(R.id.tv_dot)
        TextView dotView;

        FunctionItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final PanelFunctionItem item) {
            this.iconView.setImageResource(item.iconResId);
            this.titleView.setText(item.title);
            // INVISIBLE rather than GONE keeps the dot's space in the layout while it is hidden.
            this.dotView.setVisibility(item.isNew ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public interface OnFunctionClickListener {

        void onFunctionClick(ChattingInputPanelFunctionAdapter adapter, PanelFunctionItem item);
    }
}
