/*
 * Implements a chat input bar that switches between a text box and a voice-record area, and can
 * open a grid drawer of panel functions below it. inputMode and functionDrawerShown hold the
 * state, and switchToTextMode, showRecordLayout and the drawer show and hide methods all change
 * the same shared views. Both mode layouts close the drawer as they are applied. The host sets the
 * fragment manager, the parent fragment and the listeners through setters; each is null-checked,
 * so until it is set the matching feature does nothing. Keyboard height is measured from the
 * window's visible frame and cached in preferences under "smilePanel", so a view can be sized to
 * match the keyboard.
 */
package jd.cdyjy.inquire.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.util.PageStats;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.BottomPanelFunctions;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment.ChattingDialogueFragment;

import java.lang.ref.WeakReference;
import java.util.List;

import jd.cdyjy.inquire.ui.ChattingPanelQuickReplyFragment;
import jd.cdyjy.inquire.ui.adapter.ChattingInputPanelFunctionAdapter;
import jd.cdyjy.inquire.ui.model.PanelFunctionItem;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * 聊天底部面板，有文字和语音两种输入模式，并包含一个功能抽屉。
 */
public class ChattingBottomPanel extends LinearLayout {
    /**
     * Values stored in inputMode and passed to OnChattingInputModeChangeListener; isTextMode
     * compares against MODE_TEXT.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_RECORD = 1;

    public enum PanelFunctionId {
        FunctionSelectPicture,
        FunctionTakePhoto,
        FunctionQuickReply,
        FunctionSendWelfare,
        FunctionGuaHao
    }

    /**
     * Starts as MODE_TEXT; onClick sets it back to MODE_TEXT and switchToRecordMode sets
     * MODE_RECORD.
     */
    private int inputMode = MODE_TEXT;
    /**
     * True while the drawer container is visible. Show and hide return early when the state
     * already matches, so the drawer listener fires once per real change.
     */
    private boolean functionDrawerShown = false;
    /**
     * Set through setFunctionEntityList and handed to a new adapter each time the drawer opens, so
     * a replaced list appears on the next open; may be null.
     */
    private List<PanelFunctionItem> functionEntityList;

    private OnChattingInputModeChangeListener inputModeChangeListener;
    private OnFunctionDrawerStateChangedListener functionDrawerStateChangedListener;

    @BindView(R.id.ib_function_drawer_switch)
    protected ImageButton functionDrawerSwitchView;
    @BindView(R.id.rv_function_drawer)
    protected RecyclerView functionDrawerView;
    @BindView(R.id.rl_function_drawer_container)
    protected FrameLayout functionDrawerContainer;
    @BindView(R.id.fl_function_fragment)
    protected View functionFragmentView;
    /**
     * Bound from the inflated layout and given a PanelHideListener built around this panel.
     */
    @BindView(R.id.chatting_bottom_input_control_view)
    protected ChattingInputControlView mChattingInputControlView;
    @BindView(R.id.audioRecordLayout)
    protected View mAudioRecordPanel;
    @BindView(R.id.audioLeft)
    protected ImageButton mAudioLeft;
    @BindView(R.id.sendRight)
    protected TextView sendChatMsgView;
    @BindView(R.id.editTextMiddle)
    protected EditText mEditTextWithPastSmiley;

    /**
     * Required by showQuickReplyFragment; while it is null, the quick-reply fragment is never
     * shown.
     */
    private FragmentManager fragmentManager;
    /**
     * Held weakly so the panel does not keep the fragment reachable; onClick checks both the
     * reference and its referent for null.
     */
    WeakReference<ChattingDialogueFragment> parentFragment;

    public ChattingBottomPanel(Context context) {
        this(context, null);
    }

    /**
     * Only this and the one-argument constructor inflate and bind the layout; the three-argument
     * constructor calls only super. The skip is armed first so the initial switch to text mode
     * neither takes focus nor toggles the keyboard.
     */
    public ChattingBottomPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initViews(context);

        armFocusSkip();
        switchToTextMode();
    }

    public ChattingBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the views by id among
     * the inflated children. The send button starts invisible until switchToTextMode decides from
     * the text.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ddtl_chatting_bottom_panal, this, true);
        ButterKnife.bind(this, this);
        this.sendChatMsgView.setVisibility(View.INVISIBLE);
        mChattingInputControlView.setOnTextEditHideExtViewListener(new PanelHideListener(this));
        mEditTextWithPastSmiley.addTextChangedListener(new PanelTextWatcher(this));
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFunctionDrawerStateChangedListener(OnFunctionDrawerStateChangedListener functionDrawerStateChangedListener) {
        this.functionDrawerStateChangedListener = functionDrawerStateChangedListener;
    }

    /**
     * A null argument clears the list, which then reaches the adapter as null the next time the
     * drawer opens.
     */
    public void setFunctionEntityList(BottomPanelFunctions functions) {
        if (functions != null) {
            this.functionEntityList = functions.getFunctions();
        } else {
            this.functionEntityList = null;
        }
    }

    /**
     * Sets the mode before changing the views, so a listener that reads isTextMode afterwards sees
     * record mode.
     */
    public void switchToRecordMode() {
        inputMode = MODE_RECORD;
        showRecordLayout();
    }

    /**
     * 标记下一次切换到文字模式时不请求焦点
     */
    public void armFocusSkip() {
        skipNextFocusRequest = true;
    }

    /**
     * Shows the record area with the keyboard icon on the left button, keeps the drawer switch
     * visible, removes the send button and closes the drawer. It then clears focus and hides the
     * keyboard through the edit box's window token. It changes only views, not inputMode.
     */
    public void showRecordLayout() {
        mAudioLeft.setVisibility(VISIBLE);
        mAudioLeft.setImageResource(R.drawable.ddtl_chat_keyboard_ic);
        mAudioRecordPanel.setVisibility(VISIBLE);
        functionDrawerSwitchView.setVisibility(View.VISIBLE);
        this.sendChatMsgView.setVisibility(View.GONE);
        hideFunctionDrawer(this.functionDrawerContainer);

        mEditTextWithPastSmiley.clearFocus();
        mEditTextWithPastSmiley.setVisibility(View.GONE);
        hideKeyboard(mEditTextWithPastSmiley.getContext(), mEditTextWithPastSmiley);
    }

    /**
     * 下一次切换到文字模式时是否跳过请求焦点
     */
    private boolean skipNextFocusRequest = true;

    /**
     * Restores the text layout with the drawer switch and the send button mutually exclusive. With
     * empty text the switch shows and send is invisible; with text such as "hi" the switch goes
     * invisible and send shows.
     */
    public void switchToTextMode() {
        mAudioLeft.setVisibility(VISIBLE);
        mAudioLeft.setImageResource(R.drawable.ddtl_chat_voice_ic);
        mAudioRecordPanel.setVisibility(GONE);
        hideFunctionDrawer(this.functionDrawerContainer);

        Editable editable = mEditTextWithPastSmiley.getText();
        functionDrawerSwitchView.setVisibility(TextUtils.isEmpty(editable) ? View.VISIBLE : View.INVISIBLE);
        this.sendChatMsgView.setVisibility(functionDrawerSwitchView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        mEditTextWithPastSmiley.setVisibility(VISIBLE);

        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Keeps the keyboard hidden by default and lets the window resize around it;
            // resizeToSoftInputHeight later swaps this for ADJUST_NOTHING.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The armed skip is consumed here once. This happens only when the context is an
            // Activity; otherwise the skip stays armed.
            if (skipNextFocusRequest) {
                skipNextFocusRequest = false;
            } else {
                // 请求焦点并切换软键盘
                mEditTextWithPastSmiley.requestFocus();
                // With a null view, hideKeyboard calls toggleSoftInput, which flips the keyboard's
                // current state rather than only hiding it.
                hideKeyboard(mEditTextWithPastSmiley.getContext(), null);
            }
        }
    }

    /**
     * 返回虚拟导航栏的高度
     */
    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        // Compares the app's usable height with the real display height. For example, real 2340
        // and usable 2214 give 126. Returns 0 when the two match or the context is not an
        // Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight) {
                return realHeight - usableHeight;
            }
        }
        return 0;
    }

    /**
     * 根据窗口可见区域计算当前软键盘的高度
     */
    private int getSupportSoftInputHeight() {
        Rect rect = new Rect();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Keyboard height is the root view height minus the bottom of the visible frame. For
            // example, root 2340 and a visible bottom of 1274 give 1066, before the navigation bar
            // height is taken off.
            int softInputHeight = activity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
            // getRealMetrics needs API 17, and the subtraction runs only from API 20.
            if (Build.VERSION.SDK_INT >= 20) {
                // 减去虚拟导航栏的高度
                softInputHeight -= getSoftButtonsBarHeight();
            }
            // A negative result is only logged and is still returned; getSoftInputHeight clamps it
            // in its first branch.
            if (softInputHeight < 0) {
                LogUtils.w("value of softInputHeight is below zero!");
            }
            // Each positive measurement overwrites the cached value, so a closed keyboard (0)
            // never erases it.
            if (softInputHeight > 0) {
                PreferencesUtils.putInt("smilePanel", softInputHeight);
            }
            return softInputHeight;
        }
        return 0;
    }

    /**
     * 返回需求的输入面板的高度，一般是键盘的高度
     */
    public int getSoftInputHeight() {
        int softInputHeight = PreferencesUtils.getInt("smilePanel");
        // -1 is treated as having no stored height. The current measurement, clamped at 0, is used
        // and cached if nonzero: a reading of 940 stores and returns 940, while a closed keyboard
        // returns 0.
        if (softInputHeight == -1) {
            softInputHeight = Math.max(0, getSupportSoftInputHeight());
            if (softInputHeight != 0) {
                PreferencesUtils.putInt("smilePanel", softInputHeight);
            }
        } else {
            // A measurement of 0 (keyboard closed or no Activity) keeps the stored height. A
            // different positive one replaces it and is returned.
            int temp = getSupportSoftInputHeight();
            if (temp > 0 && temp != softInputHeight) {
                PreferencesUtils.putInt("smilePanel", temp);
                softInputHeight = temp;
            }
        }

        return softInputHeight;
    }

    public boolean isTextMode() {
        return inputMode == MODE_TEXT;
    }

    @OnClick(R.id.audioLeft)
    protected void onClick(View v) {
        // The button's selected flag tracks the requested mode. Selecting it asks the parent
        // fragment to check record permission and does not change inputMode here; deselecting it
        // returns to text mode. The listener then receives inputMode as it stands, so on selection
        // it reports the unchanged previous mode.
        v.setSelected(!v.isSelected());
        if (v.isSelected()) {
            // 切换到语音输入状态
            if (parentFragment != null) {
                ChattingDialogueFragment temp = parentFragment.get();
                if (temp != null) temp.checkRecordPermission();
            }
        } else {
            inputMode = MODE_TEXT;
            // 切换到输入框状态
            switchToTextMode();
        }
        if (inputModeChangeListener != null) {
            inputModeChangeListener.onInputModeChanged(inputMode);
        }
    }

    @OnClick(R.id.ib_function_drawer_switch)
    protected void onFunctionDrawerClicked(ImageButton functionDrawerSwitchBound) {
        // Each click is tracked before the drawer toggles, whichever way it goes.
        PageStats.trackEvent(this.getContext(), "MInternetHospital_MSG_Plus_Click");
        if (functionDrawerShown) {
            hideFunctionDrawer(functionDrawerSwitchBound);
        } else {
            showFunctionDrawer(functionDrawerSwitchBound);
        }
    }

    /**
     * 返回功能抽屉是否正在显示
     */
    public boolean isFunctionDrawerShown() {
        return functionDrawerShown;
    }

    /**
     * Returns early when the drawer is already hidden, which lets both mode layouts call it
     * unconditionally. It also hides the fragment area, so a shown quick-reply list closes with
     * the drawer.
     */
    public void hideFunctionDrawer(View boundView) {
        if (!functionDrawerShown) {
            return;
        }
        functionDrawerShown = false;
        functionDrawerContainer.setVisibility(GONE);
        functionFragmentView.setVisibility(GONE);

        if (functionDrawerStateChangedListener != null) {
            functionDrawerStateChangedListener.onDrawerStateChanged(functionDrawerShown);
        }
    }

    /**
     * Clears focus and hides the keyboard before showing, so the keyboard and the drawer are not
     * open together. A new adapter and a four-column GridLayoutManager are set on every open.
     */
    private void showFunctionDrawer(View boundView) {
        if (functionDrawerShown) {
            return;
        }
        mEditTextWithPastSmiley.clearFocus();
        hideKeyboard(getContext(), boundView);

        functionDrawerShown = true;
        functionDrawerContainer.setVisibility(VISIBLE);

        // 初始化功能抽屉视图
        ChattingInputPanelFunctionAdapter functionDrawerAdapter = new ChattingInputPanelFunctionAdapter(functionEntityList);
        functionDrawerView.setAdapter(functionDrawerAdapter);
        functionDrawerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        functionDrawerAdapter.setOnFunctionClickListener(new FunctionClickListener(this));

        if (functionDrawerStateChangedListener != null) {
            functionDrawerStateChangedListener.onDrawerStateChanged(functionDrawerShown);
        }
    }

    /**
     * 在功能面板中显示快捷回复
     */
    final void showQuickReplyFragment() {
        // Does nothing without a FragmentManager. Each call replaces whatever sits in
        // fl_function_fragment with a new fragment. Because commit only schedules the transaction,
        // the statement listener is set on the instance before the fragment is attached.
        if (fragmentManager != null) {
            functionFragmentView.setVisibility(VISIBLE);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ChattingPanelQuickReplyFragment fragment = new ChattingPanelQuickReplyFragment();
            transaction.replace(R.id.fl_function_fragment, fragment);
            transaction.commit();
            fragment.setStatementClickListener(new QuickReplyClickListener(this));
        }
    }

    /**
     * With a view, hides the keyboard for that view's window; with null, toggles the keyboard,
     * which can also show it.
     */
    private void hideKeyboard(Context context, View focusingView) {
        // 关闭键盘
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            if (focusingView != null) {
                inputMethodManager.hideSoftInputFromWindow(focusingView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 将视图高度调整为软键盘的高度
     */
    private void resizeToSoftInputHeight(View view) {
        // A zero height leaves the view's size alone, and only FrameLayout params are resized. In
        // an Activity the soft-input mode becomes ADJUST_NOTHING either way, so the window stops
        // resizing for the keyboard.
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight != 0 && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = softInputHeight;
            view.setLayoutParams(layoutParams);
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public void setParentFramgent(ChattingDialogueFragment parent) {
        // Wraps a new WeakReference on each call. Passing null leaves a reference whose get()
        // returns null, which onClick tolerates.
        parentFragment = new WeakReference<>(parent);
    }

    public void setOnInputModeChangeListener(OnChattingInputModeChangeListener inputModeChangeListener) {
        this.inputModeChangeListener = inputModeChangeListener;
    }

    public void setOnPanelFunctionClickListener(OnPanelFunctionClickListener panelFunctionClickListener) {
        this.panelFunctionClickListener = panelFunctionClickListener;
    }

    /**
     * Set by setOnPanelFunctionClickListener; it is package-private, so code in this package can
     * read it.
     */
    OnPanelFunctionClickListener panelFunctionClickListener;

    /**
     * Called with the new value after each real open or close of the drawer.
     */
    public interface OnFunctionDrawerStateChangedListener {
        void onDrawerStateChanged(boolean isFunctionDrawerShown);
    }

    public interface OnPanelFunctionClickListener {
        void onFunctionClick(ChattingInputPanelFunctionAdapter adapr, PanelFunctionItem function);
    }

    /**
     * Receives MODE_TEXT or MODE_RECORD.
     */
    public interface OnChattingInputModeChangeListener {
        void onInputModeChanged(int mode);
    }

}
