/*
 * Binds seven views of ManageReplyGroupsActivity to its fields by resource id and clears them
 * again through ButterKnife's Unbinder. The one-argument constructor searches the activity's
 * window decor view, while the two-argument one searches any given root view. Each lookup throws
 * if the id is missing or the view has a different type, naming the quoted field in the message.
 * After unbind the fields are null and the binding cannot be reused.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ManageReplyGroupsActivity_ViewBinding implements Unbinder {
    private ManageReplyGroupsActivity target;

    @UiThread
    public ManageReplyGroupsActivity_ViewBinding(ManageReplyGroupsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManageReplyGroupsActivity_ViewBinding(ManageReplyGroupsActivity target, View source) {
        this.target = target;

        // Field and id names differ here (rlBottomLayout from rl_bootm_quick_reply_layout,
        // emptyView from fl_frame), so renaming a layout id means changing these lines to match.
        target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bootm_quick_reply_layout, "field 'rlBottomLayout'", RelativeLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.fl_frame, "field 'emptyView'", FrameLayout.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.btn_add_cate, "field 'button'", Button.class);
        target.tvQuickReplyEmptyGroup = Utils.findRequiredViewAsType(source, R.id.tv_error_tips, "field 'tvQuickReplyEmptyGroup'", TextView.class);
        target.llQuickReplyHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_quick_reply_header_layout, "field 'llQuickReplyHeaderLayout'", LinearLayout.class);
        target.lLQuickReplyFooterLayout = Utils.findRequiredViewAsType(source, R.id.ll_quick_reply_footer_layout, "field 'lLQuickReplyFooterLayout'", LinearLayout.class);
        target.tvCommonLanguage = Utils.findRequiredViewAsType(source, R.id.tv_common_language, "field 'tvCommonLanguage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManageReplyGroupsActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBottomLayout = null;
        target.emptyView = null;
        target.button = null;
        target.tvQuickReplyEmptyGroup = null;
        target.llQuickReplyHeaderLayout = null;
        target.lLQuickReplyFooterLayout = null;
        target.tvCommonLanguage = null;
    }
}
