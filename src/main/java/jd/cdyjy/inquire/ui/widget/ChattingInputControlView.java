/*
 * Inflates the text-and-record control bar and binds its edit box, send button, drawer switch and
 * record views. Every constructor chains to the three-argument one, so inflation and binding
 * happen once on any path. Two listeners built around this view are then attached to the edit box.
 * The send-button flag and the hide listener are stored here for other code to set and read;
 * ChattingBottomPanel supplies the listener.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;

public class ChattingInputControlView extends LinearLayout {
    @BindView(R.id.editTextMiddle)
    protected EditText mInputEdit;
    @BindView(R.id.sendRight)
    protected View mSendButton;
    @BindView(R.id.ib_function_drawer_switch)
    protected View functionDrawerSwitchView;

    @BindView(R.id.audioRecordLayout)
    protected FrameLayout mAudioRecordLayout;
    @BindView(R.id.audioRecordButton)
    protected View mRecordButton;
    @BindView(R.id.audioRecordTips)
    protected TextView mRecordTips;

    /**
     * Only stored and returned by the accessor pair below; nothing in this class changes a view
     * from it.
     */
    protected boolean sendRightShown = false;

    /**
     * Package-private and set through setOnTextEditHideExtViewListener; null until set.
     */
    OnTextEditHideExtViewListener hideExtViewListener;

    public ChattingInputControlView(Context context) {
        this(context, null);
    }

    public ChattingInputControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChattingInputControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ddtl_activity_chatting_msgedit_and_control_bar, this, true);
        ButterKnife.bind(this, this);
        // Attached after binding, since mInputEdit is null before ButterKnife.bind runs.
        mInputEdit.addTextChangedListener(new InputTextWatcher(this));
        mInputEdit.setOnFocusChangeListener(new InputFocusListener(this));
    }

    public boolean getSendRightShown() {
        return sendRightShown;
    }

    public void setOnTextEditHideExtViewListener(OnTextEditHideExtViewListener listener) {
        this.hideExtViewListener = listener;
    }

    public void setSendRightShown(boolean send) {
        sendRightShown = send;
    }

    public interface OnTextEditHideExtViewListener {
        void onExtViewHide();
    }

}
