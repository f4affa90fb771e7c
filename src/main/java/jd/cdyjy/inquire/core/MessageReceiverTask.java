package jd.cdyjy.inquire.core;

/**
 * Run for each command the message service receives: starts (binds) the IM core, which the
 * service's proxy does only once.
 */
class MessageReceiverTask implements Runnable {

    final MessageReceiverService service;

    MessageReceiverTask(MessageReceiverService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.onCoreStart();
    }
}
