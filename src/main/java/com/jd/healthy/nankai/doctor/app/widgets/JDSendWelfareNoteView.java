/*
 * A layout that shows and hides itself on a timer, using the same show and hide rules as the tip
 * banner but without inflating a layout of its own. showForDuration shows the view and schedules a
 * hide for a positive time, hides at once for zero, and for a negative time shows it until hide is
 * called. Each branch first drops the pending hide. A send-welfare click listener can be stored
 * through its setter.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

public class JDSendWelfareNoteView extends LinearLayout {
    private Handler handler;
    /**
     * Kept as one instance so that removeCallbacks can find the Runnable posted earlier.
     */
    private Runnable hideRunnable = () -> hide();
    private OnSendWelfareActionClickListener listener;


    public JDSendWelfareNoteView(Context context) {
        this(context, null);
    }

    public JDSendWelfareNoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDSendWelfareNoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Posting on the main looper runs the delayed hide on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        ButterKnife.bind(this, this);
    }

    public void showPermanently() {
        showForDuration(-1);
    }

    public void setOnSendWelfareClickListener(OnSendWelfareActionClickListener listener) {
        this.listener = listener;
    }

    /**
     * For example, 2000 hides two seconds later, 0 hides now, and -1 keeps the view visible and
     * cancels any earlier timed hide.
     */
    public void showForDuration(int dealyTime) {
        if (dealyTime > 0) {
            setVisibility(VISIBLE);
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, dealyTime);
        } else if (dealyTime == 0) {
            hide();
            handler.removeCallbacks(hideRunnable);
        } else {
            handler.removeCallbacks(hideRunnable);
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The callback receives the view itself, so one listener can serve several instances.
     */
    public interface OnSendWelfareActionClickListener {
        void onSendWelfareClick(JDSendWelfareNoteView view);
    }
}
