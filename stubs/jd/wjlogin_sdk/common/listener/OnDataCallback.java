/* Stand-in for the login SDK (jd.wjlogin_sdk, a sign-in service no registry serves): called members only. */
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

/** Result of a login SDK call that returns data. */
public abstract class OnDataCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(ErrorResult errorResult);

    public abstract void onFail(FailResult failResult);
}
