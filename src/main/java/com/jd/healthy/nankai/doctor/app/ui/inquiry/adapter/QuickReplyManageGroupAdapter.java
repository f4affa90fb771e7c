/*
 * Lists quick-reply groups for management, each row showing the group name and its reply count,
 * followed by one footer row. In edit mode rows show a checkbox and drag handle and hide the
 * count, and the footer shows a hint; setEditMode refreshes all rows. Selection is kept in a map
 * keyed by group id, fed by updateSelection and selectAll and read by getSelectedGroupIds, and
 * updateSelection reports all-selected and count changes to the manage listener. Dragging reorders
 * the list in place through onItemMove, while updateGroups replaces the list and clears the
 * selection.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * 管理分组
 */
public class QuickReplyManageGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;
    private static final int DEFAULT_VIEW_TYPE = ITEM_VIEW_TYPE;
    OnItemClickListener itemClickListener;
    Context context;
    private ManageQuickReplyInterface manageListener;
    boolean editMode;
    private List<QuickReplyGroupDTO> groups;
    /**
     * Group id as text mapped to its group; an unchecked group stays in the map with its flag
     * false, so only the flag says whether it counts as selected.
     */
    private Map<String, QuickReplyGroupDTO> selectedGroups = new HashMap<String, QuickReplyGroupDTO>();
    ItemDragListener dragListener;

    public QuickReplyManageGroupAdapter(Context context, ItemDragListener dragListener,
                                        ManageQuickReplyInterface manageListener) {
        this.context = context;
        this.manageListener = manageListener;
        this.dragListener = dragListener;
        groups = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Always one more than the group count for the footer, so an empty list still shows the
        // footer alone.
        return groups == null ? 0 : groups.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the group count is the footer; with 4 groups that is position 4.
        if (groups != null && position >= groups.size()) {
            return FOOTER_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItemHolder) {
            ViewItemHolder itemHolder = (ViewItemHolder) holder;
            QuickReplyGroupDTO quickReplyGroupDTO = groups.get(position);
            itemHolder.titleView.setText(TextUtils.isEmpty(quickReplyGroupDTO.getGroupName()) ? "--" : quickReplyGroupDTO.getGroupName());
            // The reply count is the size of the group's reply list, or 0 for a null list.
            itemHolder.replyView.setText(quickReplyGroupDTO.getQuickReplyContentList() == null ? "0" : String.valueOf(quickReplyGroupDTO.getQuickReplyContentList().size()));
            //是否选中
            QuickReplyGroupDTO selctedGroup = selectedGroups.get(String.valueOf(quickReplyGroupDTO.getGroupId()));
            //是否选中 默认false
            itemHolder.checkBox.setChecked(false);
            // The checkbox was unchecked first because holders are recycled; only a stored entry
            // whose flag is true turns it back on, and a null flag counts as false.
            if (selctedGroup != null) {
                Boolean selected = selctedGroup.isSelected();
                //选中状态回显
                itemHolder.checkBox.setChecked(selected == null ? false : selected);
            }
            // Edit mode shows the selection area, the drag handle and the longer divider and hides
            // the reply count; normal mode shows the reverse.
            itemHolder.selectedLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            itemHolder.line20View.setVisibility(editMode ? View.GONE : View.VISIBLE);
            itemHolder.line40View.setVisibility(editMode ? View.VISIBLE : View.GONE);
            itemHolder.moveLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            itemHolder.replyView.setVisibility(editMode ? View.GONE : View.VISIBLE);
            //点击事件
            itemHolder.selectedLayout.setOnClickListener(new QuickReplyItemClickListener(this, itemHolder));
            // Listeners are rebuilt on every bind so they refer to the group and position bound
            // now, not those from an earlier use of the holder.
            itemHolder.checkBox.setOnClickListener(new QuickReplyCheckBoxClickListener(this, quickReplyGroupDTO));
            itemHolder.itemLayout.setOnClickListener(new QuickReplyGroupClickListener(this, quickReplyGroupDTO));

            itemHolder.titleView.setOnClickListener(new ManageGroupClickListener(this, quickReplyGroupDTO, itemHolder, position));
            //拖拽事件
            itemHolder.moveLayout.setOnTouchListener(new ManageGroupTouchListener(this, itemHolder));
        } else {
            // Any holder that is not a row is the footer, since onCreateViewHolder makes only
            // these two kinds.
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.titleView.setText("点击组名可进行修改");
            footerHolder.titleView.setVisibility(editMode ? View.VISIBLE : View.GONE);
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
        return new ViewItemHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 全选
     */
    private boolean isAllSelected() {
        // True only when some groups are selected and their count equals the group count; with 3
        // groups and 3 checked ids it is true, with none it is false.
        return getSelectedGroupIds().size() > 0 && getSelectedGroupIds().size() == groups.size();
    }

    /**
     * 重置所有组
     */
    public void updateGroups(List<QuickReplyGroupDTO> list) {
        // The selection is cleared along with the groups, so ids from the old list cannot count
        // toward the new one.
        groups.clear();
        selectedGroups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的groupids
     */
    public List<String> getSelectedGroupIds() {
        // Only entries whose flag is true are returned, in map order rather than list order.
        List<String> groupIds = new ArrayList<>();
        for (Map.Entry<String, QuickReplyGroupDTO> selectedGroup : selectedGroups.entrySet()) {
            String key = selectedGroup.getKey();
            QuickReplyGroupDTO groupDTO = selectedGroup.getValue();
            if (groupDTO.isSelected() != null && groupDTO.isSelected()) {
                groupIds.add(key);//只有当前组名选中才会放入
            }
        }
        return groupIds;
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
        // Moves the item by swapping neighbors one step at a time, so the items in between shift
        // by one. Example: moving from 1 to 3 in A B C D swaps 1 with 2 and then 2 with 3, giving
        // A C D B.
        if (fromPosition < toPosition) {
            //分别把中间所有的item的位置重新交换
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(groups, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(groups, i, i - 1);
            }
        }
        // Announces a single move so the list animates the dragged row instead of rebinding every
        // row.
        notifyItemMoved(fromPosition, toPosition);
    }

    public List<QuickReplyGroupDTO> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    /**
     * 点击组名 选择状态-回调给父类
     */
    void updateSelection(CheckBox checkbox, QuickReplyGroupDTO quickReplyGroupDTO) {
        // The checkbox's current state becomes the group's flag.
        boolean selected = checkbox.isChecked();
        quickReplyGroupDTO.setSelected(selected);
        if (!TextUtils.isEmpty(String.valueOf(quickReplyGroupDTO.getGroupId()))) {
            selectedGroups.put(String.valueOf(quickReplyGroupDTO.getGroupId()), quickReplyGroupDTO);
        }
        // Unchecking reports not all selected, a check that completes the set reports all
        // selected, and the selected count is reported in every case; then all rows are rebound to
        // show the new state.
        if (!selected) {
            manageListener.onAllSelectedChanged(false);
        }
        if (isAllSelected()) {
            manageListener.onAllSelectedChanged(isAllSelected());
        }
        manageListener.onSelectedCountChanged(getSelectedGroupIds().size());
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void selectAll(boolean selected) {
        // Puts every group into the map with the same flag rather than removing entries, so
        // getSelectedGroupIds then returns all ids or none. Unlike updateSelection, nothing is
        // reported to the manage listener.
        if (selected) {
            for (QuickReplyGroupDTO quickReplyGroupDTO : groups) {
                quickReplyGroupDTO.setSelected(true);
                selectedGroups.put(String.valueOf(quickReplyGroupDTO.getGroupId()), quickReplyGroupDTO);
            }
        } else {
            for (QuickReplyGroupDTO quickReplyGroupDTO : groups) {
                quickReplyGroupDTO.setSelected(false);
                selectedGroups.put(String.valueOf(quickReplyGroupDTO.getGroupId()), quickReplyGroupDTO);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Views of one group row, looked up by id once when the holder is created.
     */
    public static class ViewItemHolder extends RecyclerView.ViewHolder {
        private TextView replyView;
        public TextView titleView;
        public LinearLayout selectedLayout;
        public CheckBox checkBox;
        public LinearLayout moveLayout, itemLayout;
        private View line20View, line40View;

        public ViewItemHolder(View itemView) {
            super(itemView);
            replyView = itemView.findViewById(R.id.tv_reply);
            titleView = itemView.findViewById(R.id.tv_reply_title);
            selectedLayout = itemView.findViewById(R.id.ll_selected);
            itemLayout = itemView.findViewById(R.id.ll_item);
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
        void onItemClick(QuickReplyGroupDTO quickReplyGroupDTO, View view, int position);
    }

    public interface ManageQuickReplyInterface {
        void onAllSelectedChanged(boolean isAllSelected);

        void onSelectedCountChanged(int selectedCount);

        void onTotalCountChanged(int totalCount);
    }
}
