package com.jd.healthy.nankai.doctor.app.data;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * When run, passes one sent packet to the client, which reports a failed chat message.
 */
class ReceiverRetryTask implements Runnable {

    final BaseMessage message;
    final IMCoreClient.IMCoreBroadcastReceiver receiver;

    ReceiverRetryTask(IMCoreClient.IMCoreBroadcastReceiver receiver, BaseMessage message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        receiver.client.markSendFailed(message);
    }

}
