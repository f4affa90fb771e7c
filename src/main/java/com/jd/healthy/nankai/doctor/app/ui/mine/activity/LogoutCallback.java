/*
 * Receives the outcome of a logout request from the login SDK and only writes it to the app log.
 * Errors and failures go to the debug level, with the fail message and reply code, and success
 * goes to the verbose level.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.util.AppLog;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

class LogoutCallback extends OnCommonCallback {
  final SettingsActivity activity;

  LogoutCallback(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(ErrorResult error) {
    AppLog.debug("exit===onError", "退出,error" + error.toString());
  }

  @Override
  public void onFail(FailResult failResult) {
    // The cast makes the reply code print as an integer.
    AppLog.debug("exit===onFail", "退出,后台返回onFail" + failResult.getMessage() + ",replycode:" + (int) failResult.getReplyCode());
  }

  @Override
  public void onSuccess() {
    AppLog.verbose("exit===onSuccess", "退出,后台返回成功");
  }
}
