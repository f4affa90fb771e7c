/*
 * ButterKnife Unbinder for DocStateCustomRelativeLayout: the constructor looks up each bound id
 * under a source view and writes the matching field on the target, and unbind sets those fields
 * back to null. ButterKnife.bind(this) in the layout's initView passes the view as both target and
 * source.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class DocStateCustomRelativeLayout_ViewBinding implements Unbinder {
    private DocStateCustomRelativeLayout target;

    @UiThread
    public DocStateCustomRelativeLayout_ViewBinding(DocStateCustomRelativeLayout target) {
        // The one-argument form searches for the ids inside the target view itself.
        this(target, target);
    }

    @UiThread
    public DocStateCustomRelativeLayout_ViewBinding(DocStateCustomRelativeLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing, and it also fails when the view is not of the given class.
        target.icon = Utils.findRequiredViewAsType(source, R.id.view_doc_state_tips_ic, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_subtitle, "field 'subTitle'", TextView.class);
        target.gotoBtn = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_btn, "field 'gotoBtn'", Button.class);
        // These two fields are plain View, so no type check is made for them.
        target.top_btn_view = Utils.findRequiredView(source, R.id.top_btn_view, "field 'top_btn_view'");
        target.bottom_btn_view = Utils.findRequiredView(source, R.id.bottom_btn_view, "field 'bottom_btn_view'");
        target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_title_bottom_tv, "field 'bottomTitle'", TextView.class);
        target.doc_state_tips_left_btn = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_left_btn, "field 'doc_state_tips_left_btn'", Button.class);
        target.doc_state_tips_right_btn = Utils.findRequiredViewAsType(source, R.id.doc_state_tips_right_btn, "field 'doc_state_tips_right_btn'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DocStateCustomRelativeLayout target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the view references, so any later use of them in
        // DocStateCustomRelativeLayout finds null.
        target.icon = null;
        target.title = null;
        target.subTitle = null;
        target.gotoBtn = null;
        target.top_btn_view = null;
        target.bottom_btn_view = null;
        target.bottomTitle = null;
        target.doc_state_tips_left_btn = null;
        target.doc_state_tips_right_btn = null;
    }
}
