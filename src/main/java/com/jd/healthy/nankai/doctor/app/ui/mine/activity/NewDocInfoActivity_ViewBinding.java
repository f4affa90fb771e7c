/*
 * Binds NewDocInfoActivity's view fields and its avatar and specialty click handlers to views from
 * a root view, and undoes all of it on unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;

public class NewDocInfoActivity_ViewBinding implements Unbinder {
    private NewDocInfoActivity target;
    /**
     * Kept so unbind can detach the click listeners from these exact views.
     */
    private View avatarView;
    private View goodAtView;

    @UiThread
    public NewDocInfoActivity_ViewBinding(NewDocInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewDocInfoActivity_ViewBinding(NewDocInfoActivity newDocInfoActivity, View view) {
        this.target = newDocInfoActivity;
        // Each lookup throws if the id is missing or the view has the wrong type, so a layout
        // change that drops one of these views fails at bind time.
        newDocInfoActivity.avatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'avatar'", JdDraweeView.class);
        newDocInfoActivity.goodatTv = Utils.findRequiredViewAsType(view, R.id.mine_doc_info_goodat_tv, "field 'goodatTv'", TextView.class);
        newDocInfoActivity.name = Utils.findRequiredViewAsType(view, R.id.mine_doc_info_name_tv, "field 'name'", TextView.class);
        newDocInfoActivity.hospital = Utils.findRequiredViewAsType(view, R.id.mine_doc_info_hospital_tv, "field 'hospital'", TextView.class);
        newDocInfoActivity.department = Utils.findRequiredViewAsType(view, R.id.mine_doc_info_department_tv, "field 'department'", TextView.class);
        newDocInfoActivity.docTitle = Utils.findRequiredViewAsType(view, R.id.mine_doc_info_title_tv, "field 'docTitle'", TextView.class);
        newDocInfoActivity.rejectedTips = Utils.findRequiredViewAsType(view, R.id.mine_item_tips, "field 'rejectedTips'", TextView.class);
        View avatarClickView = Utils.findRequiredView(view, R.id.mine_doc_info_avatar, "method 'onAvatarClick'");
        this.avatarView = avatarClickView;
        // Click listeners hold both this binding and the activity so the tap reaches onAvatarClick
        // or onGoodAtClick.
        avatarClickView.setOnClickListener(new NewDocInfoAvatarClickListener(this, newDocInfoActivity));
        View goodAtClickView = Utils.findRequiredView(view, R.id.mine_doc_info_goodat, "method 'onGoodAtClick'");
        this.goodAtView = goodAtClickView;
        goodAtClickView.setOnClickListener(new NewDocInfoGoodAtClickListener(this, newDocInfoActivity));
    }

    @CallSuper
    @Override
    public void unbind() {
        NewDocInfoActivity newDocInfoActivity = this.target;
        // A second unbind throws, since target is cleared by the first one.
        if (newDocInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        newDocInfoActivity.avatar = null;
        newDocInfoActivity.goodatTv = null;
        newDocInfoActivity.name = null;
        newDocInfoActivity.hospital = null;
        newDocInfoActivity.department = null;
        newDocInfoActivity.docTitle = null;
        newDocInfoActivity.rejectedTips = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        this.avatarView.setOnClickListener(null);
        this.avatarView = null;
        this.goodAtView.setOnClickListener(null);
        this.goodAtView = null;
    }
}
