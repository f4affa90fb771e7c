/*
 * Provides an empty-state view for quick replies, with a title, an action title and a tappable add
 * area that reports back through a listener. Each label can be set from a String or a string
 * resource. A click on the add area is forwarded only when a listener is set.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;

public class ChattingQuickReplyEmptyView extends LinearLayout {

    /**
     * Package-private so the binding class can assign them.
     */
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_action_title)
    TextView actionTitleView;

    private OnActionButtonClickListener actionButtonClickListener;

    public ChattingQuickReplyEmptyView(Context context) {
        this(context, null);
    }

    public ChattingQuickReplyEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChattingQuickReplyEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.chatting_input_function_quick_reply_empty_view, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * Does nothing until setActionButtonClickListener has supplied a listener; the view passes
     * itself to the callback.
     */
    @OnClick(R.id.ll_add_frame)
    protected void onAddActionClicked() {
        if (actionButtonClickListener != null) {
            actionButtonClickListener.onActionButtonClick(this);
        }
    }

    public void setActionButtonClickListener(OnActionButtonClickListener actionButtonClickListener) {
        this.actionButtonClickListener = actionButtonClickListener;
    }

    public void setActionTitle(String actionTitle) {
        actionTitleView.setText(actionTitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionTitle(@StringRes int resId) {
        actionTitleView.setText(resId);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    /**
     * Receives the view whose add area was clicked.
     */
    public interface OnActionButtonClickListener {
        void onActionButtonClick(ChattingQuickReplyEmptyView view);
    }
}
