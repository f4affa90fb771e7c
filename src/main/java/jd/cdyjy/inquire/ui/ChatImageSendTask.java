/*
 * Runnable that picks which file of an outgoing chat image is uploaded.
 */
package jd.cdyjy.inquire.ui;

import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

/**
 * Hands one chat message's image to FragmentChatting.uploadImage, keyed by that message's id.
 */
class ChatImageSendTask implements Runnable {
    final FragmentChatting chatting;
    final TcpUpMessageChat chatMessage;

    ChatImageSendTask(FragmentChatting chatting, TcpUpMessageChat chatMessage) {
        this.chatting = chatting;
        this.chatMessage = chatMessage;
    }

    @Override
    public void run() {
        // mBody must be a TcpUpMessageChat.Body, or the cast throws ClassCastException.
        TcpUpMessageChat.Body body = (TcpUpMessageChat.Body) chatMessage.mBody;

        // An imageType of 0 uploads body.localFilePath, and any other value, such as 1, uploads
        // body.thumbnailPath; the message id is passed either way.
        if (chatMessage.imageType == 0) {
            chatting.uploadImage(body.localFilePath, chatMessage.id);

        } else {
            chatting.uploadImage(body.thumbnailPath, chatMessage.id);
        }
    }
}
