package jd.cdyjy.inquire.core;

import jd.cdyjy.jimcore.core.push.AIDLDummyStub;

/**
 * The binder MessageReceiverService hands out: it has no calls, binding only keeps the service up.
 */
class DummyServiceStub extends AIDLDummyStub.Stub {

    final MessageReceiverService service;

    DummyServiceStub(MessageReceiverService service) {
        this.service = service;
    }
}
