/*
 * Each setter writes one field of the toast made in the constructor and returns this builder, so
 * calls chain. Nothing appears until show(), which returns that same toast so the caller can later
 * check isShowing() or dismiss it.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.app.Activity;

/** Sets up a KbWinowToast step by step; show() builds and shows it. */
public class KbToastBuilder {

    private final KbWinowToast toast;

    public KbToastBuilder(Activity activity, KbWinowToast.Type type) {
        toast = new KbWinowToast(activity, type);
    }

    public KbToastBuilder setAnimations(KbWinowToast.Animations animation) {
        toast.animation = animation;
        return this;
    }

    /**
     * Time until the toast removes itself, counted from when it is shown.
     */
    public KbToastBuilder setDuration(int milliseconds) {
        toast.duration = milliseconds;
        return this;
    }

    public KbToastBuilder setBackground(KbWinowToast.Background background) {
        toast.background = background;
        return this;
    }

    /**
     * Kept as sp; KbWinowToast applies it with COMPLEX_UNIT_SP.
     */
    public KbToastBuilder setTextSize(int sp) {
        toast.textSize = sp;
        return this;
    }

    public KbToastBuilder setShowText(boolean show) {
        toast.showText = show;
        return this;
    }

    public KbToastBuilder setText(CharSequence text) {
        toast.text = text;
        return this;
    }

    /**
     * Leaving this at 0 hides the icon instead of showing one.
     */
    public KbToastBuilder setIcon(int drawableRes) {
        toast.iconRes = drawableRes;
        return this;
    }

    public KbToastBuilder setTouchToDismiss(boolean touchToDismiss) {
        toast.touchToDismiss = touchToDismiss;
        return this;
    }

    public KbWinowToast show() {
        toast.show();
        return toast;
    }
}
