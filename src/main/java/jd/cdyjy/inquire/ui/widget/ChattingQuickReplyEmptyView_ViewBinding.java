/*
 * Binds the empty view's two titles and routes clicks on the add area to onAddActionClicked, then
 * reverses both in unbind. The add area is looked up only for its click listener and saved in
 * viewAddFrame so unbind can detach it.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class ChattingQuickReplyEmptyView_ViewBinding implements Unbinder {
    private ChattingQuickReplyEmptyView target;

    private View viewAddFrame;

    @UiThread
    public ChattingQuickReplyEmptyView_ViewBinding(ChattingQuickReplyEmptyView target) {
        this(target, target);
    }

    @UiThread
    public ChattingQuickReplyEmptyView_ViewBinding(final ChattingQuickReplyEmptyView target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
        target.actionTitleView = Utils.findRequiredViewAsType(source, R.id.tv_action_title, "field 'actionTitleView'", TextView.class);
        // The add area has no field on the target; it is looked up for the click handler alone.
        view = Utils.findRequiredView(source, R.id.ll_add_frame, "method 'onAddActionClicked'");
        viewAddFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddActionClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChattingQuickReplyEmptyView target = this.target;
        // Throws on a second unbind, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.actionTitleView = null;

        viewAddFrame.setOnClickListener(null);
        viewAddFrame = null;
    }
}
