package com.jd.healthy.nankai.doctor.app.data;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * When run, hands one received packet to the client: acks and failures of chat messages.
 */
class ReceiverDispatchTask implements Runnable {

    final IMCoreClient.IMCoreBroadcastReceiver receiver;
    final BaseMessage message;

    ReceiverDispatchTask(IMCoreClient.IMCoreBroadcastReceiver receiver, BaseMessage message) {
        this.receiver = receiver;
        this.message = message;
    }

    @Override
    public void run() {
        receiver.client.handleAckOrFailure(message);
    }

}
