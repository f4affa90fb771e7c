/*
 * Assigns ChattingInputControlView's six bound fields from views found by id and clears them again
 * in unbind. No click handlers are wired, so unbind only nulls fields. A second unbind throws
 * IllegalStateException.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingInputControlView_ViewBinding implements Unbinder {
    private ChattingInputControlView target;

    @UiThread
    public ChattingInputControlView_ViewBinding(ChattingInputControlView target) {
        // Uses the view itself as the search root.
        this(target, target);
    }

    @UiThread
    public ChattingInputControlView_ViewBinding(ChattingInputControlView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing. The typed lookups also throw if the view has
        // another class, and the message names the field.
        target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.editTextMiddle, "field 'mInputEdit'", EditText.class);
        target.mSendButton = Utils.findRequiredView(source, R.id.sendRight, "field 'mSendButton'");
        target.functionDrawerSwitchView = Utils.findRequiredView(source, R.id.ib_function_drawer_switch, "field 'functionDrawerSwitchView'");
        target.mAudioRecordLayout = Utils.findRequiredViewAsType(source, R.id.audioRecordLayout, "field 'mAudioRecordLayout'", FrameLayout.class);
        target.mRecordButton = Utils.findRequiredView(source, R.id.audioRecordButton, "field 'mRecordButton'");
        target.mRecordTips = Utils.findRequiredViewAsType(source, R.id.audioRecordTips, "field 'mRecordTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChattingInputControlView target = this.target;
        // Nulling target first makes any later call fail this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputEdit = null;
        target.mSendButton = null;
        target.functionDrawerSwitchView = null;
        target.mAudioRecordLayout = null;
        target.mRecordButton = null;
        target.mRecordTips = null;
    }
}
