/*
 * Implements ErrorCallback with an onError that ignores the ErrorResult; the stored LoginCore
 * owner is never read here.
 */
package jd.wjlogin_sdk.callback;

import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.util.callback.ErrorCallback;

final class EmptyErrorCallback implements ErrorCallback {
  final LoginCore owner;

  EmptyErrorCallback(LoginCore owner) {
    this.owner = owner;
  }

  @Override
  public final void onError(ErrorResult errorResult) {
  }
}
