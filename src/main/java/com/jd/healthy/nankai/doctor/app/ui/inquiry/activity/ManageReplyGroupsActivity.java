/*
 * Lets the doctor manage quick-reply groups: list, add, rename, reorder by drag and delete several
 * at once. Each onResume reloads the list through fetchGroupList. Each edit is sent to
 * InquireRepository as a subscription registered with addSubscription, and its result is handled
 * by a helper subscriber class. The toolbar's manage text switches modes through its own listener,
 * and the adapter reports taps back here. An ItemTouchHelper starts drags only while dragEnabled
 * is set. groupCount limits additions to MAX_GROUP_COUNT, and dialog holds whichever input or
 * delete-confirm dialog was built last.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickReplyManageGroupAdapter;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener.ItemDragListener;
import app.doctor.util.PageStats;
import app.util.DensityUtil;
import jd.cdyjy.inquire.ui.util.ContentViewDialog;

import java.util.List;

import javax.inject.Inject;

public class ManageReplyGroupsActivity extends BaseWhiteToolbarActivity implements View.OnClickListener, ItemDragListener, QuickReplyManageGroupAdapter.OnItemClickListener {
    @Inject
    InquireRepository inquireRepository;
    @BindView(R.id.fl_frame)
    FrameLayout emptyView;
    @BindView(R.id.btn_add_cate)
    Button button;
    @BindView(R.id.ll_quick_reply_footer_layout)
    LinearLayout lLQuickReplyFooterLayout;
    @BindView(R.id.rl_bootm_quick_reply_layout)
    RelativeLayout rlBottomLayout;
    @BindView(R.id.ll_quick_reply_header_layout)
    LinearLayout llQuickReplyHeaderLayout;
    @BindView(R.id.tv_error_tips)
    TextView tvQuickReplyEmptyGroup;
    @BindView(R.id.tv_common_language)
    TextView tvCommonLanguage;
    /**
     * Shows the group count; looked up in initContent but not written in this class.
     */
    TextView groupNumText;
    /**
     * Built in code rather than from the layout, and added to the toolbar by setupManageButton.
     */
    TextView manageText;
    private RecyclerView recyclerView;
    private LinearLayout allCheckLayout;
    ImageView allCheckIcon;
    Button deleteButton;
    private RelativeLayout deleteLayout;
    /**
     * Not assigned in this class.
     */
    private QuickReplyGroupDTO currentGroup;
    /**
     * Root of the most recent input dialog; replaced on each showGroupInputDialog call.
     */
    private View dialogView;
    @Override
    public int getLayoutId() {
        return R.layout.acitivty_response_reply;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.manage_quick_repay;
    }

    private String defaultTitle = "快捷回复";
    /**
     * Limit checked by canAddGroup: at 30 groups, an add request shows a toast instead of the
     * dialog.
     */
    private static final int MAX_GROUP_COUNT = 30;

    QuickReplyManageGroupAdapter adapter;
    /**
     * Shared by the input and delete-confirm dialogs, so opening one replaces the reference to the
     * other.
     */
    ContentViewDialog dialog;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Checked by onStartDrag; while false, drag requests from the adapter are ignored.
     */
    boolean dragEnabled = false;
    /**
     * Select-all state; drives the adapter's selection, the manage text color and the delete
     * button background together.
     */
    private boolean allChecked = false;
    /**
     * Compared with MAX_GROUP_COUNT in canAddGroup; it is package-visible and volatile, and this
     * class never writes it.
     */
    volatile int groupCount = 0;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Must run before tvCommonLanguage and button are used below, since Butter Knife fills
        // those fields.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        recyclerView = findViewById(R.id.reply_view);
        groupNumText = findViewById(R.id.tv_group_num);
        manageText = new TextView(this);
        allCheckLayout = findViewById(R.id.ll_all_check);
        allCheckIcon = findViewById(R.id.iv_all_check);
        deleteButton = findViewById(R.id.btn_delete);
        deleteLayout = findViewById(R.id.rl_quick_reply_delete);
        tvCommonLanguage.setText("+添加分组");

        allCheckLayout.setOnClickListener(this);
        allCheckIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        button.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        lLQuickReplyFooterLayout.setOnClickListener(this);

        // The adapter is built before the optional add dialog opens, so the list is ready behind
        // it.
        setupRecyclerView();
        showAddDialogIfEmpty();
    }

    private void showAddDialogIfEmpty() {
        //弹窗

        if (this.getIntent() != null) {
            // A true "empty_data" extra opens the add-group dialog at once; a missing extra counts
            // as false.
            boolean isEmpty = getIntent().getBooleanExtra("empty_data", false);

            if (isEmpty) {
                this.showGroupInputDialog(true, null, null);
            }

        }

    }

    private void setupRecyclerView() {
        // The adapter gets this activity in two argument positions plus a
        // QuickReplyManageListener.
        adapter = new QuickReplyManageGroupAdapter(this, this,
                new QuickReplyManageListener(this)
                );

        setupManageButton();

        // The touch callback works on the adapter and reports through ManageGroupsDragCallback;
        // attaching the helper enables drag handling on the list.
        MyItemTouchHelperGroupCallback itemTouchHelperCallback = new MyItemTouchHelperGroupCallback(adapter, new ManageGroupsDragCallback(this));
        itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);

        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void setupManageButton() {
        // Without a toolbar the manage text is never attached, though the select-all handler still
        // recolors it.
        if (super.toolbar != null) {
            manageText.setText("管理");
            manageText.setTextColor(ContextCompat.getColor(this, R.color.blueColor));
            // Padding is start 1dp, top 13dp, end 15dp and bottom 13dp, each converted to pixels
            // for this screen.
            manageText.setPadding(DensityUtil.dp2px(this, 1F), DensityUtil.dp2px(this, 13F), DensityUtil.dp2px(this, 15F), DensityUtil.dp2px(this, 13F));
            // END gravity places the text at the end of the toolbar.
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
            layoutParams.setMarginEnd(DensityUtil.dp2px(this, 5F));
            super.toolbar.addView(manageText, layoutParams);
            manageText.setOnClickListener(new ManageReplyGroupsModeToggleListener(this));
        }
    }

    void loadGroupList() {
        this.fetchGroupList(new GroupsLoadCallback(this));
    }

    private boolean canAddGroup() {

        // At groupCount 30 this shows a toast and returns false; at 29 it returns true and the
        // dialog opens.
        if (groupCount >= MAX_GROUP_COUNT) {
            ToastUtils.showText(this, "分组数已达到30个上限");
            return false;
        }
        return true;

    }

    private void showGroupInputDialog(boolean newlyAdd, String defaultValue, String groupId) {
        // A fresh view and dialog are built on every call; the previous ones are simply replaced.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_input_quick_reply, null);
        this.dialog = new ContentViewDialog(this, this.dialogView, R.style.MyDialog);

        EditText inputContent = dialogView.findViewById(R.id.et_input_content);
        TextView submitButton = dialogView.findViewById(R.id.tv_submit);
        TextView groupTitleText = dialogView.findViewById(R.id.tv_group_title);
        ImageView closeImage = dialogView.findViewById(R.id.input_closed);

        inputContent.setOnFocusChangeListener(new ActivityFocusListener(this));
        dialog.setOnCancelListener(new ActivityCancelListener(this));
        String title;
        // Rename mode needs both a non-new call and a non-empty name: the name is prefilled with
        // the cursor at its end, and the submit text starts blue. Otherwise the blank "fill in
        // name" title is used.
        if (!newlyAdd && !TextUtils.isEmpty(defaultValue)) {
            inputContent.setText(defaultValue);
            inputContent.setSelection(defaultValue.length());
            submitButton.setTextColor(ContextCompat.getColor(this, R.color.blueColor));
            title = "修改组名";

        } else {
            title = "填写组名";
        }
        groupTitleText.setText(title);
        // The save listener gets the input field, the mode flag and groupId, which is null when
        // adding.
        dialogView.findViewById(R.id.tv_submit).setOnClickListener(new GroupSaveClickListener(this, inputContent, newlyAdd, groupId));
        closeImage.findViewById(R.id.input_closed).setOnClickListener(new ManageReplyGroupsCancelListener(this));
        // The watcher receives the submit button along with the input field.
        inputContent.addTextChangedListener(new ReplyGroupTextWatcher(this, inputContent, submitButton));
        this.dialog.show();

    }




    void insertGroup(String groupName, BuildGroupInterface buildGroup) {
        this.addSubscription(this.inquireRepository.quickReplyInsertGroup(groupName).subscribe(new AddGroupSubscriber(this,buildGroup)));
    }

    private void showDeleteConfirm(String groupIds) {
        View view = View.inflate(this, R.layout.dialog_delete_view,null);
        dialog = new ContentViewDialog(this,view,R.style.MyDialog);

        TextView submitText = view.findViewById(R.id.tv_submit);
        TextView cancelText = view.findViewById(R.id.tv_cancel);

        // The confirm button carries the comma-joined ids of the groups chosen for deletion.
        submitText.setOnClickListener(new ManageReplyGroupsItemClickListener(this,groupIds));
        cancelText.setOnClickListener(new ManageReplyGroupsCloseListener(this));
        dialog.show();
    }
    void updateGroup(String groupId, String groupName,BuildGroupInterface listener) {
        this.addSubscription(this.inquireRepository.updateQuickReplyGroup(groupId, groupName).subscribe(new BuildGroupSubscriber(this,listener)));
    }

    void reorderGroups() {
        String groupIds = getGroupIdsString();
        if (groupIds.length() > 0) {
            // Sends the adapter's current order as one comma-joined id string, only when that
            // string is non-empty.
            this.addSubscription(this.inquireRepository.reOrderForContent(groupIds).subscribe(new InquiryErrorSubscriber(this)));
        }
    }
    /**
     * 拼接ids
     */
    private String getGroupIdsString() {
        // Example: groups with ids 3, 7 and 9 build "3,7,9," and the trim below returns "3,7,9".
        List<QuickReplyGroupDTO> groups = adapter.getGroups();
        String ids = "";
        for (QuickReplyGroupDTO group : groups) {
            ids += group.getGroupId();
            ids += ",";
        }
        ids = ids.substring(0, ids.length() - 1);
        return ids;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //添加分组
            case R.id.ll_quick_reply_footer_layout:
            // The footer row and the add button share one path, so both respect the group limit.
            case R.id.btn_add_cate:
                if (canAddGroup()) {
                    PageStats.trackEvent(this, "MInternetHospital_QR_Add_Group_Click");
                    showGroupInputDialog(true, null, null);
                }
                break;

            case R.id.ll_all_check:
                // Each click flips the state; the adapter, the manage text color and the icon all
                // follow the new value.
                allChecked = !allChecked;
                adapter.selectAll(allChecked);

                if (allChecked) {
                    this.manageText.setTextColor(ContextCompat.getColor(this, R.color.blueColor));
                } else {
                    this.manageText.setTextColor(ContextCompat.getColor(this, R.color.FFB5B5B5));

                }
                allCheckIcon.setSelected(allChecked);
                // The delete button background follows the icon's selected state set just above.
                deleteButton.setBackground(this.allCheckIcon.isSelected() ? getResources().getDrawable(R.drawable.btn_shape_able_blue_3dp) :
                        getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
                break;

            case R.id.iv_all_check:
                // Forwards to the row's click handler, so tapping either the icon or the row
                // toggles exactly once.
                allCheckLayout.performClick();
                break;

            case R.id.btn_delete:
                // Forwards to the delete row, whose click runs applyToolbarState.
                deleteLayout.performClick();
                break;

            case R.id.rl_quick_reply_delete:
                applyToolbarState();
                break;
        }
    }

    private void applyToolbarState() {
        if (adapter != null) {
            // Selected ids ["4", "8"] become "4,8" for the confirm dialog; an empty or null
            // selection only shows a toast.
            List<String> ids = adapter.getSelectedGroupIds();
            if (ids != null && ids.size() > 0) {
                String groupIds = "";
                for (String id : ids) {
                    groupIds += id;
                    groupIds += ",";
                }
                showDeleteConfirm(groupIds.substring(0, groupIds.length() - 1));
            } else {
                ToastUtils.showText(this, "请选择需要删除的分组");
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after initContent, so returning to the
        // screen refreshes the list.
        this.loadGroupList();
    }

    final void deleteGroups(String groupIds) {
        // All chosen groups are deleted in one request using the comma-joined id string.
        this.addSubscription(this.inquireRepository.deleteByGroupIds(groupIds).subscribe(new DeleteGroupSubscriber(this)));
    }

    private void fetchGroupList(ResponeSuccess success) {
        this.addSubscription(this.inquireRepository.quickReplyGroupList().subscribe(new GroupListSubscriber(this,success)));
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        if (dragEnabled) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onItemClick(QuickReplyGroupDTO groupDTO, View view, int position) {
        // Tapping a group opens the rename dialog with its current name and its id as a string.
        showGroupInputDialog(false, groupDTO.getGroupName(), String.valueOf(groupDTO.getGroupId()));
    }

    /**
     * Passed to insertGroup and updateGroup, which hand it to their subscribers.
     */
    public interface BuildGroupInterface {
        void onComplete();
    }

    /**
     * Given to GroupListSubscriber by fetchGroupList; onSuccess takes the loaded group list.
     */
    public interface ResponeSuccess {
        void onSuccess(List<QuickReplyGroupDTO> groups);
    }

}
