/*
 * Binds ChattingBottomPanel's fields to views found by id and wires its two click handlers, then
 * undoes both in unbind. Construction looks up every required view in the source tree. unbind
 * clears the fields and detaches the saved clickable views' listeners, and it may run only once.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingBottomPanel_ViewBinding implements Unbinder {
    private ChattingBottomPanel target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been nulled.
     */
    private View viewAudioLeft;

    private View viewFunctionDrawerSwitch;

    @UiThread
    public ChattingBottomPanel_ViewBinding(ChattingBottomPanel target) {
        // Searches the panel's own children.
        this(target, target);
    }

    @UiThread
    public ChattingBottomPanel_ViewBinding(final ChattingBottomPanel target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is absent; the quoted text names the field or method
        // that needed the view.
        target.mAudioRecordPanel = Utils.findRequiredView(source, R.id.audioRecordLayout, "field 'mAudioRecordPanel'");
        view = Utils.findRequiredView(source, R.id.audioLeft, "field 'mAudioLeft' and method 'onClick'");
        target.mAudioLeft = Utils.castView(view, R.id.audioLeft, "field 'mAudioLeft'", ImageButton.class);
        viewAudioLeft = view;
        // DebouncingOnClickListener ignores repeated clicks until the first has been handled, so a
        // rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_function_drawer_switch, "field 'functionDrawerSwitchView' and method 'onFunctionDrawerClicked'");
        target.functionDrawerSwitchView = Utils.castView(view, R.id.ib_function_drawer_switch, "field 'functionDrawerSwitchView'", ImageButton.class);
        viewFunctionDrawerSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The cast matches castView above, which already checked that the view is an
                // ImageButton.
                target.onFunctionDrawerClicked((ImageButton) p0);
            }
        });
        target.sendChatMsgView = Utils.findRequiredViewAsType(source, R.id.sendRight, "field 'sendChatMsgView'", TextView.class);
        target.functionDrawerView = Utils.findRequiredViewAsType(source, R.id.rv_function_drawer, "field 'functionDrawerView'", RecyclerView.class);
        target.functionDrawerContainer = Utils.findRequiredViewAsType(source, R.id.rl_function_drawer_container, "field 'functionDrawerContainer'", FrameLayout.class);
        target.mChattingInputControlView = Utils.findRequiredViewAsType(source, R.id.chatting_bottom_input_control_view, "field 'mChattingInputControlView'", ChattingInputControlView.class);
        target.mEditTextWithPastSmiley = Utils.findRequiredViewAsType(source, R.id.editTextMiddle, "field 'mEditTextWithPastSmiley'", EditText.class);
        target.functionFragmentView = Utils.findRequiredView(source, R.id.fl_function_fragment, "field 'functionFragmentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChattingBottomPanel target = this.target;
        // A second unbind throws instead of touching views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAudioRecordPanel = null;
        target.mAudioLeft = null;
        target.functionDrawerSwitchView = null;
        target.sendChatMsgView = null;
        target.functionDrawerView = null;
        target.functionDrawerContainer = null;
        target.mChattingInputControlView = null;
        target.mEditTextWithPastSmiley = null;
        target.functionFragmentView = null;

        // Listeners are cleared on the saved views because the target's fields were just nulled.
        viewAudioLeft.setOnClickListener(null);
        viewAudioLeft = null;
        viewFunctionDrawerSwitch.setOnClickListener(null);
        viewFunctionDrawerSwitch = null;
    }
}
