/*
 * Runnable that shows a toast with a fixed message on the given activity, so the toast can be
 * posted to run later, e.g. on a handler.
 */
package com.jd.healthy.nankai.doctor.app.ui;


import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class ShowToastRunnable implements Runnable {
  final BaseAppCompatActivity activity;

  final String message;

  ShowToastRunnable(BaseAppCompatActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    ToastUtils.show(activity, message);
  }
}
