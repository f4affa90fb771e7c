/*
 * Dialog helper whose key handler consumes every key event and whose positive button exits the
 * app.
 */
package app.secure;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.core.AppContext;

final class UnavailableDialogListener extends AlertDialogHelper {
    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return true;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (i == -1) {
            AppContext.getInstance().getActivityHolder().exitApp();
        }
    }
}
