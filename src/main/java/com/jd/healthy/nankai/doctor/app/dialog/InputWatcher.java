/*
 * Keeps an input dialog's positive button in step with a validator. On every text change it runs
 * the validator on the whole text, then either colours the label with the brand colour and
 * attaches the caller's click listener, or greys the label and removes the listener. Whether the
 * button is enabled lives only in which listener it holds, so nothing else should set that
 * listener while the watcher is active.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

final class InputWatcher implements TextWatcher {

    final CustomDialogs.OnCustomInputDialogCallback validator;
    final TextView confirmView;
    final Context context;
    final View confirmButton;
    final View.OnClickListener confirmListener;

    InputWatcher(CustomDialogs.OnCustomInputDialogCallback validator, TextView confirmView,
                 Context context, View confirmButton, View.OnClickListener confirmListener) {
        this.validator = validator;
        this.confirmView = confirmView;
        this.context = context;
        this.confirmButton = confirmButton;
        this.confirmListener = confirmListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without a validator the button keeps whatever listener it already had, which in
        // createInputDialog is none.
        if (validator == null) {
            return;
        }
        if (validator.validate(s.toString())) {
            confirmView.setTextColor(context.getResources().getColor(R.color.app_color_brand));
            confirmButton.setOnClickListener(confirmListener);
        } else {
            confirmView.setTextColor(context.getResources().getColor(R.color.app_button_disable_color));
            confirmButton.setOnClickListener(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
