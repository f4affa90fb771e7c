package com.jd.healthy.nankai.doctor.app.widgets.picker;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

/**
 * A picker with one wheel, shown at the bottom of the screen; the item picked is handed to the
 * select listener.
 */
public class BottomSheetDialogFragment extends DialogFragment implements UniversalPickerDialog.OnPickListener {

    public interface OnSelectListener {
        void onSelect(Object data);
    }

    private UniversalPickerDialog.Input input;
    private OnSelectListener listener;

    public void setInput(UniversalPickerDialog.Input input, OnSelectListener listener) {
        this.input = input;
        this.listener = listener;
    }

    public void setup(UniversalPickerDialog.Input input, OnSelectListener listener) {
        setInput(input, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (e.g. after a rotation) the input and listener are gone, so the
        // picker closes instead of being built; its row opens it again.
        if (input == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UniversalPickerDialog dialog = new UniversalPickerDialog(getActivity(), 0, this, input);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onPick(int[] values, int key) {
        if (listener != null && input != null && values.length > 0 && values[0] < input.items.size()) {
            listener.onSelect(input.items.get(values[0]));
        }
    }
}
