/*
 * Upload callback bound to ChattingDialogueFragment. Its handleProgress override is empty, so
 * progress reports delivered to it change nothing.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import jd.cdyjy.inquire.upload.MainThreadUploadCallback;

class FileDownloadListenerAdapter extends MainThreadUploadCallback {
    final ChattingDialogueFragment fragment;

    FileDownloadListenerAdapter(ChattingDialogueFragment chattingDialogueFragment) {
        this.fragment = chattingDialogueFragment;
    }

    @Override
    public void handleProgress(long cur, long total, boolean isComplete) {
    }
}
