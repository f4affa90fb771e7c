/*
 * Implements StringCallback by passing each received message, together with the stored LoginCore
 * owner, to LoginCore.access$3000.
 */
package jd.wjlogin_sdk.callback;

import jd.wjlogin_sdk.util.callback.StringCallback;

final class ForwardingStringCallback implements StringCallback {
  final LoginCore owner;

  ForwardingStringCallback(LoginCore owner) {
    this.owner = owner;
  }

  @Override
  public final void onMessage(String message) {
    LoginCore.access$3000(this.owner, message);
  }
}
