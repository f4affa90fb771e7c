package jd.cdyjy.inquire.ui.adapter;

/** On the main thread, shows a failed upload: the same as UploadCancelRunnable. */
class UploadFailRunnable extends UploadCancelRunnable {

    UploadFailRunnable(ChatMessageAdapter.ChatFileUpLoadListener listener) {
        super(listener);
    }
}
