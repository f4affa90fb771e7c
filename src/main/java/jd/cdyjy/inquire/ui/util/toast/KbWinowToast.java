/*
 * show() inflates the toast view into the activity's content frame, styles it from the fields the
 * builder set, calls the show listeners and posts dismiss() after duration milliseconds. dismiss()
 * detaches the view and calls the dismiss listeners. The view field is the shared state: it is
 * non-null with a parent only while showing, and dismiss() clears it, so a timer firing after a
 * swipe has already dismissed the toast does nothing.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

/**
 * A toast drawn in the activity's own window (over its content, centred): an icon and a text
 * (layout ddtl_toast_view), shown for a duration, optionally dismissed by a swipe. Built by
 * KbToastBuilder.
 */
public class KbWinowToast {

    public enum Type {STANDARD, BUTTON}

    public enum Animations {FADE, FLYIN, POPUP}

    public enum Background {DEFAULT, TIP}

    final Activity activity;
    final Type type;
    Animations animation = Animations.FADE;
    Background background = Background.DEFAULT;
    int duration = 2000;
    float textSize = 14;
    boolean showText = true;
    boolean touchToDismiss;
    CharSequence text;
    int iconRes;
    final CallbackRegistry callbacks = new CallbackRegistry();
    private View view;

    KbWinowToast(Activity activity, Type type) {
        this.activity = activity;
        this.type = type;
    }

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    public void show() {
        // A finishing activity or a toast already on screen is skipped, so calling show() twice
        // adds only one view.
        if (activity == null || activity.isFinishing() || isShowing()) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        // Not attached here (false); addView below attaches it with centred wrap-content params.
        view = LayoutInflater.from(activity).inflate(R.layout.ddtl_toast_view, content, false);
        ImageView icon = view.findViewById(R.id.toast_icon);
        TextView prompt = view.findViewById(R.id.toast_prompt);
        if (iconRes != 0) icon.setImageResource(iconRes);
        else icon.setVisibility(View.GONE);
        prompt.setText(text);
        prompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        prompt.setVisibility(showText ? View.VISIBLE : View.GONE);
        // A TIP background picks STYLE_2 and any other background STYLE_0; the config also gives
        // the text colour.
        ToastConfig config = ToastConfig.createWithAnimation(background == Background.TIP ? ToastConfig.STYLE_2 : ToastConfig.STYLE_0, animation);
        view.setBackgroundResource(config.backgroundResource);
        prompt.setTextColor(config.textColor);
        if (touchToDismiss) {
            view.setOnTouchListener(new SwipeDismissTouchListener(view, new SwipeDismissTouchListener.OnDismissCallback() {
                @Override
                public void onDismiss(View v) {
                    dismiss();
                }
            }));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        content.addView(view, params);
        // Only FADE gets an animation in this method: the view starts transparent and fades in.
        if (animation == Animations.FADE) {
            view.setAlpha(0f);
            view.animate().alpha(1f).start();
        }
        for (ToastShowListener l : callbacks.getShowListeners()) if (l != null) l.onShow(view);
        // The timer is posted on the view itself; if a swipe already removed it, dismiss() returns
        // early.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    public void dismiss() {
        // Kept in a local because view is cleared before the listeners run; they still receive the
        // removed view.
        View shown = view;
        if (shown == null || shown.getParent() == null) return;
        ((ViewGroup) shown.getParent()).removeView(shown);
        view = null;
        for (ToastDismissListener l : callbacks.getDismissListeners()) if (l != null) l.onDismiss(shown);
    }
}
