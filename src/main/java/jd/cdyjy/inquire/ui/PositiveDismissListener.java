package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

/**
 * Click listener that just dismisses its dialog; the logout dialog uses it for the positive
 * button.
 */
final class PositiveDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
