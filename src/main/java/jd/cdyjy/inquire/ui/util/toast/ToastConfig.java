/*
 * Describes how a toast looks and animates: its animation, background drawable, offset, and text,
 * border and background colors. Field initializers give the defaults. The two factories start from
 * these defaults and override the colors and background drawable according to a style number. Both
 * factories apply the same per-style values; createWithAnimation also sets the animation, while
 * createStyle keeps the FADE default.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.graphics.Color;

import com.jd.healthy.nankai.doctor.R;

public class ToastConfig {
    /**
     * Style numbers accepted by the factories. Any other value takes the default branch.
     */
    public final static int STYLE_0 = 0;
    public final static int STYLE_1 = 1;
    public final static int STYLE_2 = 2;
    public final static int STYLE_3 = 3;
    public final static int STYLE_4 = 4;
    public final static int STYLE_5 = 5;
    public final static int STYLE_6 = 6;
    public final static int STYLE_7 = 7;
    /**
     * Defaults hold for whatever a style does not override. Neither factory ever changes offset.
     */
    public KbWinowToast.Animations animation = KbWinowToast.Animations.FADE;
    /**
     * Resolved once for each new instance, which means getBackgroundResource runs during every
     * construction.
     */
    public int backgroundResource = getBackgroundResource(STYLE_2);
    public int offset = 0;
    public int textColor = Color.WHITE;
    public int borderColor = Color.WHITE;
    /**
     * Only STYLE_2 and STYLE_7 replace this light gray with GRAY. Every other style, including
     * unknown numbers, keeps LTGRAY.
     */
    public int backgroundColor = Color.LTGRAY;

    /**
     * Builds a config for the style and stores the supplied animation. For example, style 7 yields
     * dark gray text and border on a GRAY background. Style 9 falls to the default branch: white
     * text and border on LTGRAY, which differs from STYLE_2 only in background color.
     */
    public static ToastConfig createWithAnimation(int style, KbWinowToast.Animations animation) {
        ToastConfig toastConfig = new ToastConfig();
        toastConfig.animation = animation;
        switch (style) {
            case STYLE_0:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_0);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_1:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_1);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_2:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_2);
                toastConfig.borderColor = Color.WHITE;
                toastConfig.backgroundColor = Color.GRAY;
                break;
            case STYLE_3:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_3);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_4:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_4);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_5:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_5);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_6:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_6);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_7:
                // This is the only style with dark gray text and border instead of white.
                toastConfig.textColor = Color.DKGRAY;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_7);
                toastConfig.borderColor = Color.DKGRAY;
                toastConfig.backgroundColor = Color.GRAY;
                break;
            // Unknown styles reuse STYLE_2's text color, border color and drawable, but not its
            // GRAY background color.
            default:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_2);
                toastConfig.borderColor = Color.WHITE;
                break;
        }
        return toastConfig;
    }

    /**
     * Uses the same per-style mapping as createWithAnimation but leaves the animation untouched,
     * so the result always animates with FADE.
     */
    public static ToastConfig createStyle(int style) {
        ToastConfig toastConfig = new ToastConfig();
        switch (style) {
            case STYLE_0:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_0);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_1:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_1);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_2:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_2);
                toastConfig.borderColor = Color.WHITE;
                toastConfig.backgroundColor = Color.GRAY;
                break;
            case STYLE_3:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_3);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_4:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_4);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_5:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_5);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_6:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_6);
                toastConfig.borderColor = Color.WHITE;
                break;
            case STYLE_7:
                toastConfig.textColor = Color.DKGRAY;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_7);
                toastConfig.borderColor = Color.DKGRAY;
                toastConfig.backgroundColor = Color.GRAY;
                break;
            default:
                toastConfig.textColor = Color.WHITE;
                toastConfig.backgroundResource = getBackgroundResource(STYLE_2);
                toastConfig.borderColor = Color.WHITE;
                break;
        }
        return toastConfig;
    }

    public static int getBackgroundResource(int style) {
        // 目前所有样式使用同一背景
        return R.drawable.ddtl_chatting_tip_background;
    }
}
