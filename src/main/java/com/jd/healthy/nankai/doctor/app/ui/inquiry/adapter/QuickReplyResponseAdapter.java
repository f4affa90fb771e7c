/*
 * Lists the quick replies of one group, each row showing the reply text, followed by one footer
 * row. In edit mode rows show a checkbox and drag handle, the text is cut to one line and the
 * footer shows a hint; setEditMode refreshes all rows. Selection is kept in a map keyed by reply
 * id, fed by updateSelection and selectAll and read by getSelectedContentIds, and updateSelection
 * reports all-selected and count changes to the manage listener. updateContents replaces the list
 * and clears the selection, and onItemMove reorders it as the user drags.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener.ItemDragListener;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用语
 */
public class QuickReplyResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;
    private static final int DEFAULT_VIEW_TYPE = ITEM_VIEW_TYPE;
    OnItemClickListener itemClickListener;
    private ManageQuickReplyInterface manageListener;
    private boolean editMode;
    private List<QuickReplyGroupDTO.QuickReplyContentDTO> contents;
    /**
     * Reply id as text mapped to its reply; unchecked replies stay in the map with a false flag,
     * so the flag, not presence, decides selection.
     */
    private Map<String, QuickReplyGroupDTO.QuickReplyContentDTO> selectedContents = new HashMap<>();
    ItemDragListener dragListener;

    public QuickReplyResponseAdapter(ItemDragListener dragListener, ManageQuickReplyInterface manageListener) {
        this.manageListener = manageListener;
        this.dragListener = dragListener;
        contents = new ArrayList<>();
    }

    /**
     * 是否全选
     */
    private boolean isAllSelected() {
        // True only when at least one reply is selected and the selected count equals the reply
        // count; with 5 replies and 5 checked ids it is true.
        return getSelectedContentIds().size() > 0 && getSelectedContentIds().size() == contents.size();
    }

    /**
     * 获取当前分组下所有选中的常用语id
     */
    public List<String> getSelectedContentIds() {
        // Collects the ids whose flag is true, in map order rather than list order.
        List<String> selectedContentIds = new ArrayList<>();
        for (Map.Entry<String, QuickReplyGroupDTO.QuickReplyContentDTO> selectedContentMap : selectedContents.entrySet()) {
            String contentId = selectedContentMap.getKey();
            QuickReplyGroupDTO.QuickReplyContentDTO contentDTO = selectedContentMap.getValue();
            if (contentDTO.isSelected() != null && contentDTO.isSelected()) {//选中状态为true
                selectedContentIds.add(contentId);
            }
        }
        return selectedContentIds;
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, which shows even when there are no replies.
        return contents == null ? 0 : contents.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 replies, positions 0 to 4 are rows and position 5 is the footer.
        if (contents != null && position >= contents.size()) {
            return FOOTER_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            QuickReplyGroupDTO.QuickReplyContentDTO contentDTO = contents.get(position);
            itemHolder.titleView.setText(TextUtils.isEmpty(contentDTO.getCommonContent()) ? "--" : contentDTO.getCommonContent());

            //查询常用语是否被选中
            QuickReplyGroupDTO.QuickReplyContentDTO contentDTOTemp = selectedContents.get(String.valueOf(contentDTO.getCommonContentId()));
            //是否选中 默认false
            itemHolder.checkBox.setChecked(false);
            // The checkbox is unchecked first because holders are recycled; a stored reply with a
            // true flag checks it again, and a null flag counts as false.
            if (contentDTOTemp != null) {//选中状态回显
                boolean isSelected = contentDTOTemp.isSelected() == null ? false : contentDTOTemp.isSelected();
                itemHolder.checkBox.setChecked(isSelected);
            }
            // Edit mode shows the selection area, the drag handle and the longer divider; normal
            // mode shows the shorter divider.
            itemHolder.selectedLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            itemHolder.line20View.setVisibility(editMode ? View.GONE : View.VISIBLE);
            itemHolder.line40View.setVisibility(editMode ? View.VISIBLE : View.GONE);
            itemHolder.moveLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            //点击事件
            itemHolder.selectedLayout.setOnClickListener(new ResponseHolderClickListener(this, itemHolder));
            // Listeners are rebuilt on each bind so they refer to the reply and position bound
            // now.
            itemHolder.checkBox.setOnClickListener(new ResponseCheckListener(this, contentDTO));
            // Line limits are set on every bind, so a recycled row follows the current mode.
            setTextMaxLines(itemHolder);
            itemHolder.titleView.setOnClickListener(new ResponseItemClickListener(this, contentDTO, holder, position));
            //拖拽事件
            itemHolder.moveLayout.setOnTouchListener(new ResponseTouchListener(this, holder));
        } else {
            // Any holder that is not a row is the footer, since only these two kinds are created.
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.titleView.setText("点击常用语可进行修改");
            footerHolder.titleView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }

    private void setTextMaxLines(ViewHolder holder) {
        // Edit mode shows one line cut at the end; otherwise up to 10 lines are shown, cut at the
        // end.
        if (editMode) {
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.titleView.setMaxLines(1);
        } else {
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.titleView.setMaxLines(10);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_reply_recycler_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_reply_view, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * 重置常用语
     */
    public void updateContents(List<QuickReplyGroupDTO.QuickReplyContentDTO> list) {
        // The selection is cleared with the list, so ids from an earlier group do not count toward
        // this one.
        selectedContents.clear();
        contents.clear();
        contents.addAll(list);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * item移动
     *
     * @param fromPosition 位置
     * @param toPosition   从XX移动到YY
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Wraps the current list; the wrapper is backed by it, so the same entries stay, and later
        // calls, including getContents and updateContents, go through the wrapper.
        contents = Collections.synchronizedList(contents);//把原本的容器转换为线程安全的容器
        // Exchanges only the two positions, which equals a one-step move when they are adjacent.
        // Example: from 0 to 2 in A B C D gives C B A D, whereas the group adapter's stepwise move
        // would give B C A D.
        Collections.swap(contents, fromPosition, toPosition);
        // Reports a single move so the dragged row is animated rather than every row rebound.
        notifyItemMoved(fromPosition, toPosition);
    }


    public List<QuickReplyGroupDTO.QuickReplyContentDTO> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    /**
     * 选择状态-回调给父类
     */
    void updateSelection(CheckBox checkbox, QuickReplyGroupDTO.QuickReplyContentDTO contentDTO) {
        // The checkbox's current state becomes the reply's flag, and the reply is stored in the
        // map whether it is checked or not.
        boolean selected = checkbox.isChecked();
        contentDTO.setSelected(selected);
        if (!TextUtils.isEmpty(String.valueOf(contentDTO.getCommonContentId()))) {
            selectedContents.put(String.valueOf(contentDTO.getCommonContentId()), contentDTO);
        }
        // Unchecking reports not all selected, a check that completes the set reports all
        // selected, and the selected count is reported either way; then all rows are rebound.
        if (!selected) {
            manageListener.onAllSelectedChanged(false);
        }
        if (isAllSelected()) {
            manageListener.onAllSelectedChanged(isAllSelected());
        }
        manageListener.onSelectedCountChanged(getSelectedContentIds().size());
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll(boolean selected) {
        // Both branches store every reply with the same flag, so getSelectedContentIds then
        // returns all ids or none; nothing is reported to the manage listener here.
        if (selected) {
            for (QuickReplyGroupDTO.QuickReplyContentDTO content : contents) {
                content.setSelected(true);
                selectedContents.put(String.valueOf(content.getCommonContentId()), content);
            }
        } else {
            for (QuickReplyGroupDTO.QuickReplyContentDTO content : contents) {
                content.setSelected(false);
                selectedContents.put(String.valueOf(content.getCommonContentId()), content);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Views of one reply row, looked up by id once when the holder is created; it shares the group
     * row layout but uses no count view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public LinearLayout selectedLayout, moveLayout;
        public CheckBox checkBox;
        private View line20View, line40View;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_reply_title);
            selectedLayout = itemView.findViewById(R.id.ll_selected);
            checkBox = itemView.findViewById(R.id.iv_group_check);
            moveLayout = itemView.findViewById(R.id.ll_move);
            line20View = itemView.findViewById(R.id.view_line_20);
            line40View = itemView.findViewById(R.id.view_line_40);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_footer_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(QuickReplyGroupDTO.QuickReplyContentDTO quickReplyGroupDTO, View view, int position);
    }

    public interface ManageQuickReplyInterface {
        void onAllSelectedChanged(boolean isAllSelected);

        void onSelectedCountChanged(int selectedCount);

        void onTotalCountChanged(int totalCount);
    }
}
