/*
 * Alert dialog whose content is built by a JDAlertController created with its themed context and
 * window. A Builder collects values into JDAlertParams, creates the dialog with the
 * FullScreenDialog style, applies the params to the controller and sets the listeners. The layout
 * itself is installed in onCreate, which the platform runs on first show.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.jd.healthy.nankai.doctor.R;

/**
 * 对话框
 */

public class JDAlertDialog extends Dialog implements DialogInterface {
    /**
     * Created in the constructor, before any content, so the controller's no-title request comes
     * in time.
     */
    private JDAlertController controller;

    @AnyRes
    private static final int NO_THEME = 0;

    protected JDAlertDialog(@NonNull final Context context) {
        this(context, NO_THEME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the layout from the values applied before showing.
        controller.installContent();
    }

    protected JDAlertDialog(@NonNull final Context context, @StyleRes final int themeResId) {
        this(context, themeResId, true);
    }

    /**
     * Keeps an id that looks like a theme resource, otherwise falls back to the current theme's
     * alertDialogTheme attribute; NO_THEME (0) always falls back.
     */
    @StyleRes
    static int resolveTheme(Context context, @StyleRes int themeId) {
        if (isThemeResource(themeId)) {
            return themeId;
        }

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    protected JDAlertDialog(@NonNull final Context context, boolean cancelable, @Nullable final OnCancelListener cancelListener) {
        this(context, NO_THEME);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }


    JDAlertDialog(Context context, @StyleRes int themeResId, boolean createThemeContextWrapper) {
        // With createThemeContextWrapper false the base Dialog gets theme 0, so the context's
        // default dialog theme applies.
        super(context, createThemeContextWrapper ? resolveTheme(context, themeResId) : NO_THEME);
        controller = JDAlertController.create(getContext(), this, getWindow());
    }


    /**
     * Accepts an id whose top (package) byte and third (type) byte are both non-zero and which is
     * not -1; for example 0x7f0f0123 passes and 0 fails.
     */
    private static boolean isThemeResource(@AnyRes int resid) {
        return resid != -1 && (~0xffffff & resid) != 0 && (resid & 0xff0000) != 0;
    }

    public static class Builder {
        private final JDAlertController.JDAlertParams params;

        /**
         * resolveTheme(context, 0) yields the alertDialogTheme attribute id, which the other
         * constructor resolves again and normally keeps.
         */
        public Builder(Context context) {
            this(context, resolveTheme(context, NO_THEME));
        }

        public Builder setTitleRes(@StringRes int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public Context getContext() {
            return params.context;
        }


        /**
         * Creates and shows in one step; onCreate, and so installContent, runs during show.
         */
        public JDAlertDialog show() {
            JDAlertDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        public Builder(Context context, int themeResId) {
            // The params context carries the resolved theme, so getText and inflation use it.
            params = new JDAlertController.JDAlertParams(new ContextThemeWrapper(context,
                    resolveTheme(context, themeResId)));
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessageRes(@StringRes int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setNegativeButtonRes(@StringRes int textId, DialogInterface.OnClickListener listener) {
            params.negativeText = params.context.getText(textId);
            params.negativeListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }
        public Builder setPositiveButtonRes(@StringRes int textId, DialogInterface.OnClickListener listener) {
            params.positiveText = params.context.getText(textId);
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public JDAlertDialog create() {
            // Always uses FullScreenDialog, whatever theme the Builder was given; that theme
            // affects only the params context.
            final JDAlertDialog dialog = new JDAlertDialog(params.context, R.style.FullScreenDialog, true);
            params.apply(dialog.controller);
            // Only a true flag is acted on here, turning on cancel by outside touch.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, replacing any earlier ones.
            dialog.setOnCancelListener(params.cancelListener);
            dialog.setOnDismissListener(params.dismissListener);
            if (params.keyListener != null) {
                dialog.setOnKeyListener(params.keyListener);
            }
            return dialog;
        }
    }
}
