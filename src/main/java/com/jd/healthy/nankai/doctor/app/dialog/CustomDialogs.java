/*
 * Builds MaterialDialog instances from custom layouts and wires their buttons to the listener
 * classes in this package. Each factory inflates a layout through customView, looks up views by id
 * in getCustomView(), and returns the built dialog without showing it. The single-choice dialog
 * shares a one-element String array between SingleChoiceListener, which writes the current pick,
 * and ConfirmListener, which reads it on confirm. The input dialog hands the positive button to
 * InputWatcher, which attaches or removes the caller's listener as the validator's verdict
 * changes.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

import java.util.List;

public class CustomDialogs {

    /**
     * Receives either the picked option text or the typed other reason, and is called before the
     * dialog is dismissed.
     */
    public interface OnSingleChoiceCallback {
        void onChoose(String chooseStr);
    }

    //返回true可点击确定，否则不可点击
    public interface OnCustomInputDialogCallback {
        /**
         * Called with the full input text on every change; with a null validator the positive
         * button never gets a listener in createInputDialog.
         */
        boolean validate(String input);
    }

    /**
     * 纯文本的提示框
     */
    public static MaterialDialog createContentDialog(Context context, String content) {
        // The false argument tells MaterialDialog not to wrap the custom view in a scroll view.
        MaterialDialog dialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_custom_content, false).build();
        TextView contentTV = dialog.getCustomView().findViewById(R.id.dialog_custom_content);
        contentTV.setText(content);
        return dialog;
    }

    /**
     * 确认取消弹窗
     */
    public static MaterialDialog createConfirmDialog(Context context, String title, String content, String negativeStr, String positiveStr, View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        MaterialDialog dialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_custom_pn, false).build();
        TextView titleTV = dialog.getCustomView().findViewById(R.id.dialog_custom_title);
        // Title and content are shown only for non-empty text; otherwise they keep whatever
        // visibility the layout gives them.
        if (!TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }

        TextView contentTV = dialog.getCustomView().findViewById(R.id.dialog_custom_content);
        if (!TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }
        ((TextView) dialog.getCustomView().findViewById(R.id.dialog_custom_positive_tv)).setText(positiveStr);
        ((TextView) dialog.getCustomView().findViewById(R.id.dialog_custom_negative_tv)).setText(negativeStr);

        // Nothing here dismisses the dialog on a tap, so the passed listeners must do that
        // themselves if it is wanted.
        dialog.getCustomView().findViewById(R.id.positive).setOnClickListener(positiveListener);
        View negetiveBtn = dialog.getCustomView().findViewById(R.id.negative);
        // A null or empty negative label hides the negative button; its listener is still set but
        // cannot be clicked while the view is gone.
        if (TextUtils.isEmpty(negativeStr)) {
            negetiveBtn.setVisibility(View.GONE);
        }
        negetiveBtn.setOnClickListener(negativeListener);
        return dialog;
    }

    /**
     * 创建一个单选框
     */
    public static MaterialDialog createSingleChoiceDialog(Context context, String choiceTitle, List<String> choices, boolean otherEnable, final OnSingleChoiceCallback callback) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_single_chioce, false).build();
        TextView titleTV = dialog.getCustomView().findViewById(R.id.dialog_custom_title);
        titleTV.setText(choiceTitle);
        final EditText otherInput = dialog.getCustomView().findViewById(R.id.dialog_custom_other_et);
        RadioGroup radioGroup = dialog.getCustomView().findViewById(R.id.dialog_custom_radiogroup);
        // SingleChoiceListener maps a checked child's index in the group back into choices, so
        // buttons must be added in list order; with otherEnable the last entry acts as the
        // other-reason option.
        if (choices != null && choices.size() > 0) {
            for (int i = 0; i < choices.size(); i++) {
                RadioButton reasonRadio = new RadioButton(context);
                reasonRadio.setText(choices.get(i));
                reasonRadio.setTextColor(DoctorHelperApplication.instance.getResources().getColor(R.color.app_color_stress_text));
                // The size is set in pixels, converted from 14 dip for the current screen density.
                reasonRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dipToPx(context, 14.0F));
                radioGroup.addView(reasonRadio);
            }
        }
        // Starts holding null, so confirming before any selection triggers the toast in
        // ConfirmListener.
        final String[] selection = new String[1];
        radioGroup.setOnCheckedChangeListener(new SingleChoiceListener(otherEnable, otherInput, selection, choices));

        View cancelBtn = dialog.getCustomView().findViewById(R.id.negative);
        cancelBtn.setOnClickListener(new DismissListener(dialog));
        View confirmBtn = dialog.getCustomView().findViewById(R.id.positive);
        confirmBtn.setOnClickListener(new ConfirmListener(otherInput, selection, context, callback, dialog));
        return dialog;
    }


    /**
     * 可输入的信息窗
     *
     * @param content   提示信息
     * @param validator 校验输入合法性
     */
    public static MaterialDialog createInputDialog(Context context, String title, String content, String inputHint, String negativeStr, String positiveStr,
                                                   View.OnClickListener negativeListener, View.OnClickListener positiveListener, final OnCustomInputDialogCallback validator) {
        MaterialDialog dialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_custom_input, false).build();
        TextView titleTV = dialog.getCustomView().findViewById(R.id.dialog_custom_title);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }

        TextView contentTV = dialog.getCustomView().findViewById(R.id.dialog_custom_content);
        if (!TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(content);
        }

        TextView positiveTV = dialog.getCustomView().findViewById(R.id.dialog_custom_positive_tv);
        positiveTV.setText(positiveStr);
        // The label starts in the disabled colour to match the null click listener set below,
        // until InputWatcher sees valid text.
        positiveTV.setTextColor(context.getResources().getColor(R.color.app_button_disable_color));
        ((TextView) dialog.getCustomView().findViewById(R.id.dialog_custom_negative_tv)).setText(negativeStr);

        View confirmBtn = dialog.getCustomView().findViewById(R.id.positive);
        //初始点击为空，内容为空时无法点击
        confirmBtn.setOnClickListener(null);
        View negetiveBtn = dialog.getCustomView().findViewById(R.id.negative);
        if (TextUtils.isEmpty(negativeStr)) {
            negetiveBtn.setVisibility(View.GONE);
        }
        negetiveBtn.setOnClickListener(negativeListener);
        EditText contentEt = dialog.getCustomView().findViewById(R.id.input_et);
        if (!TextUtils.isEmpty(inputHint)) {
            contentEt.setHint(inputHint);
        }
        // The initial empty text is never validated, so the confirm button stays inert until the
        // user types something the validator accepts.
        contentEt.addTextChangedListener(new InputWatcher(validator, positiveTV, context, confirmBtn, positiveListener));
        return dialog;
    }

}
