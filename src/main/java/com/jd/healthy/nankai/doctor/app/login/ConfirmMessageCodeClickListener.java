/*
 * Reads the typed SMS code and prompts with a dialog when it is blank; otherwise sends it with the
 * stored phone number for checking and hands the reply to MessageCodeCheckCallback.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.view.View;

class ConfirmMessageCodeClickListener implements View.OnClickListener {
    final InputMessageCodeActivity activity;

    ConfirmMessageCodeClickListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mesCode = activity.codeInput.getText().toString().trim();
        // The text is trimmed first, so a code of only spaces also counts as empty and shows the
        // prompt.
        if (mesCode.length() == 0) {
            activity.showConfirmDialog(activity, "输入短信密码", "请输入短信验证码。", "");
            return;
        }
        activity.loginHelper
                .checkMessageCode(activity.phoneNum, mesCode, "86", new MessageCodeCheckCallback(this));
    }
}
