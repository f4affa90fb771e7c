/*
 * A themed dialog with a caption, a message and up to two buttons, whose texts can be set before
 * it is shown. The setText methods store strings in lazily created Component holders. onCreate
 * binds those same holders to their TextViews and calls populate, which copies the texts in and
 * sizes the window and buttons. Button taps and the back key reach the nested OnClickListener as
 * BUTTON_ constants, and onStart centres the message only when it fits on one line. RadioDialog
 * overrides onCreate and populate to reuse this flow.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

public class CommonDialog extends Dialog implements View.OnClickListener {

    public interface OnClickListener {
        public void onButtonClick(int button);
    }

    /**
     * These reuse DialogInterface's button constants, so callers can compare them with the
     * platform's own button values.
     */
    public static final int BUTTON_POSITIVE = BUTTON1;
    public static final int BUTTON_NEGATIVE = BUTTON2;
    public static final int BUTTON_NEUTRAL = BUTTON3;

    protected OnClickListener clickListener;
    protected Component captionComponent;    // 标题栏
    protected Component messageComponent;    // 提示信息
    protected Component positiveComponent;   // 肯定按钮
    protected Component negativeComponent;   // 否定按钮
    protected View separatorView;            // 分隔线，按钮之间的分隔
    protected ImageView titleBackground;     //标题背景
    protected int dialogWidth;

    /**
     * Pairs a text with the view that shows it; the text may be set before the view exists, and
     * populate copies it across.
     */
    class Component {
        public TextView textView = null;
        public String text = null;

        public void setTextColor(int color) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * The message argument becomes the caption and subMessage the body; the negative id of 0 gives
     * a single-button dialog.
     */
    public void setTextsWithPositiveRes(String message, String subMessage, int positiveRes) {
        setTextsWithButtonRes(message, subMessage, positiveRes, 0);
    }

    public CommonDialog(Context context, OnClickListener clickListener) {
        super(context, R.style.Dialog);
        this.clickListener = clickListener;
    }

    public CommonDialog(Context context, OnClickListener clickListener, int theme) {
        super(context, theme);
        this.clickListener = clickListener;
    }

    /**
     * Texts reach the views only in populate, which runs from onCreate, so this must be called
     * before the first show; later calls change the stored text but not what is displayed.
     */
    public void setTexts(String caption, String message, String positive, String negative) {
        Component ic = ensureComponent(captionComponent);
        ic.text = caption;
        captionComponent = ic;
        Component mc = ensureComponent(messageComponent);
        mc.text = message;
        messageComponent = mc;
        Component pc = ensureComponent(positiveComponent);
        pc.text = positive;
        positiveComponent = pc;
        Component nc = ensureComponent(negativeComponent);
        nc.text = negative;
        negativeComponent = nc;
    }

    public void setTextsFromIds(int captionId, int messageId, int positiveId, int negativeId) {
        Context ctx = getContext();
        setTextsWithButtonRes(ctx.getString(captionId), ctx.getString(messageId), positiveId, negativeId);
    }

    /**
     * 设置窗口内容
     *
     * @param caption 标题
     * @param message 正文
     * @param positiveRes 肯定按钮
     * @param negativeRes 否定按钮
     */
    public void setTextsWithButtonRes(String caption, String message, int positiveRes, int negativeRes) {
        Context ctx = getContext();
        String positive = ctx.getString(positiveRes);
        // Any id of 0 or below yields an empty negative text, which onCreate treats as a request
        // to hide the negative button and separator.
        String negative = negativeRes > 0 ? ctx.getString(negativeRes) : "";
        setTexts(caption, message, positive, negative);
    }


    public ImageView getTitleBackground() {
        return titleBackground;
    }

    /**
     * titleBackground is assigned only in onCreate, so this needs the dialog to have been shown at
     * least once.
     */
    public void setTitleBitmap(Bitmap bitmap) {
        titleBackground.setImageBitmap(bitmap);
        titleBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Centres the window horizontally at 90% of the display width and returns that width, e.g. a
     * 1080 px display gives 972 px; with no window it returns 0, and setButtonWidth then leaves
     * the buttons alone.
     */
    protected int adjustWidth() {
        Window dialogWindow = getWindow();
        if (dialogWindow == null) return 0;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = dialogWindow.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = (int) (dm.widthPixels * 0.9);
        dialogWindow.setAttributes(lp);
        return lp.width;
    }

    protected void populate() {
        for (Component c : new Component[] {captionComponent, messageComponent, positiveComponent, negativeComponent}) {
            c.textView.setText(c.text);
        }
        dialogWidth = adjustWidth();
        setButtonWidth(dialogWidth);
    }

    @Override
    public void onClick(View v) {
        // Only the two button views are wired to this handler; the dialog dismisses after the
        // callback whether or not a listener is set.
        if (clickListener != null) {
            if (v == positiveComponent.textView) {
                clickListener.onButtonClick(BUTTON_POSITIVE);
            } else if (v == negativeComponent.textView) {
                clickListener.onButtonClick(BUTTON_NEGATIVE);
            }
        }
        if (isShowing()) dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // ensureComponent keeps any holder that setTexts created earlier, so texts set before show
        // survive the binding of views.
        Component c = ensureComponent(captionComponent);
        c.textView = findViewById(R.id.dialog_caption);
        captionComponent = c;
        c = ensureComponent(messageComponent);
        c.textView = findViewById(R.id.dialog_message);
        messageComponent = c;
        c = ensureComponent(positiveComponent);
        c.textView = findViewById(R.id.dialog_btn_positive);
        c.textView.setOnClickListener(this);
        positiveComponent = c;
        c = ensureComponent(negativeComponent);
        c.textView = findViewById(R.id.dialog_btn_negative);
        c.textView.setOnClickListener(this);
        negativeComponent = c;
        separatorView = findViewById(R.id.dialog_btn_separator);
        titleBackground = findViewById(R.id.dialog_title_bg);
        // Without a negative text the negative button and its separator are both removed, leaving
        // a single button.
        int visibility = View.GONE;
        String negative = negativeComponent.text;
        if (negative != null && negative.length() > 0) {
            visibility = View.VISIBLE;
        }
        negativeComponent.textView.setVisibility(visibility);
        separatorView.setVisibility(visibility);
        populate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a listener, the back key is reported as a negative click and consumed; nothing here
        // dismisses the dialog, so the listener decides whether it closes.
        if (clickListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            clickListener.onButtonClick(BUTTON_NEGATIVE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView msgView = (messageComponent == null) ? null : messageComponent.textView;
        if (msgView != null) {
            int gravity = Gravity.LEFT;
            int w = 0;
            TextPaint paint = msgView.getPaint();
            String message = messageComponent.text;
            if (message != null && message.length() > 0) {
                w = (int) paint.measureText(messageComponent.text);
            }
            // Runs after onCreate has set dialogWidth. With dialogWidth 972 the limit is 952, so a
            // message measuring 600 px is centred and one measuring 1200 px stays left-aligned; an
            // empty message measures 0 and is centred, while a dialogWidth of 0 makes the limit
            // -20 and keeps left alignment.
            int maxWidth = dialogWidth - 20;
            if (maxWidth > w) {
                gravity = Gravity.CENTER_HORIZONTAL;
            }
            msgView.setGravity(gravity);
        }
    }

    protected void setButtonWidth(int width) {
        if (width <= 0) return;
        // Each button takes two fifths of the dialog width with integer division, e.g. 972 * 2 / 5
        // = 388 px.
        width = (width * 2) / 5;
        positiveComponent = ensureComponent(positiveComponent);
        positiveComponent.textView.setWidth(width);
        negativeComponent = ensureComponent(negativeComponent);
        negativeComponent.textView.setWidth(width);
    }

    protected Component ensureComponent(Component c) {
        return (c == null) ? (new Component()) : c;
    }
}
