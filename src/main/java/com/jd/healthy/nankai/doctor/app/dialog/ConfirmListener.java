/*
 * Handles the confirm tap of the single-choice dialog. Typed text in the other-reason field wins
 * over the radio choice; otherwise the choice held in the shared one-element selection array is
 * reported. An empty selection shows a toast and leaves the dialog open, and the dialog closes
 * only after the callback has run.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

final class ConfirmListener implements View.OnClickListener {

    final EditText otherInput;
    final String[] selection;
    final Context context;
    final CustomDialogs.OnSingleChoiceCallback callback;
    final MaterialDialog dialog;

    ConfirmListener(EditText otherInput, String[] selection, Context context, CustomDialogs.OnSingleChoiceCallback callback, MaterialDialog dialog) {
        this.otherInput = otherInput;
        this.selection = selection;
        this.context = context;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(otherInput.getText().toString())) {
            // selection[0] is null before any radio is checked and empty when the last option
            // opens the text field, and TextUtils.isEmpty treats both as empty.
            if (TextUtils.isEmpty(selection[0])) {
                //其他原因是空的
                ToastUtils.show(context, "请填写具体原因");
                return;
            }
            callback.onChoose(selection[0]);
            dialog.dismiss();
        } else {
            callback.onChoose(otherInput.getText().toString());
            dialog.dismiss();
        }
    }
}
