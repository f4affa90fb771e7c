/*
 * Connects the two @BindView fields of BaseActivityHandleWithReason to their views by id, and
 * clears them on unbind.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class BaseActivityHandleWithReason_ViewBinding implements Unbinder {
  private BaseActivityHandleWithReason target;

  @UiThread
  public BaseActivityHandleWithReason_ViewBinding(BaseActivityHandleWithReason target) {
    // Uses the activity window's decor view as the root that both views are looked up in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivityHandleWithReason_ViewBinding(BaseActivityHandleWithReason target, View source) {
    this.target = target;

    target.mReasonLayout = Utils.findRequiredViewAsType(source, R.id.reasonLayout, "field 'mReasonLayout'", LinearLayout.class);
    target.mInputOtherReason = Utils.findRequiredViewAsType(source, R.id.inputOtherReason, "field 'mInputOtherReason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivityHandleWithReason target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonLayout = null;
    target.mInputOtherReason = null;
  }
}
