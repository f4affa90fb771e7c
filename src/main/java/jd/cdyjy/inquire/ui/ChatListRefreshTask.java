package jd.cdyjy.inquire.ui;

/** The refused-inquiry request came back with another code: the same as ChatListRebuildTask. */
class ChatListRefreshTask extends ChatListRebuildTask {

    ChatListRefreshTask(RefusedInquireResponseListener listener) {
        super(listener);
    }
}
