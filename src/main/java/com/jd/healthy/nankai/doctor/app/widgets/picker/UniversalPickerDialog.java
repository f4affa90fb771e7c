/*
 * Builds an alert dialog holding a horizontal row of NumberPicker wheels, one per Input, each
 * given equal width. Each wheel is limited to its input's item indices and labelled with the
 * items' strings. Wheels are kept in pickers in input order, so a wheel's index matches its
 * input's. The key, listener and inputs stay in params, and the OK and Cancel buttons get listener
 * objects built with this dialog.
 */
package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one wheel per input, side by side; "OK" hands the chosen index of each wheel,
 * in order, to the listener.
 */
public class UniversalPickerDialog extends AlertDialog {

    /** The items of one wheel (shown by toString) and the index chosen at first. */
    public static class Input {
        public final int selected;
        public final List<?> items;

        public Input(int selected, List<?> items) {
            this.selected = selected;
            this.items = items;
        }
    }

    public interface OnPickListener {
        void onPick(int[] values, int key);
    }

    static class Params {
        Input[] inputs;
        OnPickListener listener;
        int key;
    }

    final Params params = new Params();
    final List<NumberPicker> pickers = new ArrayList<>();

    public UniversalPickerDialog(Context context, int key, OnPickListener listener, Input... inputs) {
        super(context);
        params.key = key;
        params.listener = listener;
        params.inputs = inputs;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (Input input : inputs) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            // The maximum is set before the labels because NumberPicker needs at least max − min +
            // 1 displayed values. An empty list still gets max 0, one position, and displayed
            // returns null for it so no labels are set.
            picker.setMaxValue(Math.max(0, input.items.size() - 1));
            picker.setFormatter(new ItemFormatter(this, input));
            picker.setDisplayedValues(displayed(input));
            // A starting choice past the end is pulled down to the last item: selected 7 with 3
            // items gives max 2, so the wheel starts at 2.
            picker.setValue(Math.min(input.selected, picker.getMaxValue()));
            picker.setWrapSelectorWheel(false);
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            pickers.add(picker);
        }
        setView(row);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new ConfirmClickListener(this));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new CancelClickListener(this));
    }

    private static String[] displayed(Input input) {
        if (input.items.isEmpty()) {
            return null;
        }
        String[] values = new String[input.items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(input.items.get(i));
        }
        return values;
    }
}
