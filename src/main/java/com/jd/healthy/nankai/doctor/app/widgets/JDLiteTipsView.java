/*
 * A tip banner with an icon and a message, inflated from its own layout, with child views bound by
 * ButterKnife. The icon and text can come from two styled attributes, or later from setTipMessage,
 * setTipsMessage and setTipsStyle. showForDuration picks a mode from its argument: a positive
 * value shows the view and schedules a hide after that many milliseconds, zero hides at once, and
 * a negative value shows it until hide is called. Every path cancels the pending hide, which runs
 * on a main-looper Handler and is also cancelled on detach.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;

public class JDLiteTipsView extends LinearLayout {
    private Handler handler;
    /**
     * A single Runnable instance is kept so that removeCallbacks matches the exact object that
     * postDelayed queued.
     */
    private Runnable hideRunnable = () -> hide();
    @BindView(R.id.iv_top_tips_icon)
    ImageView iconView;
    @BindView(R.id.tv_top_tips_content)
    TextView contentView;
    public static final int TYPE_INFO = 1;
    public static final int TYPE_NOTICE = 2;

    public JDLiteTipsView(Context context) {
        this(context, null);
    }

    public JDLiteTipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDLiteTipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The main looper makes the delayed hide run on the UI thread, whichever thread called
        // showForDuration.
        handler = new Handler(Looper.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.layout_top_tips, this, true);
        setVisibility(VISIBLE);
        // Binding must follow inflation, because it looks up the inflated ids; iconView and
        // contentView are null until then.
        ButterKnife.bind(this, this);

        // attrs is null for the one-argument constructor, so both reads find nothing, and the icon
        // and text start empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JDLiteTipsView, defStyleAttr, 0);
        // attribute 0: icon, attribute 1: message
        Drawable iconSrc = typedArray.getDrawable(0);
        String tipsStr = typedArray.getString(1);
        typedArray.recycle();

        iconView.setImageDrawable(iconSrc);
        contentView.setText(tipsStr);
    }

    public void showPermanently() {
        // -1 selects the negative branch of showForDuration: it shows with no timed hide.
        showForDuration(-1);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, a hide posted earlier could still run after the view has left the window.
        handler.removeCallbacks(hideRunnable);
    }

    public void setTipMessage(String tipMessageStr) {
        contentView.setText(tipMessageStr);
    }

    public void setTipsMessage(@StringRes int tipMessageId) {
        contentView.setText(tipMessageId);
    }

    /**
     * Values other than TYPE_INFO and TYPE_NOTICE leave the current icon unchanged.
     */
    public void setTipsStyle(int type) {
        if (type == TYPE_INFO) {
            iconView.setImageResource(R.drawable.ic_top_tips_info);
        } else if (type == TYPE_NOTICE) {
            iconView.setImageResource(R.drawable.ic_top_tips_notice);
        }
    }

    public void showForDuration(int dealyTime) {
        if (dealyTime > 0) {
            setVisibility(VISIBLE);
            // Cancelling first restarts the timer: showForDuration(3000) followed by a second call
            // at 2 s hides at 5 s, not at 3 s.
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, dealyTime);
        } else if (dealyTime == 0) {
            hide();
            handler.removeCallbacks(hideRunnable);
        } else {
            // Cancelling here stops an earlier timed call from hiding a view that is now meant to
            // stay visible.
            handler.removeCallbacks(hideRunnable);
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

}
