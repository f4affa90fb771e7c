/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/** Result of a sign-in: a refusal goes to the failure processor, then to onFail. */
public abstract class OnLoginCallback {
    private final AbsFailureProcessor processor;

    public OnLoginCallback(AbsFailureProcessor processor) {
        this.processor = processor;
    }

    protected void beforeHandleResult() {
    }

    public abstract void onSuccess();

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);

    /** Called by the SDK with the outcome: exactly one of the three is non-null, or none for success. */
    public final void deliver(ErrorResult error, FailResult fail) {
        beforeHandleResult();
        if (error != null) {
            onError(error);
        } else if (fail != null) {
            if (processor != null) {
                processor.process(fail);
            }
            onFail(fail);
        } else {
            onSuccess();
        }
    }
}
