/*
 * Edits the text of one quick-reply phrase, or creates a new phrase in a group. The intent's
 * edit_build value decides which. initContent injects the repository, binds the text watcher, adds
 * a save button to the toolbar and pre-fills the editor when editing. Each text change updates the
 * character counter and the save button colour, and shows a one-time toast past the limit.
 * saveContent sends an update by content id or a build by group id.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.data.DataKeys;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import app.util.DensityUtil;

import javax.inject.Inject;

public class EditCommonUseActivity extends BaseWhiteToolbarActivity {
    @Inject
    InquireRepository inquireRepository;
    /**
     * MAX_WARN_LENGTH is 349, one below the 350-character limit shown in the counter.
     */
    private final static int MAX_LENGTH = 350, MAX_WARN_LENGTH = MAX_LENGTH - 1;
    /**
     * warned arms the over-limit toast; it is set at exactly 349 characters and cleared when the
     * toast fires.
     */
    private boolean warned = false, pendingSave = false;
    private TextView saveButton;
    /**
     * Both are overwritten from intent extras in initContent, so they can become null if an extra
     * is missing.
     */
    private String contentId = "", groupId = "";
    EditText editor;
    private String quickReplyContent;//常用语文本内容
    private TextView textCountView;
     /**
      * -1 until read from the intent; DataKeys.EDIT_BUILD_CODE means create a phrase in groupId,
      * and any other value means edit contentId.
      */
     int editBuildMode = -1;
    private TextView fontCountView;

    private void applyToolbarState() {
        // The save button is only created when a toolbar exists.
        if (toolbar != null) {
            saveButton = new TextView(this);
            saveButton.setText("保存");
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.blueColor));
            // Padding is 1dp at the start, 13dp top and bottom, and 15dp at the end.
            saveButton.setPadding(DensityUtil.dip2px(this, 1f), DensityUtil.dip2px(this, 13f), DensityUtil.dip2px(this, 15f), DensityUtil.dip2px(this, 13f));
            // END gravity places the button at the trailing edge of the toolbar.
            ViewGroup.MarginLayoutParams markLp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END);
            markLp.setMarginEnd(DensityUtil.dip2px(this, 5f));
            toolbar.addView(saveButton, markLp);
            saveButton.setOnClickListener(new SaveButtonListener(this));
        }
    }

    /**
     * 输入框文本内容控制
     */

    @OnTextChanged(value = R.id.id_editor_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        int len = s.length();
        textCountView.setText(String.valueOf(len));
        // An empty editor greys out the save button and the counter; any text restores blue and
        // black.
        if (len == 0) {
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.FFB5B5B5));
            textCountView.setTextColor(ContextCompat.getColor(this, R.color.FFC6C7CE));
        } else {
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.blueColor));
            textCountView.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
        saveButton.setText("保存");
        fontCountView.setText("/" + MAX_LENGTH);
        // Typing from 348 to 349 characters arms the warning, and typing the 350th shows the toast
        // once and disarms it. Pasting from 300 straight to 360 skips 349, so no toast appears.
        if (len == MAX_WARN_LENGTH) {
            warned = true;
        }
        if (len > MAX_WARN_LENGTH && warned) {
            ToastUtils.show(this, "超出350字限制，请精简后保存");
            warned = false;
        }
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection must come first, because saveContent relies on inquireRepository.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        ButterKnife.bind(this);
        applyToolbarState();
        editor = findViewById(R.id.id_editor_detail);
        // The counter views are looked up before editor.setText below, because setText fires
        // editTextDetailChange through the watcher bound above, and that method writes to them.
        textCountView = findViewById(R.id.tv_input_text_num);
        fontCountView = findViewById(R.id.id_editor_detail_font_count);
        if (getIntent() != null) {
            editBuildMode = getIntent().getIntExtra("edit_build", -1);
            groupId = getIntent().getStringExtra("group_id");
            // Only edit mode pre-fills the editor; build mode starts empty.
            if (editBuildMode != DataKeys.EDIT_BUILD_CODE) {
                quickReplyContent = getIntent().getStringExtra("quick_reply_content");
                contentId = getIntent().getStringExtra("contentId");

                editor.setText(quickReplyContent);
                if (TextUtils.isEmpty(quickReplyContent)) {
                    editor.setSelection(0);
                } else {
                    // The cursor goes to the end of the existing text.
                    editor.setSelection(quickReplyContent.length());
                }
            }
        }
    }

    /**
     * 保存常用语
     */


    void saveContent(int buildMode) {

        // Input is trimmed, so text that is only whitespace counts as empty and is rejected with a
        // toast.
        String newContent = editor.getText().toString().trim();
        if (TextUtils.isEmpty(newContent)) {
            ToastUtils.show(this, "请输入常用语");
            return;
        }
        // Edit mode updates the existing phrase by contentId.
        if (buildMode != DataKeys.EDIT_BUILD_CODE) {
            addSubscription(inquireRepository.updateByContentId(contentId, newContent)
                    .subscribe(new UpdateContentCallback(this)));
        } else {
            // Build mode needs a group id, and returns without feedback when there is none.
            if (TextUtils.isEmpty(groupId)) {
                return;
            }
            addSubscription(inquireRepository.buildByContentId(groupId, newContent)
                    .subscribe(new BuildContentCallback(this)));
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activiy_edit_commonuse_layout;
    }


    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_common_language;
    }
}
