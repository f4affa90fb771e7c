/*
 * Runnable that calls show on a dialog helper, letting ContentDecryptor post it onto the UI
 * thread.
 */
package app.secure;

final class ShowDialogTask implements Runnable {
    final AlertDialogHelper dialog;

    ShowDialogTask(AlertDialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.show();
    }
}
