/*
 * Runnable that shows the given CustomDialog when run, so showing can be posted as a task; the
 * builder is only carried along.
 */
package jd.cdyjy.inquire.ui;

/**
 * 显示对话框
 */
class ShowDialogRunnable implements Runnable {
    final CustomDialog.Builder builder;
    final CustomDialog dialog;

    ShowDialogRunnable(CustomDialog.Builder builder, CustomDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.show();
    }
}
