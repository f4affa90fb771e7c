/*
 * Concrete dialog fragment whose every hook reads a DialogConfig instead of being overridden in a
 * subclass. A Builder stores settings in DialogConfig.DialogParams, and create applies them to a
 * new fragment's config. show then passes the config's FragmentManager to showIfNotShown. On
 * dismiss, after the base resets its state, the configured callback receives the content fragment.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jd.healthy.nankai.doctor.app.widgets.dialog.callback.DismissCallback;

/**
 * Dialog代理
 */

public class JDDialogFragment extends BaseJDDialogFragment {
    private static final String TAG = "JDDialogFragment";
    /**
     * Holds the values returned by every overridden hook; Builder.create fills it.
     */
    protected DialogConfig config = new DialogConfig();

    @Override
    public boolean isCancelable() {
        return config.isCancelable();
    }

    @Override
    public int getAnimationType() {
        return config.getAnimationType();
    }

    @Override
    protected Class getContentFragmentClass() {
        return config.getContentFragmentClass();
    }

    @Override
    protected View getCustomContentView() {
        return config.getCustomContentView();
    }

    @Override
    public Bundle getContentArguments() {
        return config.getContentArguments();
    }

    @Override
    public int getSizeMode() {
        return config.getSizeMode();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base runs first, so the exit flag is reset before the callback; the callback gets
        // null when a custom view was used instead of a fragment.
        super.onDismiss(dialog);
        DismissCallback dismissCallback = config.getDismissCallback();
        if (null != dismissCallback) {
            dismissCallback.onDismiss(getContentFragment());
        }
    }

    @Override
    protected float getHeightRatioValue() {
        return config.getHeightRatio();
    }

    @Override
    protected int getMaxHeight() {
        return config.getMaxHeight();
    }

    @Override
    public String getFragmentTag() {
        // Also tags the content fragment inside the dialog's child fragment manager.
        return config.getFragmentTag();
    }

    @Override
    public int getGravity() {
        return config.getGravity();
    }

    @Override
    protected boolean shouldCancelOnOutsideTouch() {
        return config.shouldCancelOnOutsideTouch();
    }

    /**
     * Returns this for chaining; nothing happens if the dialog is already showing or added.
     */
    public JDDialogFragment show() {
        return showWithConfig();
    }

    public JDDialogFragment showWithConfig() {
        // Needs a FragmentManager set through the Builder.
        showIfNotShown(config.getFragmentManager());
        return this;
    }

    public static class Builder {
        DialogConfig.DialogParams params;

        public Builder(FragmentManager fragmentManager) {
            params = new DialogConfig.DialogParams();
            params.fragmentManager = fragmentManager;
        }

        /**
         * 设置弹框高度占屏幕高度的比例
         *
         * @param heightRatio 最大0.9f
         */
        public Builder setHeightRatio(float heightRatio) {
            // Caps at 0.9, so 0.95 becomes 0.9; there is no lower bound. Only SIZE_PERCENT mode
            // reads it.
            if (heightRatio > 0.9f) heightRatio = 0.9f;
            params.heightRatio = heightRatio;
            return this;
        }

        /**
         * SIZE_TWO_THIRDS、SIZE_THREE_QUARTERS、SIZE_PERCENT 或 SIZE_FIXED
         */
        public Builder setSizeMode(int sizeMode) {
            params.sizeMode = sizeMode;
            return this;
        }

        /**
         * 设置弹框的位置
         */
        public Builder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        public Builder setAnimationType(int animationType) {
            params.animationType = animationType;
            return this;
        }

        /**
         * 设置高度
         *
         * @param maxHeight 设置最大高度
         */
        public Builder setMaxHeight(int maxHeight) {
            // Read through getMaxHeight, which the base uses only in SIZE_FIXED mode, capped at 90
            // percent of screen height.
            params.maxHeight = maxHeight;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * 设置内容Fragment的class对象
         */
        public <T extends Fragment> Builder setContentFragmentClass(Class<T> contentFragmentClass) {
            // When set, onCreateView instantiates this class, and it takes precedence over a
            // custom content view.
            params.contentFragmentClass = contentFragmentClass;
            return this;
        }

        /**
         * Used only when no content fragment class is set.
         */
        public Builder setCustomContentView(View customContentView) {
            params.customContentView = customContentView;
            return this;
        }

        /**
         * 设置内容Fragment的参数
         */
        public Builder setContentArguments(Bundle contentArguments) {
            params.contentArguments = contentArguments;
            return this;
        }

        /**
         * 设置点击外部是否消失
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            // Reaches the dialog in onViewCreated through shouldCancelOnOutsideTouch.
            params.cancelOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setFragmentTag(String fragmentTag) {
            params.fragmentTag = fragmentTag;
            return this;
        }

        public Builder setDismissCallback(DismissCallback dismissCallback) {
            params.dismissCallback = dismissCallback;
            return this;
        }

        /**
         * Alias that sets the max height, which matters only in SIZE_FIXED mode.
         */
        public Builder setHeight(int height) {
            return setMaxHeight(height);
        }

        public <T extends Fragment> Builder setFragmentClass(Class<T> fragmentClass) {
            return setContentFragmentClass(fragmentClass);
        }

        public Builder setArguments(Bundle arguments) {
            return setContentArguments(arguments);
        }

        public Builder setTag(String tag) {
            return setFragmentTag(tag);
        }

        public JDDialogFragment build() {
            return create();
        }

        /**
         * Each call makes a new fragment and applies the current params to its config.
         */
        public JDDialogFragment create() {
            final JDDialogFragment dialogFragment = new JDDialogFragment();
            params.apply(dialogFragment.config);
            return dialogFragment;
        }
    }
}
