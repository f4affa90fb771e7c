/*
 * Binds the seven @BindView fields of ResponseSpeechActivity to views in its layout and sets them
 * back to null on unbind. The one-argument constructor searches from the window's decor view, and
 * unbind may run only once.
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

public class ResponseSpeechActivity_ViewBinding implements Unbinder {
    private ResponseSpeechActivity activity;

    @UiThread
    public ResponseSpeechActivity_ViewBinding(ResponseSpeechActivity activity) {
        // The decor view holds the whole window, so every bound id is searched from the top of it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ResponseSpeechActivity_ViewBinding(ResponseSpeechActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws when an id is missing or the view has a different type;
        // the quoted field name goes into that error message.
        activity.rlBottomLayout = Utils.findRequiredViewAsType(view, R.id.rl_bootm_quick_reply_layout, "field 'rlBottomLayout'", RelativeLayout.class);
        activity.emptyView = Utils.findRequiredViewAsType(view, R.id.fl_frame, "field 'emptyView'", FrameLayout.class);
        activity.button = Utils.findRequiredViewAsType(view, R.id.btn_add_cate, "field 'button'", Button.class);
        activity.tvQuickReplyEmptyGroup = Utils.findRequiredViewAsType(view, R.id.tv_error_tips, "field 'tvQuickReplyEmptyGroup'", TextView.class);
        activity.llQuickReplyHeaderLayout = Utils.findRequiredViewAsType(view, R.id.ll_quick_reply_header_layout, "field 'llQuickReplyHeaderLayout'", LinearLayout.class);
        activity.tvGroupNum = Utils.findRequiredViewAsType(view, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
        activity.lLQuickReplyFooterLayout = Utils.findRequiredViewAsType(view, R.id.ll_quick_reply_footer_layout, "field 'lLQuickReplyFooterLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResponseSpeechActivity activity = this.activity;
        // A second unbind finds activity already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first marks the binding as used up. Views found in initContent
        // with findViewById are not reset here.
        this.activity = null;
        activity.rlBottomLayout = null;
        activity.emptyView = null;
        activity.button = null;
        activity.tvQuickReplyEmptyGroup = null;
        activity.llQuickReplyHeaderLayout = null;
        activity.tvGroupNum = null;
        activity.lLQuickReplyFooterLayout = null;
    }
}
