package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.ScrollView;

/**
 * A scroll view over a group of radio buttons (those inside the layout added to it), of which one
 * is checked at a time. Tapping a button, or calling onClick with it, checks it, unchecks the one
 * checked before and reports it.
 */
public class ToggleButtonGroupScrollView extends ScrollView implements View.OnClickListener {

    public interface OnChildItemCheckedListener {
        void onChildItemChecked(RadioButton selectedButton);
    }

    private OnChildItemCheckedListener listener;
    private RadioButton checked;

    public ToggleButtonGroupScrollView(Context context) {
        super(context);
    }

    public ToggleButtonGroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildItemCheckedListener(OnChildItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            view.setOnClickListener(this);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof RadioButton)) {
            return;
        }
        RadioButton button = (RadioButton) view;
        if (checked != null && checked != button) {
            checked.setChecked(false);
        }
        button.setChecked(true);
        checked = button;
        if (listener != null) {
            listener.onChildItemChecked(button);
        }
    }
}
