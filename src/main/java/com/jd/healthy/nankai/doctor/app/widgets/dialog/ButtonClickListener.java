/*
 * Handles taps on a JDAlertController's dialog buttons. The tapped view is matched against the
 * positive, negative and neutral buttons, and a copy of that button's stored message is sent. The
 * dialog is dismissed after every tap, even when no message was found.
 */
package com.jd.healthy.nankai.doctor.app.widgets.dialog;

import android.os.Message;
import android.view.View;

/**
 * A tapped dialog button sends its listener's message, then the dialog closes.
 */
class ButtonClickListener implements View.OnClickListener {
    final JDAlertController controller;

    ButtonClickListener(JDAlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Message message = null;
        if (v == controller.positiveButton && controller.positiveMessage != null) {
            // Message.obtain makes a copy, so the stored message is never sent itself and stays
            // usable for the next tap.
            message = Message.obtain(controller.positiveMessage);
        } else if (v == controller.negativeButton && controller.negativeMessage != null) {
            message = Message.obtain(controller.negativeMessage);
        } else if (v == controller.neutralButton && controller.neutralMessage != null) {
            message = Message.obtain(controller.neutralMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
        controller.dialog.dismiss();
    }
}
