/*
 * Looks up the eight profile views of DocInfoActivity by id and assigns them to its fields. It
 * then attaches debounced click listeners to the avatar row and the expertise row, which forward
 * to onAvatarClick and onGoodAtClick. The one-argument constructor uses the window's decor view as
 * root. unbind reverses all of this: it nulls every field, removes both listeners and refuses a
 * second call.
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

public class DocInfoActivity_ViewBinding implements Unbinder {
  private DocInfoActivity target;

  private View avatarView;

  private View goodAtView;

  @UiThread
  public DocInfoActivity_ViewBinding(DocInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocInfoActivity_ViewBinding(final DocInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws when the id is missing or the view is of another type, so the
    // layout must match these classes.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", JdDraweeView.class);
    target.goodatTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_goodat_tv, "field 'goodatTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_name_tv, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_sex_tv, "field 'sex'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_age_tv, "field 'age'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_hospital_tv, "field 'hospital'", TextView.class);
    target.department = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_department_tv, "field 'department'", TextView.class);
    target.docTitle = Utils.findRequiredViewAsType(source, R.id.mine_doc_info_title_tv, "field 'docTitle'", TextView.class);
    // The click targets have their own ids, separate from the avatar image and the text fields.
    // They are held only so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.mine_doc_info_avatar, "method 'onAvatarClick'");
    avatarView = view;
    view.setOnClickListener(new OnAvatarClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.mine_doc_info_goodat, "method 'onGoodAtClick'");
    goodAtView = view;
    view.setOnClickListener(new GoodAtClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    DocInfoActivity target = this.target;
    // Setting target to null first makes a repeat call fail with IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.goodatTv = null;
    target.name = null;
    target.sex = null;
    target.age = null;
    target.hospital = null;
    target.department = null;
    target.docTitle = null;

    // Removing the listeners stops the row views from holding the listener and, through it, the
    // activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    goodAtView.setOnClickListener(null);
    goodAtView = null;
  }
}
