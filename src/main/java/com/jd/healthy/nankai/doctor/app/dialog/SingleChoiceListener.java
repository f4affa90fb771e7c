/*
 * Translates radio group check changes into the shared one-element selection array read by
 * ConfirmListener. When the other option is enabled, it shows the free-text field for the last
 * radio button and hides and clears it for any other button.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import java.util.List;

/**
 * 单选框的监听
 */
final class SingleChoiceListener implements RadioGroup.OnCheckedChangeListener {

    //是否有对“其他”的选项
    final boolean otherEnabled;
    final EditText otherInput;

    final String[] selection;
    final List choices;

    SingleChoiceListener(boolean otherEnabled, EditText otherInput, String[] selection, List choices) {
        this.otherEnabled = otherEnabled;
        this.otherInput = otherInput;
        this.choices = choices;
        this.selection = selection;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Without the "other" option the listener only records the chosen item in selection.
        if (!otherEnabled) {
            if (checkedId != View.NO_ID) {
                // The checked child's position in the group indexes choices; for example, checking
                // the third button stores choices.get(2).
                selection[0] = (String) choices.get(group.indexOfChild(group.findViewById(checkedId)));
            }
            return;
        }
        //当前选中的原因
        View radiobutton = group.findViewById(group.getCheckedRadioButtonId());
        //判断当前选项的index
        int nowCheckIndex = group.indexOfChild(radiobutton);
        //判断是否为最后一项“其他原因”，配置显示
        if (nowCheckIndex == group.getChildCount() - 1) {
            // An empty selection makes ConfirmListener use the typed text, or show its toast if
            // nothing was typed.
            otherInput.setVisibility(View.VISIBLE);
            selection[0] = "";
        } else {
            otherInput.setVisibility(View.GONE);
            // Clearing matters because ConfirmListener prefers any leftover typed text over the
            // radio choice.
            otherInput.setText("");
            selection[0] = (String) choices.get(nowCheckIndex);
        }
    }
}
