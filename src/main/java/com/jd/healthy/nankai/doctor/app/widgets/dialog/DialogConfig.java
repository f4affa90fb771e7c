/*
 * Exposes a JDDialogFragment's settings through read-only getters that all read one DialogParams
 * object. A new config reads a DialogParams holding the defaults. apply points the config at the
 * builder's own params object instead of copying its fields, so any later change to that object
 * shows through the getters.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jd.healthy.nankai.doctor.app.widgets.dialog.callback.DismissCallback;

/**
 * What a JDDialogFragment shows and how: filled from a Builder's DialogParams. The defaults are
 * those of BaseJDDialogFragment.
 */
public class DialogConfig {

    /** The Builder's choices, copied into a config by apply. */
    public static class DialogParams {
        FragmentManager fragmentManager;
        float heightRatio;
        /**
         * Defaults: three-quarters size mode, bottom gravity and bottom animation, cancelable both
         * ways; heightRatio and maxHeight stay 0 unless set.
         */
        int sizeMode = BaseJDDialogFragment.SIZE_THREE_QUARTERS;
        int gravity = Gravity.BOTTOM;
        int animationType = BaseJDDialogFragment.ANIM_BOTTOM;
        int maxHeight;
        boolean cancelable = true;
        Class contentFragmentClass;
        View customContentView;
        Bundle contentArguments;
        boolean cancelOnTouchOutside = true;
        String fragmentTag;
        DismissCallback dismissCallback;

        void apply(DialogConfig config) {
            config.params = this;
        }
    }

    /**
     * Starts as a default DialogParams so every getter works before apply, which swaps in the
     * builder's object wholesale.
     */
    private DialogParams params = new DialogParams();

    public boolean isCancelable() {
        return params.cancelable;
    }

    public int getAnimationType() {
        return params.animationType;
    }

    public Class getContentFragmentClass() {
        return params.contentFragmentClass;
    }

    public View getCustomContentView() {
        return params.customContentView;
    }

    public Bundle getContentArguments() {
        return params.contentArguments;
    }

    public int getSizeMode() {
        return params.sizeMode;
    }

    public DismissCallback getDismissCallback() {
        return params.dismissCallback;
    }

    public float getHeightRatio() {
        return params.heightRatio;
    }

    public int getMaxHeight() {
        return params.maxHeight;
    }

    public String getFragmentTag() {
        return params.fragmentTag;
    }

    public int getGravity() {
        return params.gravity;
    }

    public boolean shouldCancelOnOutsideTouch() {
        return params.cancelOnTouchOutside;
    }

    public FragmentManager getFragmentManager() {
        return params.fragmentManager;
    }
}
