/*
 * Binds AvatarEditActivity's avatar ImageView from its layout and clears it again on unbind. The
 * unbind works only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class AvatarEditActivity_ViewBinding implements Unbinder {
  private AvatarEditActivity target;

  @UiThread
  public AvatarEditActivity_ViewBinding(AvatarEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AvatarEditActivity_ViewBinding(AvatarEditActivity target, View source) {
    this.target = target;

    // Throws with this description if big_avatar is missing or is not an ImageView.
    target.jdDraweeView = Utils.findRequiredViewAsType(source, R.id.big_avatar, "field 'jdDraweeView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarEditActivity target = this.target;
    // Calling unbind after the bindings are cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jdDraweeView = null;
  }
}
