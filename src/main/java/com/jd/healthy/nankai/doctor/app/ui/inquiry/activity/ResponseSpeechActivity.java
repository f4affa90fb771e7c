/*
 * Screen that lists the quick reply phrases of one group and lets the doctor add, open, select,
 * delete and reorder them. initContent binds views, injects inquireRepository and builds the
 * RecyclerView and toolbar button, and only then does readIntentData set quickReplyGroup, groupId
 * and title. onResume reloads the group through findGroupInfo. Clicks go through one onClick
 * switch: selected ids are joined into a comma string and confirmed in showDeleteDialog, while
 * reorderContents sends every id in adapter order. Every server call goes through
 * inquireRepository and is registered with addSubscription.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.data.DataKeys;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.QuickReplyResponseAdapter;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.callback.MyItemTouchHelperGroupCallback;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.listener.ItemDragListener;

import app.util.DensityUtil;
import app.doctor.util.PageStats;
import jd.cdyjy.inquire.ui.util.ContentViewDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * 问诊--回复管理
 */
public class ResponseSpeechActivity extends BaseWhiteToolbarActivity implements View.OnClickListener, ItemDragListener,
        QuickReplyResponseAdapter.OnItemClickListener {

    /**
     * Upper bound on phrases in a group, checked by checkPhraseLimit before the editor opens for a
     * new phrase.
     */
    private static final int MAX_PHRASE_COUNT = 100;
    RecyclerView replyRecyclerView;
    QuickReplyResponseAdapter adapter;
    private String title = "快捷回复";
    /**
     * Set only in readIntentData, from the group passed in the intent.
     */
    Long groupId;
    TextView manageView;
    private LinearLayout allCheckLayout;
    ImageView allCheckIcon;
    private QuickReplyGroupDTO quickReplyGroup;
    Button deleteButton;
    private RelativeLayout deleteLayout;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Gates onStartDrag: a drag starts only while this is true.
     */
    boolean editMode = false;
    /**
     * Flipped by each click on the all-check layout and passed to adapter.selectAll.
     */
    private boolean allChecked = false;
    ContentViewDialog deleteDialog;
    /**
     * Compared with MAX_PHRASE_COUNT in checkPhraseLimit. Because it is volatile, a write from any
     * thread is visible to that check.
     */
    volatile int contentCount = 0;

    @BindView(R.id.tv_error_tips)
    TextView tvQuickReplyEmptyGroup;
    @BindView(R.id.btn_add_cate)
    Button button;
    @BindView(R.id.fl_frame)
    FrameLayout emptyView;
    @BindView(R.id.rl_bootm_quick_reply_layout)
    RelativeLayout rlBottomLayout;
    @BindView(R.id.ll_quick_reply_header_layout)
    LinearLayout llQuickReplyHeaderLayout;
    @BindView(R.id.tv_group_num)
    TextView tvGroupNum;
    @BindView(R.id.ll_quick_reply_footer_layout)
    LinearLayout lLQuickReplyFooterLayout;

    /**
     * Joins the id of every item returned by adapter.getContents(), in adapter order, not just
     * selected ones. For example, ids 7, 9 and 12 give "7,9,12", and an
     * empty list gives "".
     */
    private String getAllContentIds() {
        List<QuickReplyGroupDTO.QuickReplyContentDTO> items = adapter.getContents();
        String contents = "";
        // The size check keeps substring from running on an empty string, where length() - 1 would
        // be -1 and throw.
        if (items.size() > 0) {
            for (QuickReplyGroupDTO.QuickReplyContentDTO msg : items) {
                contents = contents + msg.getCommonContentId();
                contents = contents + ",";
            }
            // Drops the trailing comma that the loop leaves after the last id.
            contents = contents.substring(0, contents.length() - 1);
        }
        return contents;
    }

    /**
     * Starts deletion of the selected phrases. Their ids are joined with commas (for example, 3
     * and 5 give "3,5") and passed to showDeleteDialog. With no adapter nothing happens, and with
     * no selection a toast asks the user to choose content first.
     */
    private void applyToolbarState() {
        if (adapter != null) {
            List<String> list = adapter.getSelectedContentIds();
            if (list != null && list.size() > 0) {
                String contents = "";
                for (String msg : list) {
                    contents = contents + msg;
                    contents = contents + ",";
                }
                contents = contents.substring(0, contents.length() - 1);
                showDeleteDialog(contents);
            } else {
                ToastUtils.show(
                        this, "请选择需要删除的内容");
            }

        }
    }

    /**
     * Sends the group id and every content id, in current adapter order, to reOrderForContent;
     * ResponseSpeechResetSubscriber handles the result.
     */
    final void reorderContents() {
        // Skips the request when the group id is 0 or the adapter holds no items, since
        // getAllContentIds then returns an empty string.
        if (groupId != 0L && getAllContentIds().length() > 0) {
            String allContentIds = getAllContentIds();
            addSubscription(
                    inquireRepository.reOrderForContent(String.valueOf(groupId), allContentIds).subscribe(new ResponseSpeechResetSubscriber(this)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all_check:
                // Each click flips the flag, so two clicks first select all and then clear all.
                // The icon's selected state then sets the delete button background: blue when
                // selected, gray otherwise.
                allChecked = !allChecked;
                adapter.selectAll(allChecked);
                allCheckIcon.setSelected(allChecked);
                // The manage text turns blue whenever the adapter holds any content, and takes the
                // FFB5B5B5 color when it holds none.
                manageView.setTextColor(adapter.getContents().size() > 0 ? ContextCompat.getColor(this, R.color.blueColor) : ContextCompat.getColor(this, R.color.FFB5B5B5));
                deleteButton.setBackground(allCheckIcon.isSelected() ? getResources().getDrawable(R.drawable.btn_shape_able_blue_3dp)
                        : getResources().getDrawable(R.drawable.btn_shape_unable_gray_3dp));
                break;
            case R.id.btn_add_cate:
            // Both the add button and the footer open the phrase editor for a new phrase, with
            // null content and DataKeys.EDIT_BUILD_CODE, but only while the group is below the
            // phrase limit.
            case R.id.ll_quick_reply_footer_layout://创建
                PageStats.trackEvent(this, "MInternetHospital_QR_Add_Phrase_Click");
                if (checkPhraseLimit()) {
                    Navigator.openEditCommonUse(this, String.valueOf(quickReplyGroup.getGroupId()), null, DataKeys.EDIT_BUILD_CODE);
                }
                break;
            case R.id.iv_all_check:
                // The icon and the delete button forward their clicks to their layouts with
                // performClick, so each action is handled in a single case.
                allCheckLayout.performClick();
                break;
            case R.id.btn_delete:
                deleteLayout.performClick();
                break;
            case R.id.rl_quick_reply_delete:
                applyToolbarState();
                break;
        }
    }

    private boolean checkPhraseLimit() {
        // With 99 phrases the check passes. At 100 or more, a toast reports the limit and false
        // stops the editor from opening.
        if (contentCount >= MAX_PHRASE_COUNT) {
            ToastUtils.show(
                    ResponseSpeechActivity.this, "常用语数已达到100条上限");
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the group each time the screen returns to the foreground, so the list reflects
        // changes made while away. It relies on quickReplyGroup, which readIntentData sets.
        refreshGroupInfo(quickReplyGroup.getGroupId());
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    private void readIntentData() {
        if (getIntent() != null) {
            // The group arrives serialized under the quick_reply_title key. Without it, title,
            // groupId and the auto-open below are left unchanged.
            quickReplyGroup = (QuickReplyGroupDTO) getIntent().getSerializableExtra("quick_reply_title");
            if (quickReplyGroup != null) {
                // getExtras() is non-null here because the serializable extra was just found in
                // it.
                boolean fromEmpty = getIntent().getExtras().getBoolean("empty_edit_data_tag");
                // An empty group name falls back to the default title.
                title = TextUtils.isEmpty(quickReplyGroup.getGroupName()) ? "快捷回复" : quickReplyGroup.getGroupName();
                groupId = quickReplyGroup.getGroupId();
                // When the caller flags the group as empty, the editor opens at once for a first
                // phrase.
                if (fromEmpty) {
                    Navigator.openEditCommonUse(this, String.valueOf(groupId), null, DataKeys.EDIT_BUILD_CODE);
                }
            }
        }
    }

    private void initRecyclerView() {
        adapter = new QuickReplyResponseAdapter(ResponseSpeechActivity.this, new ManageModeCallback(this));
        adapter.setOnItemClickListener(this);
        // Adds the manage button to the toolbar before the list is wired.
        initManageButton();
        // Dragging is driven by an ItemTouchHelper built on the adapter; onStartDrag hands it view
        // holders only in edit mode.
        MyItemTouchHelperGroupCallback callback = new MyItemTouchHelperGroupCallback(adapter, new ReorderDragCallback(this));
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(replyRecyclerView);
        replyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyRecyclerView.setAdapter(adapter);
    }

    @Inject
    InquireRepository inquireRepository;

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must come first so that button and lLQuickReplyFooterLayout exist
        // before listeners are set on them below; injection likewise precedes any repository call.
        ButterKnife.bind(this);
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        replyRecyclerView = findViewById(R.id.reply_view);
        allCheckLayout = findViewById(R.id.ll_all_check);
        allCheckIcon = findViewById(R.id.iv_all_check);
        deleteButton = findViewById(R.id.btn_delete);
        deleteLayout = findViewById(R.id.rl_quick_reply_delete);

        allCheckLayout.setOnClickListener(this);
        allCheckIcon.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        button.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        lLQuickReplyFooterLayout.setOnClickListener(this);

        // initRecyclerView runs before readIntentData, so the adapter and manage button exist
        // before the group and title are read.
        initRecyclerView();
        readIntentData();
    }

    void refreshGroupInfo(Long id) {
        // An id of 0 sends no request.
        if (id == 0) {
            return;
        }
        // QuickReplyLoadCallback is the ResponeSuccess handed, together with this activity, to
        // QuickReplyListSubscriber.
        findGroupInfo(String.valueOf(id), new QuickReplyLoadCallback(this));
    }

    /**
     * Takes a comma-joined id string such as "3,5" and deletes all of those phrases in one
     * request; DeleteContentSubscriber handles the result.
     */
    final void deleteContents(String ids) {
        addSubscription(inquireRepository.deleteByContentIds(ids).subscribe(new DeleteContentSubscriber(this)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_response_reply;
    }

    /**
     * Each call builds a new dialog and overwrites deleteDialog. The ids to delete travel with the
     * confirm listener.
     */
    private void showDeleteDialog(String contentIds) {
        // The layout is inflated without a parent; the dialog takes the whole view as its content.
        View view = View.inflate(ResponseSpeechActivity.this, R.layout.dialog_delete_view, null);
        deleteDialog = new ContentViewDialog(ResponseSpeechActivity.this, view, R.style.MyDialog);
        TextView submit = view.findViewById(R.id.tv_submit);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        submit.setOnClickListener(new QuickReplyClickListener(ResponseSpeechActivity.this, contentIds));
        cancel.setOnClickListener(new ResponseSpeechDismissListener(this));
        deleteDialog.show();
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_title_manage;
    }

    private void initManageButton() {
        // Nothing is added when the base class has no toolbar.
        if (super.toolbar != null) {
            // An existing manageView is reused rather than replaced.
            if (manageView == null) {
                manageView = new TextView(this);
            }
            manageView.setText("管理");

            // Padding is 1dp left, 13dp top and bottom, and 15dp right, converted to pixels for
            // the screen density.
            manageView.setPadding(DensityUtil.dp2px(this, 1.0F), DensityUtil.dp2px(this, 13.0F)
                    , DensityUtil.dp2px(this, 15.0F), DensityUtil.dp2px(this, 13.0F));
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END);
            params.setMarginEnd(DensityUtil.dp2px(this, 5.0F));
            super.toolbar.addView(manageView, params);
            manageView.setOnClickListener(new ManageModeToggleListener(this));
        }
    }

    private void findGroupInfo(String groupId, ResponeSuccess responeSuccess) {
        // QuickReplyListSubscriber receives both this activity and the success callback.
        addSubscription(inquireRepository.findGroupInfoByGroupId(groupId).subscribe(new QuickReplyListSubscriber(this, responeSuccess)));
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drag requests are ignored outside edit mode.
        if (editMode) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onItemClick(QuickReplyGroupDTO.QuickReplyContentDTO data, View view, int position) {
        // Opens the editor for the tapped phrase with request code 2, whereas new phrases use
        // DataKeys.EDIT_BUILD_CODE.
        Navigator.openEditCommonUse(this, String.valueOf(quickReplyGroup.getGroupId()), data, 2);
    }

    /**
     * Receives the phrase list of a group as loaded by findGroupInfo.
     */
    public interface ResponeSuccess {
        void onSuccess(List<QuickReplyGroupDTO.QuickReplyContentDTO> list);
    }
}
