/*
 * ButterKnife binding for EditCommonUseActivity. It finds the phrase editor in the root view and
 * attaches a TextWatcher that forwards each completed change to editTextDetailChange. unbind
 * removes that watcher again, once.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class EditCommonUseActivity_ViewBinding implements Unbinder {
    private EditCommonUseActivity target;

    private View detailEditor;
    private TextWatcher detailEditorWatcher;

    @UiThread
    public EditCommonUseActivity_ViewBinding(EditCommonUseActivity target) {
        // Searches the window's decor view for the bound id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCommonUseActivity_ViewBinding(final EditCommonUseActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no id_editor_detail view.
        view = Utils.findRequiredView(source, R.id.id_editor_detail, "method 'editTextDetailChange'");
        detailEditor = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are empty.
        detailEditorWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
                target.editTextDetailChange(p0);
            }
        };
        ((TextView) view).addTextChangedListener(detailEditorWatcher);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCommonUseActivity target = this.target;
        // Calling unbind twice fails, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ((TextView) detailEditor).removeTextChangedListener(detailEditorWatcher);
        detailEditorWatcher = null;
        // The view and watcher references are released after removal, so the binding holds nothing
        // more.
        detailEditor = null;
    }
}
