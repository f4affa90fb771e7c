/*
 * Result handler that ignores both the result code and the returned intent, so the finished
 * activity's result has no effect.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;

class NoopResultHandler implements BaseForResultActivity.ResultHandler {
  final EditDocInfoSubscriber activity;

  NoopResultHandler(EditDocInfoSubscriber activity) {
    this.activity = activity;
  }

  @Override
  public void handle(int resultCode, Intent data) {
  }
}
