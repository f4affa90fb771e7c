/*
 * Fills the frame with one centred TextView carrying a default retry message; setMessage replaces
 * that text and setRetryListener wires the tap.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Placeholder shown when a page's data could not be loaded. A tap on it runs the retry listener.
 */
public class EmptyInfoView extends FrameLayout {
    private final TextView messageView;

    public EmptyInfoView(Context context) {
        this(context, null);
    }

    public EmptyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("加载失败，点击重试");
        // Matching the parent both ways lets the centred text sit in the middle of the whole
        // frame.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setRetryListener(OnClickListener listener) {
        // The listener goes on the frame itself, not the text, so a tap anywhere on the
        // placeholder triggers it.
        setOnClickListener(listener);
    }
}
