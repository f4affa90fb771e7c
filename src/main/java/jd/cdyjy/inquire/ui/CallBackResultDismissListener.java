/*
 * Closes the dialog on any button press; the which argument is not consulted, so every button has
 * the same effect.
 */
package jd.cdyjy.inquire.ui;

import android.content.DialogInterface;

class CallBackResultDismissListener implements DialogInterface.OnClickListener {
  final CallBackResultRunnable host;

  CallBackResultDismissListener(CallBackResultRunnable runnable) {
    this.host = runnable;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
