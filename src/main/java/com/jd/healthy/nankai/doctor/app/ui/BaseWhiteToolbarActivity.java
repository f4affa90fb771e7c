/*
 * Base activity with a white toolbar and a white, light-style status bar around a subclass layout.
 * onCreate calls prepareContent before any view exists, inflates getLayoutId into the content
 * frame and runs initContent. Only then does it apply the title and back arrow, so state set in
 * initContent can drive getTitleText. It also holds one leave-confirm dialog, which
 * DismissDialogListener and DismissDialogAndFinishListener close through the package-visible
 * dialog field.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

/**
 * 有白色顶部工具栏的基础Activity
 */
public abstract class BaseWhiteToolbarActivity extends BaseAppCompatActivity {

    public CenterTitleToolbar toolbar;

    MaterialDialog dialog;

    /**
     * 取标题的Resource id，{@link #getTitleText()} 将会无效
     */
    protected abstract int getTitleResId();

    protected abstract boolean hasBackNavigation();

    public void prepareContent() {

    }

    public abstract int getLayoutId();

    public abstract void initContent(@Nullable Bundle savedInstanceState);

    private void applyToolbarState() {
        if (toolbar != null) {
            // A non-zero title id takes priority over getTitleText. With neither, the toolbar is
            // hidden, and visibility is changed only in the text and hidden branches.
            if (getTitleResId() != 0) {
                toolbar.setTitle(getTitleResId());
                toolbar.setTitleTextColor(DoctorHelperApplication.getAppResources().getColor(R.color.white_toolbar_title));
            } else {
                if (!TextUtils.isEmpty(getTitleText())) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setTitle(getTitleText());
                    toolbar.setTitleTextColor(DoctorHelperApplication.getAppResources().getColor(R.color.white_toolbar_title));
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }
            if (hasBackNavigation()) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
                // The back arrow delegates to onBackPressed, so a subclass that overrides
                // onBackPressed also handles toolbar back taps.
                toolbar.setNavigationOnClickListener(new NavigateBackListener(this));
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }

    /**
     * 取标题文本
     */
    protected String getTitleText() {
        return "";
    }

    public CenterTitleToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
         // This runs before setContentView, so no views from the layouts exist yet.
         prepareContent();
        setContentView(R.layout.activity_base_white_toolbar);
        toolbar = findViewById(R.id.base_toolbar);
        FrameLayout parent = findViewById(R.id.base_activity_content);
        View contentView = getLayoutInflater().inflate(getLayoutId(), parent, false);
        parent.addView(contentView);
        initContent(savedInstanceState);
        applyToolbarState();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Sets an opaque white status bar on API 21 and up. On API 23 and up, the
            // light-status-bar flag set above makes the icons dark on it.
            getWindow().setStatusBarColor(0xffffffff);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
            toolbar = null;
        }
    }

    @Override
    public void setTitle(int resId) {
        // This goes straight to the toolbar, so it needs toolbar to be set: after the lookup in
        // onCreate and before onDestroy.
        toolbar.setTitle(resId);
    }

    protected void showLeaveConfirmDialog() {
        // The dialog is built once and reused. Cancel only dismisses it, while confirm dismisses
        // it and finishes the activity.
        if (dialog == null) {
            dialog = CustomDialogs.createConfirmDialog(this, "提醒", "返回后之前填写的信息将不会保存，确定要返回上一个页面？",
                "取消", "确定", new DismissDialogListener(this),
                new DismissDialogAndFinishListener(this));
            dialog.show();
        } else {
            dialog.show();
        }
    }
}
