/*
 * End of the image update chain: shows a success toast when the audited update returns true. It
 * dismisses the progress dialog on both success and error.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

class UpdateDocImgSubscriber extends DefaultErrorHandlerSubscriber<Boolean> {
  final ImageSelectResultHandler parent;

  UpdateDocImgSubscriber(ImageSelectResultHandler parent) {
    this.parent = parent;
  }

  @Override
  public void onNext(Boolean result) {
    if (result) {
      ToastUtils.show(parent.parent.activity, "该信息修改成功，已提交审核");
    }
    parent.parent.activity.dismissProgress();
  }

  @Override
  public void onErrorCompleted() {
    parent.parent.activity.dismissProgress();
  }
}
