/*
 * Success callback that ignores the emitted value and shows a toast saying the personal card was
 * saved to the system album.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import rx.functions.Action1;

class ManagePatientSaveSuccessAction implements Action1<Object> {
  final ManagePatientActivity activity;

  ManagePatientSaveSuccessAction(ManagePatientActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object o) {
    ToastUtils.show(activity, "个人名片已保存到系统相册");
  }
}
