package jd.cdyjy.inquire.ui;

/** The refused-inquiry reply held no result: the same as ChatListRebuildTask. */
class ChatListRestoreTask extends ChatListRebuildTask {

    ChatListRestoreTask(RefusedInquireResponseListener listener) {
        super(listener);
    }
}
