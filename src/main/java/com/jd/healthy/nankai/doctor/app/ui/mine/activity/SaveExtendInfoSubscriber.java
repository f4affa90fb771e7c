/*
 * Handles the save result for GoodAtEditActivity: true shows a success toast and closes the page,
 * while false only dismisses the progress.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class SaveExtendInfoSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
  final GoodAtEditActivity activity;

  SaveExtendInfoSubscriber(GoodAtEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onNext(Boolean inf) {
    activity.dismissProgress();

    if (inf) {
      ToastUtils.show(activity, "保存成功");
      activity.finish();
    }
  }

  /**
   * Errors also dismiss the progress shown by toSave.
   */
  @Override public void onErrorCompleted() {
    activity.dismissProgress();
  }
}
