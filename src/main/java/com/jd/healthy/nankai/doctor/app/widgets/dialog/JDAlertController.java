/*
 * Fills the window of a JDAlertDialog with a fixed two-button layout and binds title, message and
 * button text to it. Values are stored first, by JDAlertParams.apply or the setters, and read only
 * when installContent sets the layout, so they must be set before that call; of the setters, only
 * setTitle also updates the view afterwards. Button listeners are wrapped into Messages of a
 * ButtonHandler, which calls them with the dialog held weakly.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

import java.lang.ref.WeakReference;

public class JDAlertController {
    protected final Window window;
    private CharSequence title;
    protected CharSequence message;
    private View customView;
    private int layoutRes;
    private TextView titleView;
    private TextView messageView;
    /**
     * Source of the button Messages: each one's what is the DialogInterface button constant and
     * its obj is the listener.
     */
    Handler buttonHandler;
    TextView positiveButton;
    private CharSequence positiveText;
    Message positiveMessage;
    TextView negativeButton;
    private CharSequence negativeText;
    Message negativeMessage;
    TextView neutralButton;
    private CharSequence neutralText;
    Message neutralMessage;
    private final Context context;

    final DialogInterface dialog;

    /**
     * One listener shared by both button views; it is built with this controller.
     */
    private final View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    protected JDAlertController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.buttonHandler = new ButtonHandler(dialog);
        // Must come before installContent, since a window feature cannot be requested once content
        // is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
    }


    /**
     * Only stores the text; setupMessageView copies it into the view, so a call after
     * installContent is not shown.
     */
    private void setMessage(CharSequence message) {
        this.message = message;
        if (null != this.message) {
            this.message = message;
        }
    }

    /**
     * Title, then message, then buttons, all looked up in the layout installContent has just set.
     */
    private void setupViews() {
        setupTitleView();
        setupMessageView();
        setupButtons();
    }

    protected void setupMessageView() {
        messageView = window.findViewById(R.id.tv_message);
        messageView.setText(message);
    }

    protected void setupTitleView() {
        titleView = window.findViewById(R.id.tv_title);
        titleView.setText(title);
    }


    public static final JDAlertController create(Context context, DialogInterface dialog, Window window) {
        return new JDAlertController(context, dialog, window);
    }


    /**
     * Called from JDAlertDialog.onCreate; the layout must contain tv_title, tv_message,
     * tv_positive and tv_negative, or the setup methods fail on null views.
     */
    public void installContent() {
        int resId = getLayoutResId();
        window.setContentView(resId);
        setupViews();
    }

    protected void setupButtons() {
        positiveButton = window.findViewById(R.id.tv_positive);
        positiveButton.setOnClickListener(buttonClickListener);
        // Null or empty text hides the button, so a dialog with only positive text shows a single
        // button.
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        negativeButton = window.findViewById(R.id.tv_negative);
        negativeButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        // Before installContent the view is null, and the text waits for setupTitleView.
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        // An explicit Message wins; with neither a message nor a listener, the stored message is
        // null.
        if (msg == null && listener != null) {
            msg = buttonHandler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;

            // Setting the negative button also writes the same text and message into the neutral
            // fields; in JDAlertParams.apply the neutral call comes later, so a given neutral text
            // replaces them.
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                // 没有break，继续设置中性按钮
            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;
            default:
                break;
        }
    }

    private int getLayoutResId() {
        return R.layout.dialog_jd_alert_two_button;
    }

    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        private static final int MSG_DISMISS = 1;

        /**
         * Weak so a pending message does not keep a closed dialog alive; the listener may receive
         * null once the dialog is collected.
         */
        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    if (msg.obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    }
                    break;

                case MSG_DISMISS:
                    if (msg.obj instanceof DialogInterface) {
                        ((DialogInterface) msg.obj).dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Collects builder values; apply pushes only the non-null title, message and button settings
     * into a controller.
     */
    public static class JDAlertParams {
        public final Context context;
        public final LayoutInflater inflater;
        public int layoutRes;
        public int gravity;
        public int widthRes;
        public CharSequence message;
        public CharSequence title;
        public boolean cancelable;
        public int themeRes;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnKeyListener keyListener;
        public DialogInterface.OnClickListener itemClickListener;
        public int animRes;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public CharSequence neutralText;
        public DialogInterface.OnClickListener neutralListener;

        public JDAlertParams(Context context) {
            this.context = context;
            // Cancelable defaults to true.
            this.cancelable = true;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        public void apply(JDAlertController dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
            }
            if (neutralText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);
            }
        }
    }


}
