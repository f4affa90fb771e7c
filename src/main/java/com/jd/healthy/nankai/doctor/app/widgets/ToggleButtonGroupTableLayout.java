package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TableLayout;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of toggle buttons, laid out in its rows, of which at most one is checked. Checking one
 * unchecks the others and reports the checked button's text.
 */
public class ToggleButtonGroupTableLayout extends TableLayout {

    public interface OnChildItemCheckedListener {
        void onChildItemChecked(String text);
    }

    private OnChildItemCheckedListener listener;
    private ToggleButton checked;

    public ToggleButtonGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleButtonGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildItemCheckedListener(OnChildItemCheckedListener listener) {
        this.listener = listener;
    }

    /**
     * The toggle buttons in layout order, row by row.
     */
    public List<ToggleButton> getButtons() {
        List<ToggleButton> buttons = new ArrayList<>();
        collect(this, buttons);
        return buttons;
    }

    private static void collect(ViewGroup group, List<ToggleButton> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ToggleButton) {
                out.add((ToggleButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (final ToggleButton button : getButtons()) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(button);
                }
            });
        }
    }

    private void check(ToggleButton button) {
        for (ToggleButton other : getButtons()) {
            other.setChecked(other == button);
        }
        checked = button;
        if (listener != null) {
            listener.onChildItemChecked(button.getTextOn().toString());
        }
    }

    /**
     * Checks the button at index; an index outside the buttons checks the last one, the "other"
     * choice.
     */
    public void setCheckedText(int index) {
        List<ToggleButton> buttons = getButtons();
        if (buttons.isEmpty()) {
            return;
        }
        check(buttons.get(index >= 0 && index < buttons.size() ? index : buttons.size() - 1));
    }

    /**
     * The checked button's text, or "" while none is checked.
     */
    public String getCheckedText() {
        return checked == null ? "" : checked.getTextOn().toString();
    }
}
