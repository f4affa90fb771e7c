/*
 * Recolors a TextView whenever the watched EditText changes: gray while the trimmed text is empty,
 * blue otherwise. Only afterTextChanged acts; the other two TextWatcher methods are empty.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;

class ReplyGroupTextWatcher implements TextWatcher {
    final ManageReplyGroupsActivity activity;
    final EditText editText;
    final TextView textView;

    ReplyGroupTextWatcher(ManageReplyGroupsActivity activity, EditText editText, TextView textView) {
        this.activity = activity;
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads editText rather than s and trims it. So text of only spaces counts as empty and
        // stays gray, while " a" turns blue.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.FFB5B5B5));
        } else {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.blueColor));
        }
    }
}
